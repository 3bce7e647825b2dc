/*
 * Channel list read from the category_detail key, plus the token returned alongside it.
 */
package com.bravoro.mytv.network

import com.squareup.moshi.Json

data class PlanetChannelRoot (
		@Json(name = "category_detail") val channels: List<PlanetChannel>,
		val token: PlanetToken
)
