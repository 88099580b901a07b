package com.norsavio.kilometreopet

import android.os.Looper
import android.webkit.WebView
import java.time.Duration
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

/** Runs the main looper until the condition holds, failing after ten seconds. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}
