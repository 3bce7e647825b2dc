/*
 * Data-binding adapters used by the channel screens. Two of them push channel lists into their
 * grid adapters. bindBorder highlights a view whose planet channel URL appears in the stored
 * favourites. bindImage loads a picture through Glide with a fallback icon on failure, and
 * bindStatus maps an ApiStatus to the status image's visibility.
 */
package com.bravoro.mytv

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.core.net.toUri
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bravoro.mytv.iptv.IPTVGridAdapter
import com.bravoro.mytv.network.IPTVChannel
import com.bravoro.mytv.network.PlanetChannel
import com.bravoro.mytv.planet.PlanetGridAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.gson.reflect.TypeToken

@BindingAdapter("planetListData")
fun bindPlanetRecyclerView(recyclerView: RecyclerView, data: List<PlanetChannel>?) {
    // The cast assumes a PlanetGridAdapter is already attached; a null list clears the grid
    // through submitList.
    val adapter = recyclerView.adapter as PlanetGridAdapter
    adapter.submitList(data)
}

@BindingAdapter("iptvListData")
fun bindIPTVRecyclerView(recyclerView: RecyclerView, data: List<IPTVChannel>?) {
    // Same as the planet binding, for an attached IPTVGridAdapter.
    val adapter = recyclerView.adapter as IPTVGridAdapter
    adapter.submitList(data)
}

@BindingAdapter("setFavoriteBorder")
fun bindBorder(vw: View, data: PlanetChannel?) {
    // TypeToken keeps the List<PlanetChannel> element type at runtime so getFavList can rebuild
    // typed items.
    val listType = object : TypeToken<List<PlanetChannel>>() {}.type
        data?.let {
            // Cleared first, so a recycled view loses an earlier highlight even when the
            // favourites list is empty and the loop never runs.
            vw.setBackgroundColor(Color.TRANSPARENT)
            val favArray = getFavList(vw.context,PREF_MY_PLANET,listType)
            for (item in favArray) {
                // Favourites match on URL only; the first match applies the highlight colour and
                // stops the scan.
                if ((item as PlanetChannel).url == it.url) {
                    vw.setBackgroundColor(Color.parseColor("#FCC920"))
                    break
                }
            }
        }
    }

@BindingAdapter("imageUrl")
fun bindImage(imgView: ImageView, imgUrl: String?) {
    imgUrl?.let {
        // The value ic skips loading and leaves whatever image the view already shows.
        if (imgUrl == "ic") return
        val imgUri = imgUrl.toUri()
        Glide.with(imgView.context)
            .load(imgUri)
            .apply(RequestOptions().placeholder(R.drawable.loading_animation))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    imgView.setImageResource(R.drawable.ic_live_tv_black_24dp)
                    // Returning true tells Glide the failure is handled, so the fallback icon set
                    // here stays.
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide place the loaded drawable into the view.
                    return false
                }
            })
            .into(imgView)
    }
}

@BindingAdapter("apiStatus")
fun bindStatus(statusImageView: ImageView,
               status: ApiStatus?) {
    // The border is set for every status, null included, so a null status changes only the border.
    statusImageView.setBackgroundResource(R.drawable.viewborder)
    when (status) {
        ApiStatus.LOADING -> {
            statusImageView.visibility = View.VISIBLE
            statusImageView.setImageResource(R.drawable.loading_animation)
        }
        ApiStatus.ERROR -> {
            statusImageView.visibility = View.GONE
        }
        ApiStatus.DONE -> {
            statusImageView.visibility = View.GONE
        }
        null -> {}
    }
}
