package com.norsavio.kilometreopet.ui

import android.app.ProgressDialog
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norsavio.kilometreopet.CatalogApi
import com.norsavio.kilometreopet.PageFinishingWebView
import com.norsavio.kilometreopet.R
import com.norsavio.kilometreopet.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageFinishingWebView::class])
class PdfListActivityTest {

    private fun start(json: String): PdfListActivity {
        CatalogApi.answer(json)
        val activity = Robolectric.setupActivity(PdfListActivity::class.java)
        val loading = ShadowDialog.getLatestDialog() as ProgressDialog
        waitFor { !loading.isShowing }
        return activity
    }

    private fun cover(list: RecyclerView, position: Int) =
        list.getChildAt(position).findViewById<ImageView>(R.id.img_catalog)

    @Test
    fun listsCoversByIdDescendingInTwoColumns() {
        val covers = listOf("3", "7", "5").map { CatalogApi.server.url("/cover/$it.png").toString() }
        val list = start("""{"Dergiler":[${CatalogApi.catalog("3", covers[0])},${CatalogApi.catalog("7", covers[1])},
            ${CatalogApi.catalog("4", "")},${CatalogApi.catalog("5", covers[2])}]}""")
            .findViewById<RecyclerView>(R.id.rcv_catalogs)

        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        assertEquals(4, list.childCount)
        val loaded = listOf(0, 1, 3)
        val requested = loaded.map { cover(list, it).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) }
            .map { request -> request.javaClass.getDeclaredField("model").also { it.isAccessible = true }.get(request) }
        assertEquals(listOf(covers[1], covers[2], covers[0]), requested)
        assertNull(cover(list, 2).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
        // The covers are not served, so each shows logo_banner in their place.
        waitFor { loaded.all { cover(list, it).drawable != null } }
        assertEquals(R.drawable.logo_banner, shadowOf(cover(list, 0).drawable).createdFromResId)
        assertNull(cover(list, 2).drawable)
    }
}
