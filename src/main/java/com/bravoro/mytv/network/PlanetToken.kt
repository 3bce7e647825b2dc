/*
 * Single-field holder for the wmsAuthSign string sent with channel and category data.
 */
package com.bravoro.mytv.network

data class PlanetToken (
		val wmsAuthSign: String
)
