package com.bravoro.mytv.planet

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bravoro.mytv.ApiStatus
import com.bravoro.mytv.network.PlanetApi
import com.bravoro.mytv.network.PlanetCategory
import com.bravoro.mytv.network.PlanetChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds category and channel lists for the planet screens; requests run on the main dispatcher so
 * LiveData values are set directly.
 */
class PlanetViewModel : ViewModel() {

    // The internal MutableLiveData that stores the most recent channel list
    private val _planetChannels = MutableLiveData<List<PlanetChannel>>()
    private val _planetDictionary = HashMap<String, List<PlanetChannel>> ()

    // The external immutable LiveData for the channel list
    val planetChannels: LiveData<List<PlanetChannel>>
        get() = _planetChannels

    // The internal MutableLiveData that stores the most recent category list
    private val _planetCategories = MutableLiveData<List<PlanetCategory>>()


    // The external immutable LiveData for the category list
    val planetCategories: LiveData<List<PlanetCategory>>
        get() = _planetCategories

    // The internal MutableLiveData that stores the status of the most recent request
    private val _status = MutableLiveData<ApiStatus>()

    // The external immutable LiveData for the request status
    val status: LiveData<ApiStatus>
        get() = _status

    // Create a Coroutine scope using a job
    private var viewModelJob = Job()

    // the Coroutine runs using the Main (UI) dispatcher
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)
    // The channel request in flight, cancelled when another category is chosen
    private var channelJob: Job? = null
    private lateinit var wmsAuthSign: String
    var videoToken: String  = ""
    private var deviceId: String  = ""

    fun getPlanetCategory(device_id: String, listener: () -> Unit) {

        // Categories are fetched once per ViewModel; later calls only run the listener, and the
        // stored device id is not replaced.
        if (_planetCategories.value != null){
            listener()
            return
        }

        deviceId = device_id
        coroutineScope.launch {

            // Get the Deferred object for our Retrofit request
            var getCategories = PlanetApi.retrofitService.getCategories(device_id)
            try {
                _status.value = ApiStatus.LOADING
                val listResult = getCategories.await()
                _status.value = ApiStatus.DONE


                var categories = ArrayList<PlanetCategory>()

                // Placeholder entry with cid "0" always heads the list, ahead of the server
                // categories.
                categories.add(PlanetCategory("0", "Favorite", "ic"))

                // Arrange in desirable order
                var order = listOf<String>("indian tv", "sport", "sci", "kids", "south", "us", "uk", "pak")
                for (text in order) {
                    // As in the channel ordering, a category matching two keywords is added once,
                    // at its first keyword.
                    for (category in listResult.LIVETV.category){
                        if (category.category_name.contains(text, ignoreCase = true) && !categories.contains(category)){
                            categories.add(category)
                        }
                    }
                }

                // rest
                for (category in listResult.LIVETV.category){
                    // Appends every category no keyword matched, keeping the server's order for
                    // them.
                    if (!categories.contains(category))
                        categories.add(category)
                }

                _planetCategories.value = categories
                // Set only after a successful category fetch, so getPlanetVideoToken before that
                // point throws on the uninitialized lateinit and nothing is launched.
                wmsAuthSign = listResult.LIVETV.token.wmsAuthSign

                listener()
            } catch (e: Exception) {
                _status.value = ApiStatus.ERROR
                Log.i("Planet Model", e.message)
            }
        }
    }

    fun getPlanetCategoryChannel(category: PlanetCategory) {

        // A slower answer for the category chosen before must not replace this one's channels.
        channelJob?.cancel()
        // Serves a previously fetched category from the in-memory cache without a request or a
        // status change.
        if (_planetDictionary.containsKey(category.cid)){
            _planetChannels.value = _planetDictionary[category.cid]
            return
        }

        channelJob = coroutineScope.launch {
            val baseUrl = System.getProperty("mytv.planet.feed.url", "http://planet-feed.example/livetv/planet/")
            //Make Url from Category
            var cid = category.cid
            var url = "$baseUrl$cid.json"

            // Get the Deferred object for our Retrofit request
            val getChannels =PlanetApi.retrofitService.getPlanetCategoryChannel(url)
            try {
                _status.value = ApiStatus.LOADING
                val listResult = getChannels.await()
                _status.value = ApiStatus.DONE

                // Only sport categories are reordered; others keep the server's channel order.
                if (category.category_name.contains("sport", ignoreCase = true)){
                    var channels = ArrayList<PlanetChannel>()

                    // Arrange in desirable order
                    var order = listOf<String>("willow", "wwe", "star", "sony", "ten", "DD", "NBC", "Neo", "sport", "sky")
                    for (text in order) {
                        for (channel in listResult){
                            // The contains check keeps a channel matching several keywords (e.g.
                            // "star sports" matches "star" and "sport") at its first,
                            // highest-priority position only once.
                            if (channel.channel.contains(text, ignoreCase = true) && !channels.contains(channel)){
                                channels.add(channel)
                            }
                        }
                    }
                    // rest
                    for (channel in listResult){
                        if (!channels.contains(channel))
                            channels.add(channel)
                    }
                    _planetChannels.value = channels
                }else {
                    _planetChannels.value = listResult
                }

                // Cached only on success, so a failed category is requested again next time.
                _planetDictionary[cid] = _planetChannels.value!!
            } catch (e: Exception) {
                _status.value = ApiStatus.ERROR
                Log.i("Planet Model", e.message)
            }
        }
    }

    /**
     * Replaces the shown list without touching the per-category cache.
     */
    fun loadFavorites(channels: List<PlanetChannel>){
        channelJob?.cancel()
        _planetChannels.value = channels
    }

    fun getPlanetVideoToken(listener: () -> Unit) {
        coroutineScope.launch {

            // Get the Deferred object for our Retrofit request
            var getVideoToken = PlanetApi.retrofitService.getVideoToken(deviceId, wmsAuthSign)
            try {
                _status.value = ApiStatus.LOADING
                val listResult = getVideoToken.await()
                _status.value = ApiStatus.DONE

                // The sign is replaced by the one returned with the video token, so the next token
                // request sends the newest sign.
                wmsAuthSign  = listResult.authToken.wmsAuthSign
                videoToken   = listResult.videoToken

                listener()
            } catch (e: Exception) {
                // A failed token request reports DONE rather than ERROR and never calls the
                // listener.
                _status.value = ApiStatus.DONE
                Log.i("Planet Model", e.message)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}
