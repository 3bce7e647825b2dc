/*
 * Lazily builds the IPTV Retrofit service from the shared retrofit instance.
 */
package com.bravoro.mytv.network

object IPTVApi {
    val retrofitService: IPTVApiService by lazy {
        retrofit.create(IPTVApiService::class.java)
    }
}
