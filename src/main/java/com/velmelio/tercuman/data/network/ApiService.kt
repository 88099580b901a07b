/*
 * Retrofit endpoint for the catalog. The leading slash resolves the path from the base host's
 * root, and the Single emits one parsed response or an error.
 */
package com.velmelio.tercuman.data.network

import com.norsavio.kilometreopet.model.BookListResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers

interface ApiService {

    @GET("/mobileapi/kilometreopet.json")
    @Headers("Content-Type: application/json;charset=utf-8")
    fun getAllCatalogs(): Single<BookListResponse>
}
