/*
 * Declares a single endpoint that fetches one page of featured channels.
 */
package com.bravoro.mytv.network

import kotlinx.coroutines.Deferred

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface VapoApiService {
		/**
		 * Each call sends a fixed User-Agent header and the key and page as query parameters.
		 */
		@GET("apk/api/get_featured_tv_channel")
		@Headers("User-Agent: Dalvik/2.1.0 (Linux; U; Android 7.1.1; Pixel XL Build/NOF26V)")
		fun getData(@Query("api_secret_key") api_secret_key: String,
		            @Query("page") page: String
		): Deferred<List<VapoChannel>>
}
