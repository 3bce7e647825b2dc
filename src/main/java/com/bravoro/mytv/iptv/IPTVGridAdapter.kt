/*
 * Shows channels as grid tiles filled through data binding, and hands each tapped channel to the
 * listener it was built with. Submitted lists are diffed by DiffCallback, which keys tiles on url.
 * Each bind first clears the tile background and then tints it yellow if the channel's url appears
 * in the list getFavList returns for PREF_MY_IPTV, so a recycled tile never keeps an old tint.
 */
package com.bravoro.mytv.iptv

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bravoro.mytv.R
import com.bravoro.mytv.databinding.IptvGridViewItemBinding
import com.bravoro.mytv.getFavList
import com.bravoro.mytv.PREF_MY_IPTV
import com.bravoro.mytv.network.IPTVChannel
import com.google.gson.reflect.TypeToken

class IPTVGridAdapter(val onClickListener: OnClickListener) :
    ListAdapter<IPTVChannel, IPTVGridAdapter.IPTVViewHolder>(DiffCallback) {

    class IPTVViewHolder(private var binding: IptvGridViewItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(channel: IPTVChannel) {
            binding.channel = channel
            // Applies the new channel at once, so a reused tile does not show the previous
            // channel's data for a frame.
            binding.executePendingBindings()
        }
    }

    /**
     * Items match when the urls agree. A matched pair then counts as unchanged only when fully
     * equal, so a changed name or image redraws the tile.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<IPTVChannel>(){
        override fun areItemsTheSame(oldItem: IPTVChannel, newItem: IPTVChannel): Boolean {
            return oldItem.url == newItem.url
        }
        override fun areContentsTheSame(oldItem: IPTVChannel, newItem: IPTVChannel): Boolean {
            return oldItem == newItem
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IPTVViewHolder {
        // Inflated without a parent, so the item's root layout params are not applied and the grid
        // layout manager's defaults are used.
        return IPTVViewHolder(IptvGridViewItemBinding.inflate(LayoutInflater.from(parent.context)))

    }

    override fun onBindViewHolder(holder: IPTVViewHolder, position: Int) {
        val channel = getItem(position)
        holder.bind(channel)
        // The TypeToken keeps the generic element type at runtime, which Gson needs to rebuild a
        // list of IPTVChannel rather than of untyped maps.
        val listType = object : TypeToken<List<IPTVChannel?>?>() {}.type
        // This must run before the favourites check, or a holder once tinted would stay tinted
        // when rebound to a channel that is not a favourite.
        holder.itemView.findViewById<LinearLayout>(R.id.contentWrapper).setBackgroundColor(Color.TRANSPARENT)

        // Highlight channels saved as favourites
        for (ch in getFavList(holder.itemView.context, PREF_MY_IPTV, listType) as List<IPTVChannel>)        {

            // Favourites are matched by url, the same identity DiffCallback uses, and the loop
            // stops at the first hit.
            if (ch.url == channel.url) {
                holder.itemView.findViewById<LinearLayout>(R.id.contentWrapper).setBackgroundColor(Color.parseColor("#FCC920"))
                break

            }


        }
        holder.itemView.setOnClickListener {
            // The lambda captures the channel fetched for this position at bind time.
            onClickListener.onClick(channel)
        }
    }
    class OnClickListener(val clickListener:(channel: IPTVChannel)->Unit)                   {
        fun onClick(channel: IPTVChannel) = clickListener(channel)
    }
}
