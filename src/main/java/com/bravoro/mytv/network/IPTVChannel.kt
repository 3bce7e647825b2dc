/*
 * Describes one playable channel that can travel in a Parcel; whether the image holds a full URL
 * decides both its thumbnail and whether it counts as a Planet channel.
 */
package com.bravoro.mytv.network

import android.os.Parcel
import android.os.Parcelable

data class IPTVChannel(val image: String, val channel: String, val url: String, val ua: String ="") : Parcelable{
    // Planet channels carry only an image file name, other channels a full image URL
    val thumbnail get() = if(image.contains("http", true))
    {image} else "http://app.liveplanettv.com/beta/images/$image"

    /**
     * Same test as thumbnail: an image without "http", in any letter case, marks a Planet channel.
     */
    val isPlanetChannel get() = !image.contains("http", true)
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order must match the read order in createFromParcel; ua is written even when left
        // at its empty default.
        parcel.writeString(image)
        parcel.writeString(channel)
        parcel.writeString(url)
        parcel.writeString(ua)
    }

    companion object CREATOR : Parcelable.Creator<IPTVChannel> {
        override fun createFromParcel(parcel: Parcel): IPTVChannel {
            return IPTVChannel(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<IPTVChannel?> {
            return arrayOfNulls(size)
        }
    }
}
