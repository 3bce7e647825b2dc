/*
 * Top-level category response whose LIVETV property holds the category root object.
 */
package com.bravoro.mytv.network

data class PlanetData (
		val LIVETV: PlanetRoot
)
