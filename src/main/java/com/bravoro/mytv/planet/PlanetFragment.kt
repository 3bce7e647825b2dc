/*
 * Shows a list of channel categories beside a four-column grid of channels, and plays a tapped
 * channel through the player fragment found first in the fragment manager. Favourites are kept in
 * a local list that is loaded from preferences before the adapters are built, and saved back
 * whenever it changes. A category whose cid is "0" stands for the favourites; it is filled from
 * that local list, while other categories are fetched through the view model. The url that is
 * playing is saved with the instance state, and playback restarts from it when the fragment is
 * recreated.
 */
package com.bravoro.mytv.planet

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.iterator
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bravoro.mytv.MainActivity
import com.bravoro.mytv.DEVICE_ID
import com.bravoro.mytv.PREF_MY_PLANET
import com.bravoro.mytv.R
import com.bravoro.mytv.STATE_URL
import com.bravoro.mytv.basePlayerFragment
import com.bravoro.mytv.databinding.PlanetFragmentBinding
import com.bravoro.mytv.getFavList
import com.bravoro.mytv.getPrefString
import com.bravoro.mytv.network.PlanetCategory
import com.bravoro.mytv.network.PlanetChannel
import com.bravoro.mytv.setList
import com.bravoro.mytv.setToFavList
import com.google.gson.reflect.TypeToken

/**
 * Matches on url alone, so two channels with the same url and different names count as the same.
 * Each element and the argument are cast to PlanetChannel.
 */
internal fun <E> List<E>.containsObj(element:E):Boolean{
    return this.any {
        (it as PlanetChannel).url == (element as PlanetChannel).url
    }
}

/**
 * Does the same url match as containsObj, but against a plain url string.
 */
private fun <E> List<E>.containsId(url:String):Boolean{
    return this.any { (it as PlanetChannel).url == url }

}

class planetFragment : Fragment() {
    private lateinit var binding: PlanetFragmentBinding

    /**
     * Assigned in onCreateView and used for playback, view and favourite logging, and the player's
     * favourite marker.
     */
    private  var baseFragment: basePlayerFragment?=null
    private val viewModel: PlanetViewModel by lazy {
        ViewModelProviders.of(this).get(PlanetViewModel::class.java)
    }

    /**
     * The in-memory copy of the saved favourites. getFavoriteList replaces it only when the saved
     * list is non-empty, and addOrRemove edits it in place.
     */
    var favorites: MutableList<PlanetChannel> = arrayListOf()
    /**
     * Stays null until a category is tapped or the first category list arrives. Later category
     * updates reload whichever category this holds.
     */
    private var selectedCategory: PlanetCategory?=null

    /**
     * Set once the video token arrives in play. addOrRemove reads it and needs it to be non-null.
     */
    internal var playingChannel: PlanetChannel?=null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = PlanetFragmentBinding.inflate(inflater)
        binding.lifecycleOwner = this

        binding.viewModel = viewModel

        // Favourites must be loaded before the observer runs, because its first choice of category
        // depends on favorites.size.
        getFavoriteList()

        // Stops the spinner at once, then requests the categories again and rebuilds both
        // adapters.
        binding.pullToRefresh.setOnRefreshListener({
            // Refresh items
            binding.pullToRefresh.isRefreshing = false
            binding.channelGrid.invalidate()
            binding.categoryList.invalidate()
            setAdapterAndListener()
        })

        setAdapterAndListener()
        baseFragment =fragmentManager!!.fragments.get(0) as basePlayerFragment

        //Check for instance state
        if(savedInstanceState!=null){
            // This url was written by onSaveInstanceState. Playback resumes from it, and goes
            // fullscreen when the device is in landscape.
            var url =savedInstanceState?.get(STATE_URL);
            if(url!=null){
                baseFragment!!.playUrl(url.toString())
                if(resources.configuration.orientation==Configuration.ORIENTATION_LANDSCAPE){
                    baseFragment!!.openFullscreenDialog()
                }
            }
        }

        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The url is saved only while the player holds one, so a recreated fragment stays idle
        // when nothing was playing.
        var url = baseFragment!!.playingUrl;

