/*
 * Category listing root that pairs a token with the list of categories.
 */
package com.bravoro.mytv.network

data class PlanetRoot (
		val token: PlanetToken,
		val category: List<PlanetCategory>
)
