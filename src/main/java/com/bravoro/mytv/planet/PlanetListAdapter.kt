package com.bravoro.mytv.planet

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bravoro.mytv.R
import com.bravoro.mytv.databinding.PlanetListViewItemBinding
import com.bravoro.mytv.network.PlanetCategory

class PlanetListAdapter(val onClickListener: OnClickListener) :
    ListAdapter<PlanetCategory, PlanetListAdapter.ViewHolder>(PlanetDiffCallback()) {


    /**
     * With a private constructor, holders are created only through from(), which inflates the
     * layout.
     */
    class ViewHolder private constructor(val binding: PlanetListViewItemBinding) :
        RecyclerView.ViewHolder(binding.root) {


        fun bind(item: PlanetCategory) {
            binding.category = item
            // Only cid "0" gets the ic_fav icon here.
            if (item.cid == "0") binding.categoryImage.setImageResource(R.drawable.ic_fav)
            binding.executePendingBindings()

        }

        companion object {
            /**
             * Passes the parent for layout params but attachToRoot false, since RecyclerView
             * attaches the row itself.
             */
            fun from(parent: ViewGroup): ViewHolder {
                //Layout Inflater na jejim základe usporiada Views podľa xml, v tomto prípade planet_list_view_item.xml
                val layoutInflater = LayoutInflater.from(parent.context)
                //Inflate bude potrebné, keď budeme chcieť nejakú xml View previesť na view objekt
                val binding =
                    PlanetListViewItemBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding)
            }

        }

    }
    // The tapped category, whose row stays white when it is bound again
    private var selected: PlanetCategory? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val current = getItem(position)
        holder.bind(current)
        // Recycled rows drop an earlier row's highlight.
        holder.itemView.setBackgroundColor(if (current == selected) Color.WHITE else Color.TRANSPARENT)
        // The listener captures this position's item, so it is set again on each bind to follow
        // recycling.
        holder.itemView.setOnClickListener {
            onClickListener.onClick(current)
            selected = current
            it.setBackgroundColor(Color.WHITE)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)

    }

    class OnClickListener(val clickListener: (category: PlanetCategory) -> Unit) {
        fun onClick(category: PlanetCategory) = clickListener(category)
    } }

/**
 * Categories match only when fully equal; a matched pair counts as unchanged when the cids agree.
 */
class PlanetDiffCallback : DiffUtil.ItemCallback<PlanetCategory>() {
    override fun areItemsTheSame(oldItem: PlanetCategory, newItem: PlanetCategory): Boolean {
        return oldItem == newItem
    }
    override fun areContentsTheSame(oldItem: PlanetCategory, newItem: PlanetCategory): Boolean {
        return oldItem.cid == newItem.cid
    }
}