        if(url!=null)
            outState.putString(STATE_URL, url);
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    fun setAdapterAndListener(){
        // The callback is empty. The categories arrive through the planetCategories LiveData that
        // is observed below.
        viewModel.getPlanetCategory(getPrefString(context!!, DEVICE_ID)!!) {
        }

        val adapter = PlanetListAdapter(PlanetListAdapter.OnClickListener {
            //Change Color
            binding.categoryList.iterator().forEach {
                it.setBackgroundColor(Color.TRANSPARENT)
            }

            // The favourites category is filled from the local list, with no request. Its guide
            // view is shown only when that list is empty.
            if (it.cid.equals("0")) {

                binding.favGuide.visibility = if (favorites.size == 0) View.VISIBLE else View.GONE

                viewModel.loadFavorites(favorites)
            } else {
                binding.favGuide.visibility = View.GONE
                viewModel.getPlanetCategoryChannel(it)
            }
            selectedCategory = it

        })
        binding.categoryList.adapter = adapter
        binding.channelGrid.setLayoutManager(WrapContentGridLayoutManager(getContext()!!, 4))
        // When a category is already selected, it is reloaded. On the first delivery, index 0 is
        // chosen when favourites exist and index 1 otherwise. For example, with categories
        // [favourites, news, sport] and no favourites, news is loaded and selected.
        viewModel.planetCategories.observe(this, Observer {
            adapter.submitList(it)

            //Load favortes or Recent
            if (selectedCategory != null) {
                if (selectedCategory!!.cid.equals("0")) {
                    viewModel.loadFavorites(favorites)
                } else {
                    viewModel.getPlanetCategoryChannel(selectedCategory!!)

                }

            }else {
                if (it.size > 0) {
                    if (favorites.size > 0) {
                        viewModel.loadFavorites(favorites)
                        selectedCategory=it.get(0);
                    } else {
                        viewModel.getPlanetCategoryChannel(it.get(1))
                        selectedCategory=it.get(1);
                    }
                }
            }

        })

        binding.channelGrid.adapter = PlanetGridAdapter(PlanetGridAdapter.OnClickListener {
            play(it)

        })
    }

    /**
     * Playback waits for two requests in turn, first the categories and then a video token. The
     * stream url is the channel url with viewModel.videoToken appended.
     */
    fun play(it:PlanetChannel){

        viewModel.getPlanetCategory(getPrefString(context!!, DEVICE_ID)!!) {

            viewModel.getPlanetVideoToken(){
                (activity as MainActivity).findViewById<TextView>(R.id.title_text).text = it.channel
                playingChannel = it

                baseFragment!!.currentPlayingFragmentId = 1

                // The player's favourite marker is set from a url match against the local
                // favourites.
                baseFragment!!.isFavoriteChannel(favorites.containsObj(it))

                baseFragment!!.logView("Name", it.channel)
                baseFragment!!.playUrl(playingChannel!!.url+viewModel.videoToken)

            }
        }
    }

    /**
     * Toggles playingChannel in the favourites and returns true when it was added, false when it
     * was removed. Both paths save to preferences and notify the grid, which repaints the
     * highlights from the saved list.
     */
    fun addOrRemove():Boolean {
        val listType = object : TypeToken<List<PlanetChannel>>() {}.type

        if (favorites.containsObj(playingChannel) ) {

            // Only the first entry with a matching url is removed. The loop breaks straight after
            // remove, so the list is not iterated again after it changes.
            for (i in favorites){
                if (i.url.equals(playingChannel!!.url)) {
                    favorites.remove(i)
                    break;
                }
            }
            baseFragment!!.logFav("DELETE", playingChannel!!.channel)
            setList(context!!, PREF_MY_PLANET, favorites)
            //If Favorites Categories is select then remove Delete Channel
            if(selectedCategory!!.cid.equals("0"))  viewModel.loadFavorites(favorites)
                binding.channelGrid.adapter!!.notifyDataSetChanged();

        } else {
            baseFragment!!.logFav("ADD", playingChannel!!.channel)
            setToFavList(context!!, PREF_MY_PLANET, playingChannel!!, listType)
            // The list is read back from preferences so that the in-memory copy includes the entry
            // just saved.
            getFavoriteList()
            //If Favorites Categories is select then reload the favorites
            if(selectedCategory!!.cid.equals("0"))  viewModel.loadFavorites(favorites)
            binding.channelGrid.adapter!!.notifyDataSetChanged();

            return true;
        }

        return false;
    }

    /**
     * Loads the saved favourites, removes entries whose url is null or empty, and writes the list
     * back only when something was removed.
     */
    fun getFavoriteList(){

        val type = object : TypeToken<List<PlanetChannel>>() {}.type

        var list: MutableList<PlanetChannel> = getFavList(context!!,PREF_MY_PLANET, type).toMutableList() as MutableList<PlanetChannel>

        // When the saved list is empty, the current favorites list is kept as it is.
        if(list!=null&&list.size>0){
            favorites=list
        }
        var isChannelRemoved = false;
        // Drop saved channels that have no url
        for (i in favorites.size-1 downTo 0 ) {
            if(favorites.get(i).url.isNullOrEmpty()){
                favorites.remove(favorites.get(i))
                isChannelRemoved=true;
            }
        }

        if(isChannelRemoved){
            setList(context!!,PREF_MY_PLANET, favorites);
        }

    }

    companion object {
        fun newInstance(): planetFragment {
            return planetFragment()
        }
    }

}
