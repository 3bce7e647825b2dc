package com.bravoro.mytv.network

object VapoApi {
		val retroFirService: VapoApiService by lazy {
				vapoRetrofit.create(VapoApiService::class.java)
		}
}
