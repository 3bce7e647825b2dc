/*
 * Builds the Retrofit instance used by PlanetApi, configured like the IPTV one but with its own
 * base URL.
 */
@file:JvmName("PlanetApiServiceKt")

package com.bravoro.mytv.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

private const val PLANET_BASE_URL = "http://app.liveplanettv.com/"

private val moshi: Moshi = Moshi.Builder()
    .add(KotlinJsonAdapterFactory())
    .build()

internal val planetRetrofit: Retrofit = Retrofit.Builder()
    .addConverterFactory(MoshiConverterFactory.create(moshi))
    .addCallAdapterFactory(CoroutineCallAdapterFactory())
    .baseUrl(System.getProperty("mytv.planet.url", PLANET_BASE_URL))
    .build()
