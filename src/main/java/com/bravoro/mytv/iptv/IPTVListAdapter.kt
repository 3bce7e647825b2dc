/*
 * Lists channel groups as rows bound through data binding, diffed with IPTVDiffCallback. A tap
 * passes the group to the supplied listener and then shades that row with the divider colour.
 * Binding never resets the shade, so clearing the other rows is left to the fragment's
 * selectCountry, which repaints every attached row.
 */
package com.bravoro.mytv.iptv

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bravoro.mytv.R
import com.bravoro.mytv.databinding.IptvListViewItemBinding
import com.bravoro.mytv.network.IPTVElement

class IPTVListAdapter(val onClickListener: OnClickListener) :
    ListAdapter<IPTVElement, IPTVListAdapter.ViewHolder>(
        IPTVDiffCallback()
    ) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        holder.itemView.setOnClickListener {
            onClickListener.onClick(item)
            // `it` is the tapped row view, and it is shaded only after the listener has run.
            it.setBackgroundResource(R.color.browser_actions_divider_color)
        }



    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }


/**
 * The constructor is private, so holders can only be made through from, which inflates the row the
 * way RecyclerView expects.
 */
class ViewHolder private constructor(val binding: IptvListViewItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: IPTVElement
    ) {
        binding.iptvElement = item
        binding.executePendingBindings()
    }

    companion object {
        fun from(parent: ViewGroup): ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // Passing the parent with attachToRoot false keeps the row's layout params without
            // attaching it, because RecyclerView attaches rows itself.
            val binding = IptvListViewItemBinding.inflate(layoutInflater, parent, false)
            return ViewHolder(binding)
        }
    }
}
    /**
     * Wraps a Kotlin lambda so that callers can pass a trailing block.
     */
    class OnClickListener(val clickListener:(category: IPTVElement)->Unit)                   {
        fun onClick(category: IPTVElement) = clickListener(category)
    }
}

/**
 * Groups match only when fully equal; a matched pair counts as unchanged when the group names agree.
 */
class IPTVDiffCallback : DiffUtil.ItemCallback<IPTVElement>() {
    override fun areItemsTheSame(oldItem: IPTVElement, newItem: IPTVElement): Boolean {
        return oldItem == newItem
    }
    override fun areContentsTheSame(oldItem: IPTVElement, newItem: IPTVElement): Boolean {
        return oldItem.group == newItem.group
    }
}
