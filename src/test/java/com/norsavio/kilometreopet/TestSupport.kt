package com.norsavio.kilometreopet

import android.os.Looper
import android.webkit.WebView
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView

/** Does the WebView's part: a page that is loaded reports itself finished. */
@Implements(WebView::class)
class PageFinishingWebView : ShadowWebView() {
    @RealObject lateinit var webView: WebView

    @Implementation
    override fun loadUrl(url: String) {
        super.loadUrl(url)
        webViewClient.onPageFinished(webView, url)
    }
}

/** The catalog API, served on this machine; the app is pointed at it by the setting. Covers are not served. */
object CatalogApi {
    var answer = MockResponse()
    val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/mobileapi/kilometreopet.json") answer else MockResponse().setResponseCode(404)
        }
        start()
        System.setProperty("kilometreopet.base_url", url("/").toString())
    }

    fun answer(json: String) {
        answer = MockResponse().setBody(json)
    }

    fun catalog(id: String, cover: String) =
        """{"DergiAdi":"Catalog $id","DergiID":"$id","DergiUrl":"${server.url("/catalog/$id")}","KapakUrl":"$cover"}"""
}

/** Runs the main looper until the condition holds, failing after ten seconds. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}
