/*
 * Drives the IPTV tab: a list of channel groups beside a four-column grid of channels, with
 * playback handed to the player fragment found in the fragment manager. onCreateView loads
 * favourites and recents from preferences and then calls setAdapterAndListener. That method wires
 * both adapters and observers and loads groups from the cache or the network through
 * IptvViewModel. When groups arrive, a group is chosen and selectCountry pushes its channels into
 * the view model. play, addRecent and addOrRemove keep the in-memory favourites and recents in
 * step with preferences, and the grid is redrawn when a favourite changes.
 */
package com.bravoro.mytv.iptv

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.iterator
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bravoro.mytv.ApiStatus
import com.bravoro.mytv.DEVICE_ID
import com.bravoro.mytv.MainActivity
import com.bravoro.mytv.PREF_CACHED_IPTV
import com.bravoro.mytv.PREF_CACHED_IPTV_VERSION
import com.bravoro.mytv.PREF_MY_IPTV
import com.bravoro.mytv.PREF_RECENT_IPTV
import com.bravoro.mytv.R
import com.bravoro.mytv.SETTING_IPTV_VERSION
import com.bravoro.mytv.STATE_URL
import com.bravoro.mytv.STATE_POSITION
import com.bravoro.mytv.basePlayerFragment
import com.bravoro.mytv.bindStatus
import com.bravoro.mytv.databinding.IptvFragmentBinding
import com.bravoro.mytv.getFavList
import com.bravoro.mytv.getPrefString
import com.bravoro.mytv.network.IPTVChannel
import com.bravoro.mytv.network.IPTVElement
import com.bravoro.mytv.planet.PlanetViewModel
import com.bravoro.mytv.planet.WrapContentGridLayoutManager
import com.bravoro.mytv.setList
import com.bravoro.mytv.setPrefData
import com.bravoro.mytv.setToFavList
import com.google.gson.reflect.TypeToken

/**
 * Compares channels by url only. Every element and the argument are cast to IPTVChannel, so only
 * channel lists may be passed.
 */
private fun <E> List<E>.containsObj(it: E): Boolean {

    for (x in this.listIterator()) {
        if ((x as IPTVChannel).url==(it as IPTVChannel).url) {
            return true
        }
    }
    return false

}

/**
 * Checks by a bare url string. It is used on restore, because only the url is kept in saved state.
 */
private fun <E> List<E>.containsId(it:String): Boolean {

    for (x in this.listIterator()) {
        if ((x as IPTVChannel).url==it) {
            return true
        }
    }
    return false

}

class iptvFragment : Fragment(){

    companion object {
        fun newInstance(): iptvFragment {
            return iptvFragment()
        }
    }

    /**
     * On create view model init
     */
    private val viewModel by lazy {
        // Scoped to this fragment, so the same instance survives a configuration change while the
        // fragment is recreated.
        ViewModelProviders.of(this).get(IptvViewModel::class.java)
    }

    internal val planetViewModel by lazy {
        ViewModelProviders.of(this).get(PlanetViewModel::class.java)
    }

    private lateinit var binding: IptvFragmentBinding

    /**
     * Set in onCreateView and dereferenced with !! everywhere, so no other method may run before
     * onCreateView.
     */
    var baseFragment : basePlayerFragment?=null
    /**
     * Set by play; addRecent and addOrRemove require it to be non-null.
     */
    var playingChannel:IPTVChannel?=null

    /**
     * Replaced from preferences only when the stored list is non-empty, so an empty store leaves
     * the current list in place.
     */
    var favorites:MutableList<IPTVChannel> = mutableListOf()
    private var recents:MutableList<IPTVChannel> = mutableListOf()
    /**
     * The last group chosen. It is reused to reselect after the groups reload and to refresh the
     * Favorites or Recent view, and addOrRemove requires it to be non-null.
     */
    private var selectedCountry:IPTVElement?=null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = IptvFragmentBinding.inflate(inflater)
        binding.lifecycleOwner = this
        binding.viewModel=viewModel
        // Assumes the first fragment in the manager is the player fragment.
        baseFragment = (fragmentManager!!.fragments[0] as basePlayerFragment)

        // Both lists must be loaded before setAdapterAndListener, because its groups observer
        // picks the first group from their sizes.
        getFavoriteList()
        getRecentList()
        setAdapterAndListener()

        binding.pullToRefresh.setOnRefreshListener {
            // The spinner is cleared at once; the refresh itself rebuilds the adapters and reloads
            // the groups.
            binding.pullToRefresh.isRefreshing = false
            binding.channelGrid.invalidate()
            binding.groupList.invalidate()
            setAdapterAndListener()
        }

