/*
 * Holds one Planet category that can be passed through a Parcel, with a thumbnail built from its
 * image name.
 */
package com.bravoro.mytv.network

import android.os.Parcel
import android.os.Parcelable

data class PlanetCategory(val cid: String, val category_name: String, val category_image: String, ) : Parcelable{
    /**
     * "ic" passes through unchanged; any other value, e.g. "news.png", is appended to the Planet
     * images path.
     */
    val thumbnail get() = if (category_image != "ic") "http://app.liveplanettv.com/beta/images/${category_image}" else "ic"

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Field order must match the reads in createFromParcel.
        parcel.writeString(cid)
        parcel.writeString(category_name)
        parcel.writeString(category_image)

    }

    companion object CREATOR : Parcelable.Creator<PlanetCategory> {
        override fun createFromParcel(parcel: Parcel): PlanetCategory {
            return PlanetCategory(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PlanetCategory?> {
            return arrayOfNulls(size)
        }
    }
}
