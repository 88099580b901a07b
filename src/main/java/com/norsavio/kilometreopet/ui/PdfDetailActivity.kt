/*
 * Shows the page whose URL arrives in the MOVE_ITEM_URL intent extra in a WebView, with a back
 * image that closes the screen. All setup happens once in onCreate, and if the extra is missing
 * nothing is loaded.
 */
package com.norsavio.kilometreopet.ui

import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import com.norsavio.kilometreopet.R
import com.norsavio.kilometreopet.util.Constants
import com.norsavio.kilometreopet.util.show

class PdfDetailActivity : BaseActivity() {

    private lateinit var mWebView: WebView
    private lateinit var imgBack: ImageView
    var url:String?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_detail)

        url = intent.getStringExtra(Constants.MOVE_ITEM_URL)

        imgBack = findViewById(R.id.imageBack)
        imgBack.show()

        imgBack.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {

                finish()
            }

        })


        mWebView = findViewById(R.id.webViewPdf)
        mWebView.setFocusable(true)
        mWebView.setFocusableInTouchMode(true)
        mWebView.getSettings().setJavaScriptEnabled(true)
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH)
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT)
        // Compatibility mode lets an HTTPS page load some plain-HTTP content, such as images, that
        // WebView considers low risk.
        mWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        mWebView.settings.domStorageEnabled = true
        mWebView.settings.setAppCacheEnabled(true)
        // A plain WebViewClient makes links open inside this WebView rather than in an external
        // browser.
        mWebView.setWebViewClient(WebViewClient())
        url?.let { mWebView.loadUrl(it) }


    }
}
