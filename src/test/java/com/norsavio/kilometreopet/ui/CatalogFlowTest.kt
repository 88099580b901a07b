/*
 * Runs the catalog list and detail screens against a MockWebServer that answers only the catalog
 * JSON path. Each test calls start, which sets the shared answer, builds PdfListActivity and waits
 * for its loading dialog to close. The helpers then read the grid, its column count and its cover
 * views. The tests cover ordering and covers, empty and failed responses, rotation, tapping a
 * cover and the detail screen.
 */
package com.norsavio.kilometreopet.ui

import android.app.ProgressDialog
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norsavio.kilometreopet.PageFinishingWebView
import com.norsavio.kilometreopet.R
import com.norsavio.kilometreopet.util.Constants
import com.norsavio.kilometreopet.waitFor
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The catalog API, served on this machine; the app is pointed at it by the setting. Covers are not served. */
private object CatalogApi {
    /**
     * Shared by every test: start replaces it before each activity is built, and the dispatcher
     * reads it on each request.
     */
    var answer = MockResponse()
    /**
     * Initialised on the first use of CatalogApi, which in start comes before any activity is
     * built, so the server is running and the property is set in time.
     */
    val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // Only the catalog JSON path gets the answer; every other path, covers included, gets
            // a 404.
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/mobileapi/kilometreopet.json") answer else MockResponse().setResponseCode(404)
        }
        start()
        // url("/") ends in a slash, which Retrofit requires of a base URL.
        System.setProperty("kilometreopet.base_url", url("/").toString())
    }

    /**
     * Builds one JSON entry: catalog("7", c) gives DergiID "7", a DergiUrl at this server's
     * /catalog/7 and KapakUrl c. The cover defaults to an empty string.
     */
    fun catalog(id: String, cover: String = "") =
        """{"DergiAdi":"Catalog $id","DergiID":"$id","DergiUrl":"${server.url("/catalog/$id")}","KapakUrl":"$cover"}"""
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageFinishingWebView::class])
class CatalogFlowTest {

    private fun start(body: String, code: Int = 200): ActivityController<PdfListActivity> {
        CatalogApi.answer = MockResponse().setResponseCode(code).setBody(body)
        val controller = Robolectric.buildActivity(PdfListActivity::class.java).setup()
        // The cast assumes the list screen showed a ProgressDialog during setup; once it closes,
        // the response or failure has been handled.
        val loading = ShadowDialog.getLatestDialog() as ProgressDialog
        waitFor { !loading.isShowing }
        return controller
    }

    private fun list(controller: ActivityController<PdfListActivity>) =
        controller.get().findViewById<RecyclerView>(R.id.rcv_catalogs)

    private fun cover(list: RecyclerView, position: Int) =
        list.getChildAt(position).findViewById<ImageView>(R.id.img_catalog)

    /**
     * Reads the column count from the grid's GridLayoutManager.
     */
    private fun columns(list: RecyclerView) = (list.layoutManager as GridLayoutManager).spanCount

    @Test
    fun listsCoversByIdDescendingInTwoColumns() {
        val covers = listOf("3", "7", "5").map { CatalogApi.server.url("/cover/$it.png").toString() }
        // The catalogs are sent in id order 3, 7, 4, 5, and catalog 4 has no cover.
        val list = list(start("""{"Dergiler":[${CatalogApi.catalog("3", covers[0])},${CatalogApi.catalog("7", covers[1])},
            ${CatalogApi.catalog("4")},${CatalogApi.catalog("5", covers[2])}]}"""))

        assertEquals(2, columns(list))
        assertEquals(4, list.childCount)
        // They are shown by id descending as 7, 5, 4, 3, so positions 0, 1 and 3 have covers and
        // position 2 has none.
        val loaded = listOf(0, 1, 3)
        val requested = loaded.map { cover(list, it).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) }
            .map { request -> request.javaClass.getDeclaredField("model").also { it.isAccessible = true }.get(request) }
        // Positions 0, 1 and 3 hold ids 7, 5 and 3, so the URLs come as covers[1], covers[2],
        // covers[0].
        assertEquals(listOf(covers[1], covers[2], covers[0]), requested)
        // An empty cover URL starts no Glide request.
        assertNull(cover(list, 2).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
        // The covers are not served, so each shows logo_banner in their place.
        waitFor { loaded.all { cover(list, it).drawable != null } }
        assertEquals(R.drawable.logo_banner, shadowOf(cover(list, 0).drawable).createdFromResId)
        // Position 2 gets no drawable at all, not even the fallback.
        assertNull(cover(list, 2).drawable)
    }

    @Test
    fun emptyOrAbsentListHidesTheGridAndAFailureEndsTheLoading() {
        // An empty array and a missing Dergiler key both leave the grid GONE.
        assertEquals(View.GONE, list(start("""{"Dergiler":[]}""")).visibility)
        assertEquals(View.GONE, list(start("{}")).visibility)
        // A 500 passes only if the loading dialog still closes; otherwise waitFor times out.
        start("", 500)
    }

    @Test
    fun rotatingRelaysTheGridWithoutANewRequest() {
        val controller = start("""{"Dergiler":[${CatalogApi.catalog("1")},${CatalogApi.catalog("2")}]}""")
        // Records the requests made so far, so any refetch on rotation would show in the count
        // below.
        val requests = CatalogApi.server.requestCount

        // Landscape gives three columns and portrait gives two; the unchanged request count shows
        // the list is kept across the change.
        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange()
        assertEquals(3, columns(list(controller)))
        RuntimeEnvironment.setQualifiers("+port")
        controller.configurationChange()
        assertEquals(2, columns(list(controller)))
        assertEquals(requests, CatalogApi.server.requestCount)
    }

    @Test
    fun tappingACoverOpensItsCatalog() {
        val controller = start("""{"Dergiler":[${CatalogApi.catalog("1")},${CatalogApi.catalog("2")}]}""")

        // Child 1 is catalog 1, since ids 2 and 1 are shown in descending order.
        list(controller).getChildAt(1).performClick()
        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(PdfDetailActivity::class.java.name, started.component!!.className)
        // The extra carries the tapped catalog's DergiUrl.
        assertEquals(CatalogApi.server.url("/catalog/1").toString(), started.getStringExtra(Constants.MOVE_ITEM_URL))
    }

    @Test
    fun detailShowsBackLoadsTheUrlAndBackCloses() {
        // Nothing serves this URL; the shadow WebView only records it and reports the page
        // finished.
        val url = "http://localhost/catalog/9"
        val intent = Intent(RuntimeEnvironment.getApplication(), PdfDetailActivity::class.java)
        val activity = Robolectric.buildActivity(PdfDetailActivity::class.java, intent.putExtra(Constants.MOVE_ITEM_URL, url)).setup().get()
        val back = activity.findViewById<ImageView>(R.id.imageBack)

        assertEquals(View.VISIBLE, back.visibility)
        assertEquals(url, shadowOf(activity.findViewById<WebView>(R.id.webViewPdf)).lastLoadedUrl)
        back.performClick()
        // Clicking the back image finishes the screen.
        assertTrue(activity.isFinishing)
    }
}
