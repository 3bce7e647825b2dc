/*
 * Holds the wmsAuthSign string stored in PlanetVideoToken's authToken field.
 */
package com.bravoro.mytv.network

data class PlanetVideoTokenAuth (
		val wmsAuthSign: String
)
