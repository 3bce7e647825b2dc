/*
 * Holds one category's id, display name and image path as plain strings.
 */
package com.bravoro.mytv.network

data class PlanetCategoryDetail(
	val cid: String,
	val category_name: String,
	val category_image: String
)
