package com.bravoro.mytv.network

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PlanetChannel(
        val channel: String,
        val url: String,
        val image: String
) : Parcelable {
    // Image names without a scheme are relative to the image host
    val thumbnail get() = image.run { if(contains("http", true))  image else "http://app.liveplanettv.com/beta/images/$image" }
}
