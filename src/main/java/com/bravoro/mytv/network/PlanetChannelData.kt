/*
 * Top-level channel response whose LIVETV property wraps the channel list root.
 */
package com.bravoro.mytv.network

data class PlanetChannelData (
		val LIVETV: PlanetChannelRoot
)
