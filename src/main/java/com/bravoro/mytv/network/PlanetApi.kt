package com.bravoro.mytv.network

object PlanetApi {
    val retroFirService: PlanetApiService by lazy {
        planetRetrofit.create(PlanetApiService::class.java) }
}
