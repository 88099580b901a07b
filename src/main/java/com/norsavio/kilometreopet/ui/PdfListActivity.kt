/*
 * Shows the catalog as a grid of cover images and opens a chosen entry in PdfDetailActivity.
 * onCreate shows the loading dialog and loads the site in an off-screen WebView, and each finished
 * page then fetches the catalog through ApiServiceProvider.api on an IO thread. The result is
 * stored in bookListResponse, and setList binds it to the RecyclerView. Pending requests are kept
 * in disposables, which onDestroy disposes so that no callback reaches a destroyed activity.
 */
package com.norsavio.kilometreopet.ui

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velmelio.tercuman.data.network.ApiServiceProvider
import com.norsavio.kilometreopet.R
import com.norsavio.kilometreopet.model.BookListResponse
import com.norsavio.kilometreopet.model.Dergiler
import com.norsavio.kilometreopet.util.Constants
import com.norsavio.kilometreopet.util.gone
import com.norsavio.kilometreopet.util.setUp
import com.norsavio.kilometreopet.util.show
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class PdfListActivity : BaseActivity() {

    var rcvCatalogs: RecyclerView? =null
    /**
     * Last successful response; setList and onConfigurationChanged rebuild the grid from it, and
     * while it is null the grid is hidden.
     */
    var bookListResponse: BookListResponse? = null
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_list)

        supportActionBar?.setDisplayShowTitleEnabled(false)
        rcvCatalogs = findViewById(R.id.rcv_catalogs)

        showLoading()
        initWebview()
    }

    // The site is loaded first; the catalog list is fetched once a page has finished loading.
    fun initWebview() {

        // The WebView is never attached to the layout; it exists only to load the page and report
        // when loading finishes.
        val webView = WebView(applicationContext)
        webView.webViewClient = WebViewController()
        webView.loadUrl("http://catalog.example/")
    }

    private fun getList() {
        Log.e("DevLog", "getList  ")

        // onPageFinished can fire for each page the WebView loads, so this can run several times,
        // and each result replaces the stored response and rebuilds the grid.
        disposables.add(ApiServiceProvider.api
            .getAllCatalogs()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<BookListResponse> {
                override fun accept(response: BookListResponse) {

                    hideLoading()
                    bookListResponse = response
                    setList()
                }
            }, object : Consumer<Throwable> {
                // On any error the dialog is closed and a toast is shown, while the previously
                // bound list, if any, is left as it was.
                override fun accept(e: Throwable) {

                    hideLoading()
                    showMessage(getString(R.string.catalogs_not_loaded))
                }
            }))
    }

    private fun setList(){


        // A null response, a null list or an empty list all take the else branch and hide the
        // grid.
        if(!bookListResponse?.dergiler.isNullOrEmpty()){

            rcvCatalogs?.let {

                it.show()
            }

            if(bookListResponse != null && bookListResponse?.dergiler != null){
                // IDs are compared as numbers, so "12" comes before "7". IDs that are null or not
                // numeric, such as "abc", get a null key and end up last.
                val newList:List<Dergiler>? = bookListResponse?.dergiler?.sortedByDescending { it.dergiID?.toLongOrNull() }
                rcvCatalogs?.let {

                    it.setUp(newList!!, R.layout.item_catalog, { item, position ->


                        if(item.kapakUrl != null && item.kapakUrl!= ""){
                            try{

                                // The memory cache is skipped and only source data is cached on
                                // disk, so covers are decoded again on every bind. If loading
                                // fails, logo_banner is shown, and any exception thrown while
                                // setting up the load is caught and ignored.
                                Glide.with(context)
                                    .load(item.kapakUrl)
                                    .error(R.drawable.logo_banner)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .fitCenter()
                                    .into(findViewById<ImageView>(R.id.img_catalog))

                            }catch (e: Exception){

                            }
                        }

                    }, {

                        val intent = Intent(this@PdfListActivity, PdfDetailActivity::class.java)
                        intent.putExtra(Constants.MOVE_ITEM_URL, dergiUrl)
                        startActivity(intent)

                    })
                }
            }

            // A new layout manager is set on each call, so after a rotation the column count
            // matches the current orientation.
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
               rcvCatalogs?.let{
                   it.layoutManager = GridLayoutManager(this, 2)
               }
            } else {
                rcvCatalogs?.let{
                    it.layoutManager = GridLayoutManager(this, 3)
                }
            }

        }else{
            rcvCatalogs?.let{
                it.gone()
            }
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Rebuilds the grid from the stored response without a new request and picks the column
        // count for the new orientation.
        setList()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }


    inner class WebViewController : WebViewClient() {


        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)

            Log.e("DevLog", "URL shouldOverrideUrlLoading " + url )
            return true
        }


        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            Log.e("DevLog", "URL  onPageFinished  " + url)

            getList()
        }
    }
}
