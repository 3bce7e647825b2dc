/*
 * Declares the Planet endpoints; getCategories and getCategoryChannels share one path and differ
 * only in query parameters, and each call returns a Deferred body.
 */
package com.bravoro.mytv.network

import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PlanetApiService{
    @GET ("beta/api.php")
    fun getCategories(@Query("device_id") device_id:String): Deferred<PlanetData>
    @GET ("beta/api.php")
    fun getCategoryChannels(@Query("device_id") device_id:String, @Query("cat_id") cat_id:String, @Query("wmsAuthSign") wmsAuthSign:String): Deferred<PlanetChannelData>
    @GET ("beta/token.php")
    fun getVideoToken(@Query("device_id") device_id:String, @Query("wmsAuthSign") wmsAuthSign:String): Deferred<PlanetVideoToken>
    /**
     * fullUrl is inserted unescaped, so it may hold slashes and resolves against the Planet base
     * URL.
     */
    @GET ("{fullUrl}")
    fun getPlanetCategoryChannel(@Path("fullUrl", encoded = true) fullUrl: String): Deferred<List<PlanetChannel>>
}
