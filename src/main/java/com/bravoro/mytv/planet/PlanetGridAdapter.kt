/*
 * Shows channels in a ListAdapter grid, where a row counts as the same item when its url matches.
 * Each bind reads the saved favourites from preferences and highlights the row whose url matches
 * one of them. A tap on a row passes its channel to the callback given to the constructor.
 */
package com.bravoro.mytv.planet

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bravoro.mytv.R
import com.bravoro.mytv.getFavList
import com.bravoro.mytv.PREF_MY_PLANET
import com.bravoro.mytv.databinding.PlanetGridViewItemBinding
import com.bravoro.mytv.network.PlanetChannel
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class PlanetGridAdapter(val onClickListener: OnClickListener) :
    ListAdapter<PlanetChannel, PlanetGridAdapter.PlanetViewHolder>(PlanetGridAdapter.DiffCallback) {

    class PlanetViewHolder(private var binding: PlanetGridViewItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(channel: PlanetChannel) {
            binding.channel = channel
            binding.executePendingBindings()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanetViewHolder {
        return PlanetViewHolder(PlanetGridViewItemBinding.inflate(LayoutInflater.from(parent.context)))
    }

    override fun onBindViewHolder(holder: PlanetViewHolder, position: Int) {
        val channel = getItem(position)
        // Stores the channel url on the row view as its tag.
        holder.itemView.tag = channel.url
        holder.bind(channel)
        val listType: Type =
            object : TypeToken<List<PlanetChannel?>?>() {}.type
        // The background is cleared first, because a recycled row may still carry the highlight
        // from another channel.
        holder.itemView.findViewById<LinearLayout>(R.id.contentWrapper)
            .setBackgroundColor(Color.TRANSPARENT)
        // highlight channels saved in the favourites list
        for (chan in getFavList(
            holder.itemView.context,
            PREF_MY_PLANET,
            listType
        )) {
            // The loop stops at the first url match.
            if ((chan as PlanetChannel).url == channel.url) {
                holder.itemView.findViewById<LinearLayout>(R.id.contentWrapper)
                    .setBackgroundColor(Color.parseColor("#FCC920"))

                break
            }
        }
    // A new listener is set on each bind, and it captures the channel at this position.
    holder.itemView.setOnClickListener {
        onClickListener.onClick(channel)
    }
    }
    /**
     * A channel that keeps its url but changes other fields is treated as the same item with
     * changed contents, so its row is rebound in place.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<PlanetChannel>() {
        override fun areItemsTheSame(oldItem: PlanetChannel, newItem: PlanetChannel): Boolean {
            return oldItem.url == newItem.url
        }

        override fun areContentsTheSame(oldItem: PlanetChannel, newItem: PlanetChannel): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Wraps the lambda so that the fragment can pass the click handler in.
     */
    class OnClickListener(val clickListener: (planetChannel:PlanetChannel) -> Unit) {
        fun onClick(channel: PlanetChannel) = clickListener(channel)
    }
}