        if(savedInstanceState != null){
            // Restores the url saved by onSaveInstanceState and sets the favourite state by url,
            // because no channel object is saved.
            savedInstanceState.get(STATE_URL)?.let {
                baseFragment!!.playUrl(it.toString())
                baseFragment!!.isFavoriteChannel(favorites.containsId(it.toString()))

                /**
                 * Slide back to landscape
                 */
                if(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
                    baseFragment!!.openFullscreenDialog()
                }
            }
        }

        return binding.root
    }

    fun play(it:IPTVChannel){
        // Planet channels need a category call and then a video token before playing, and the
        // token is appended to the channel URL; both paths mark the playing source as this tab (2).
        if(it.isPlanetChannel){
            // Requires DEVICE_ID to be stored; the value is used as the token for the category
            // request.
            val token = getPrefString(context!!, DEVICE_ID)!!

            // Strict order: the category call completes, then the video token is fetched, and only
            // inside that callback does playback start.
            planetViewModel.getPlanetCategory(token){
                planetViewModel.getPlanetVideoToken{
                    (activity!! as MainActivity).findViewById<TextView>(R.id.title_text).text = it.channel

                    playingChannel=it
                    baseFragment!!.currentPlayingFragmentId = 2
                    baseFragment!!.isFavoriteChannel(favorites.containsObj(it))
                    baseFragment!!.logView("Name",it.channel)
                    // The token is appended with no separator: url "a" and videoToken "b" play
                    // "ab".
                    baseFragment!!.playUrl("${it.url}${planetViewModel.videoToken}")
                    addRecent()
                }
            }
        } else {
            playingChannel=it
            (activity!! as MainActivity).findViewById<TextView>(R.id.title_text).text = it.channel
            baseFragment!!.currentPlayingFragmentId = 2
            baseFragment!!.isFavoriteChannel(favorites.containsObj(it))
            baseFragment!!.logView("Name",it.channel)
            // A channel with a ua value uses the two-argument playUrl overload.
            if(it.ua == null)
                baseFragment!!.playUrl(it.url)
            else
                baseFragment!!.playUrl(it.url, it.ua)
            // Runs after playingChannel is set, because addRecent reads it.
            addRecent()
        }
    }

    fun selectCountry(ele: IPTVElement){

        // Runs 50 ms later on this thread's looper. It shades each attached row whose
        // category_name equals the group name and clears the rest; rows not attached at that
        // moment are skipped.
        Handler().postDelayed({
            for (vw in binding.groupList){
                vw.findViewById<TextView>(R.id.category_name)?.let {
                    if (it.text!!.equals(ele.group)){
                        vw.setBackgroundResource(R.color.browser_actions_divider_color)
                    } else{
                        vw.setBackgroundColor(Color.TRANSPARENT)
                    }
                }
            }
        },50L)

        // These names match the fixed groups IptvViewModel puts first; the favourites guide
        // appears only when there are no favourites.
        if (ele.group == "Favorites"){
            binding.favGuide
                    .visibility = if(favorites.size == 0) View.VISIBLE else View.GONE
            viewModel.loadFavorites(favorites)
        } else if(ele.group == "Recent"){
            binding.favGuide
                .visibility = View.GONE
            viewModel.loadRecent(recents)
        } else{
            binding.favGuide.visibility = View.GONE
            viewModel.selectedIPTV(ele)
        }

        selectedCountry = ele
    }

    fun setAdapterAndListener(){
        // Every call builds fresh adapters, and pull-to-refresh calls this again.
        binding.channelGrid.adapter = IPTVGridAdapter(IPTVGridAdapter.OnClickListener {
            play(it)
        })

        binding.channelGrid.layoutManager =
            WrapContentGridLayoutManager(context!!, 4)

        val listAdapter = IPTVListAdapter(IPTVListAdapter.OnClickListener {
            selectCountry(it)
        })

        planetViewModel.status.observe(this, Observer<ApiStatus> {
            bindStatus(binding.statusImage,it)
        })

        // Fires each time the group list changes. The list goes to the group adapter, the cache
        // may be updated, and then the current group is reselected so the grid shows fresh
        // channels.
        viewModel.iptvElements.observe(this, Observer<List<IPTVElement>> {
            listAdapter.submitList(it)

            // The cache is rewritten only when the server setting iptv_ver differs from the stored
            // version, so an unchanged version never overwrites the cached list. After a rotation
            // the groups may come back before the settings, and then the cache is left alone.
            if(baseFragment!!.isSettingInitialized() && baseFragment!!.getSettingFor(SETTING_IPTV_VERSION) != getPrefString(context!!,PREF_CACHED_IPTV_VERSION)) {
                setPrefData(context!!,PREF_CACHED_IPTV_VERSION,baseFragment!!.getSettingFor(SETTING_IPTV_VERSION))
                setList(context!!, PREF_CACHED_IPTV, it)
            }

            if(selectedCountry != null){
                if (selectedCountry!!.group == "Favorites"){
                    viewModel.loadFavorites(favorites)
                } else if(selectedCountry!!.group == "Recent"){
                    viewModel.loadRecent(recents)
                } else{
                    viewModel.selectedIPTV(selectedCountry!!)
                }
            } else{
                // Groups always start with Recent at 0 and Favorites at 1, followed by server
                // groups. With no recents and 3 favourites, it[1] (Favorites) is chosen; with
                // neither, the first server group it[2] is chosen.
                if(it.size > 0) {
                    if(recents.size > 0)
                        selectCountry(it[0])
                    else if (favorites.size > 0)
                        selectCountry(it[1])
                    else
                        selectCountry(it[2])
                }
            }
        })

        binding.groupList.adapter = listAdapter

        // The cache is used only when settings are loaded, the server version equals the cached
        // version and the cache is non-empty. For example, "5" against "5" with 10 cached groups
        // reads the cache; any other case fetches from the network.
        if(baseFragment!!.isSettingInitialized())
            if(baseFragment!!.getSettingFor(SETTING_IPTV_VERSION) == getPrefString(context!!,PREF_CACHED_IPTV_VERSION)) {
                val listType = object : TypeToken<List<IPTVElement>>() {}.type
                val elements = getFavList(
                    context!!,
                    PREF_CACHED_IPTV,
                    listType
                )
                if(elements.size > 0)
                    // setFromCache drops the stored Recent and Favorites entries and re-adds fresh
                    // empty ones.
                    viewModel.setFromCache(elements as List<IPTVElement>)
                else
                    viewModel.getIPTVData(context!!)
            } else {
                viewModel.getIPTVData(context!!)
            }
        else
            viewModel.getIPTVData(context!!)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Url and position are saved only while a player exists, and the url only when one is
        // playing.
        if(baseFragment!!.exoplayer != null){
            if(baseFragment!!.playingUrl != null)
                outState.putString(STATE_URL, baseFragment!!.playingUrl)
            outState.putLong(STATE_POSITION, baseFragment!!.exoplayer!!.currentPosition)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Builds the recents with the playing channel first, followed by stored entries with other
     * urls, capped at 28. Stored [A, B, C] with B playing gives [B, A, C].
     */
    fun addRecent(){
        val listType = object : TypeToken<List<IPTVChannel>>() {}.type
        val storedRecents = getFavList(context!!,PREF_RECENT_IPTV , listType) as List<IPTVChannel>

        var newList = mutableListOf<IPTVChannel>()
        newList.add(playingChannel!!)

        for (e in storedRecents){
            if (e.url != playingChannel!!.url){
                newList.add(e)
            }
            if(newList.size == 28)
                break
        }

        // Saved first, then kept in memory; the grid is reloaded only when Recent is the group on
        // screen.
        setList(context!!, PREF_RECENT_IPTV, newList)
        recents = newList

        if(selectedCountry?.group == "Recent"){
            viewModel.loadRecent(newList)
        }
    }

    /**
     * Toggles the playing channel in favourites and returns true if it was added, false if it was
     * removed.
     */
    fun addOrRemove():Boolean{
        val listType = object : TypeToken<List<IPTVChannel>>() {}.type

        if(favorites.containsObj(playingChannel)) {
            for (e in favorites){
                if (e.url == playingChannel!!.url){
                    // The break matters: removing while the for loop keeps iterating would throw
                    // ConcurrentModificationException.
                    favorites.remove(e)
                    break;
                }
            }
            baseFragment!!.logFav("REMOVE",playingChannel!!.channel)
            setList(context!!, PREF_MY_IPTV, favorites)

            if(selectedCountry!!.group == "Favorites"){
                viewModel.loadFavorites(favorites)
            }
            // The grid adapter reads favourites while binding, so redrawing every tile updates the
            // yellow tints.
            binding.channelGrid.adapter!!.notifyDataSetChanged()
            return false
        } else {
            baseFragment!!.logFav("ADD",playingChannel!!.channel)
            setToFavList(context!!, PREF_MY_IPTV, playingChannel!!, listType)
            // Re-reads the stored list so the in-memory favourites include the newly added
            // channel.
            getFavoriteList()

            if(selectedCountry!!.group == "Favorites"){
                viewModel.loadFavorites(favorites)
            }
            binding.channelGrid.adapter!!.notifyDataSetChanged()
            return true
        }

    }

    fun getFavoriteList(){
        val listType = object : TypeToken<List<IPTVChannel>>() {}.type
        val elements = getFavList(context!!,PREF_MY_IPTV , listType)
        if(elements.size > 0)
            favorites = elements as MutableList<IPTVChannel>
    }
    fun getRecentList(){
        val listType = object : TypeToken<List<IPTVChannel>>() {}.type
        // Like getFavoriteList, an empty stored list leaves recents as they are.
        val elements = getFavList(context!!,PREF_RECENT_IPTV , listType)
        if(elements.size > 0)
            recents = elements as MutableList<IPTVChannel>
    }
}
