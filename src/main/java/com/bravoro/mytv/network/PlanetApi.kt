/*
 * Lazily builds the Planet Retrofit service from planetRetrofit on first access.
 */
package com.bravoro.mytv.network

object PlanetApi {
    val retrofitService: PlanetApiService by lazy {
        planetRetrofit.create(PlanetApiService::class.java) }
}
