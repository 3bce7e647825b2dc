/*
 * A data class of four strings, so equality and copying cover all four fields.
 */
package com.bravoro.mytv.network

data class VapoChannel(
    val live_tv_id: String,
    val tv_name: String,
    val stream_url: String,
    val thumbnail_url: String
)
