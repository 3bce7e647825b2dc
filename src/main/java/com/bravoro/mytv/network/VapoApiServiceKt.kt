/*
 * Builds the shared Retrofit client that VapoApi turns into its service: relative endpoint paths
 * resolve against the base URL, and Deferred return types are adapted for coroutines.
 */
@file:JvmName("VapoApiServiceKt")

package com.bravoro.mytv.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

private const val VAPO_BASE_URL = "http://ajantatv.me/"

/**
 * The reflection adapter binds JSON keys to Kotlin property names, so field names must match.
 */
private val moshi = Moshi.Builder()
				.add(KotlinJsonAdapterFactory())
				.build()

val vapoRetrofit: Retrofit = Retrofit.Builder()
		.addConverterFactory(MoshiConverterFactory.create(moshi))
		.addCallAdapterFactory(CoroutineCallAdapterFactory())
		.baseUrl(VAPO_BASE_URL)
		.build()
