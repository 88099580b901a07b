/*
 * Drives the catalog list screen and prints what it finds rather than asserting. It waits for list
 * items and taps each one to capture the detail intent. It maps each intent back to its response
 * entry by URL, waits for covers and prints one line per catalog. It then opens the first
 * catalog's detail screen and prints the URL its WebView loaded.
 */
package com.norsavio.kilometreopet

import android.webkit.WebView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.norsavio.kilometreopet.ui.PdfDetailActivity
import com.norsavio.kilometreopet.ui.PdfListActivity
import com.norsavio.kilometreopet.util.Constants
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The start (left out of the default test run): the launcher screen against the API that kilometreopet.base_url names. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageFinishingWebView::class])
class CatalogStart {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(PdfListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rcv_catalogs)
        // Items exist only after the response has been delivered on the main looper.
        waitFor { list.childCount > 0 }

        // Each click queues one started intent; taking it straight away keeps the intents in child
        // order.
        val intents = (0 until list.childCount).map { list.getChildAt(it).performClick(); shadowOf(activity).nextStartedActivity }
        // Matched by URL because the grid is not in response order; first throws if no entry has
        // that URL.
        val shown = intents.map { intent -> activity.bookListResponse!!.dergiler!!.first { it.dergiUrl == intent.getStringExtra(Constants.MOVE_ITEM_URL) } }
        val covers = (0 until list.childCount).map { list.getChildAt(it).findViewById<ImageView>(R.id.img_catalog) }
        // Catalogs without a cover URL are not waited for; the rest wait until some drawable,
        // cover or fallback, is set.
        waitFor { shown.indices.all { shown[it].kapakUrl.isNullOrEmpty() || covers[it].drawable != null } }
        shown.forEachIndexed { i, catalog ->
            val loaded = covers[i].drawable?.let { shadowOf(it).createdFromResId != R.drawable.logo_banner } ?: false
            println("${catalog.dergiAdi} | ${catalog.dergiID} | ${catalog.dergiUrl} | cover " + if (loaded) "loaded" else "not loaded")
        }

        // Reusing the first captured intent opens the catalog shown at position 0.
        val detail = Robolectric.buildActivity(PdfDetailActivity::class.java, intents[0]).setup().get()
        println("Opened first: " + shadowOf(detail.findViewById<WebView>(R.id.webViewPdf)).lastLoadedUrl)
    }
}
