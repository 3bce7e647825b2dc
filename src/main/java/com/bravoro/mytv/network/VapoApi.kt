/*
 * Exposes one shared service instance, created from vapoRetrofit on first access.
 */
package com.bravoro.mytv.network

object VapoApi {
		val retrofitService: VapoApiService by lazy {
				vapoRetrofit.create(VapoApiService::class.java)
		}
}
