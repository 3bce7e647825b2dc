/*
 * Pairs a video token string with its auth sign; both fields are mutable.
 */
package com.bravoro.mytv.network

data class PlanetVideoToken (
		var videoToken: String,
		var authToken: PlanetVideoTokenAuth
)
