/*
 * Declares the IPTV endpoints, each returning a Deferred that the coroutine adapter completes with
 * the Moshi-parsed body.
 */
package com.bravoro.mytv.network

import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Path

interface IPTVApiService{
    @GET("itunes/MP3Cutter/API/iptv.php")
    fun getIPTV(): Deferred<IPTVResponse>
    @GET("itunes/MP3Cutter/API/setting.php")
    fun getSettings(): Deferred<IPTVSettingResponse>
    /**
     * The encoded path keeps any slashes in id unescaped.
     */
    @GET("livetv/planet/{categoryId}.json")
    fun getPlanetCategoryChannel(@Path("categoryId", encoded = true) id: String): Deferred<List<IPTVChannel>>
}
