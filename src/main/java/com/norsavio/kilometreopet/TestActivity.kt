/*
 * Loads a web page in a WebView that is never added to the layout. Each time a page finishes
 * loading, it fills two image views with the same picture, once fetched over plain HTTP and once
 * over HTTPS. Control runs from onCreate to initWebview, and WebViewController's page-finished
 * callback then calls initGlide.
 */
package com.norsavio.kilometreopet

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class TestActivity : AppCompatActivity() {

    /**
     * Both stay null until initGlide looks them up after a page has finished loading.
     */
    var img1 : ImageView ?= null
    var img2 : ImageView ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)

        initWebview()
    }

    fun initWebview() {

        val webView = WebView(applicationContext)
        val webSettings = webView.getSettings()
        webSettings.javaScriptEnabled = true
        webView.webViewClient = WebViewController()

        webView.loadUrl("http://catalog.example/content/watchmaker/")
    }

    fun initGlide(){

        img1 = findViewById(R.id.imageView6)
        img2 = findViewById(R.id.imageView9)

        // Both loads skip the memory cache and keep only the downloaded source data on disk, so
        // the image is decoded again on every call.
        Glide.with(applicationContext)
            .load("http://catalog.example/content/watchmaker/images/n12.png")
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(img1!!)

        Glide.with(applicationContext)
            .load("https://catalog.example/content/watchmaker/images/n12.png")
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(img2!!)
    }

    inner class WebViewController : WebViewClient() {


        /**
         * Loading the URL here and returning true keeps link navigation inside this WebView
         * instead of handing it to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)

            return true
        }



        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            initGlide()
        }


    }
}
