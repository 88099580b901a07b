/*
 * Builds one Retrofit ApiService that parses JSON with Gson and returns RxJava 2 types.
 */
package com.velmelio.tercuman.data.network

import com.norsavio.kilometreopet.BuildConfig
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The property is read once, on first use of this object, so setting it afterwards has no effect.
 */
object ApiServiceProvider {

    // The system property kilometreopet.base_url, when set, points the app at another server.
    val api: ApiService = Retrofit.Builder()
        .baseUrl(System.getProperty("kilometreopet.base_url") ?: BuildConfig.BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(ApiService::class.java)
}
