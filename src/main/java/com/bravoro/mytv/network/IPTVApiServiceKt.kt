/*
 * Builds the Retrofit instance used by IPTVApi, parsing JSON with Moshi and wrapping calls as
 * Deferred.
 */
@file:JvmName("IPTVApiServiceKt")

package com.bravoro.mytv.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

const val IPTV_BASE_URL = "http://iptv-api.example/"
private const val PLANET_BASE_URL = "http://app.liveplanettv.com/"

private val moshi: Moshi = Moshi.Builder()
    .add(KotlinJsonAdapterFactory())
    .build()

internal val retrofit: Retrofit = Retrofit.Builder()
    .addConverterFactory(MoshiConverterFactory.create(moshi))
    .addCallAdapterFactory(CoroutineCallAdapterFactory())
    .baseUrl(System.getProperty("mytv.iptv.url", IPTV_BASE_URL))
    .build()
