package com.bravoro.mytv.network

object VapoApi {
		val retroFirService: VapoApiService by lazy {
				retrofit.create(VapoApiService::class.java)
		}
}
