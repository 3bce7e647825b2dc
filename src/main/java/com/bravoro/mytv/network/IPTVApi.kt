package com.bravoro.mytv.network

object IPTVApi {
    val retroFirService: IPTVApiService by lazy {
        retrofit.create(IPTVApiService::class.java)
    }
}
