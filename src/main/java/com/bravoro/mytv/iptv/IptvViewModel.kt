/*
 * Holds, for the fragment, the list of channel groups, the group whose channels are shown and a
 * load status. Groups come from the network in getIPTVData or from the cache in setFromCache, and
 * both put Recent and Favorites first, which the fragment's index-based first pick relies on.
 * iptvSelected carries the channels to show: a real group's own channels, or a Favorites or Recent
 * group built from lists the caller passes in.
 */
package com.bravoro.mytv.iptv

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bravoro.mytv.ApiStatus
import com.bravoro.mytv.network.IPTVApi
import com.bravoro.mytv.network.IPTVChannel
import com.bravoro.mytv.network.IPTVElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class IptvViewModel : ViewModel() {
    // The internal MutableLiveData that stores the channel groups
    private val _iptvElements = MutableLiveData<List<IPTVElement>>()

    // The external immutable LiveData for the channel groups
    val iptvElements: LiveData<List<IPTVElement>>
        get() = _iptvElements

    //selected iptv channel group
    private val _iptvSelected = MutableLiveData<IPTVElement>()

    val iptvSelected: LiveData<IPTVElement>
        get() = _iptvSelected

    val status: MutableLiveData<ApiStatus>
        get() = _status

    private var viewModelJob = Job()
    /**
     * Coroutines run on the main dispatcher, so LiveData values can be set directly; cancelling
     * viewModelJob stops any request still in flight.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    private val _status = MutableLiveData<ApiStatus>()


    fun getIPTVData(context:Context) {
        coroutineScope.launch {
            val iptvRes = IPTVApi.retrofitService.getIPTV()

            try {
                _status.value = ApiStatus.LOADING
                // Awaited inside try, so a failed request sets ERROR instead of escaping the
                // coroutine.
                val listResult = iptvRes.await()
                val groups = arrayListOf<IPTVElement>()

                groups.add(IPTVElement("Recent", emptyList()))
                groups.add(IPTVElement("Favorites", emptyList()))

                // Server groups come after the two fixed ones, at index 2 onward.
                groups.addAll(listResult.content)

                _iptvElements.value = groups
                _status.value = ApiStatus.DONE

            } catch (e: Exception) {
                _status.value = ApiStatus.ERROR
                Log.i("Vapo Model",e.message)
            }
        }

    }

    /**
     * The fragment caches the observed list, which already contains Recent and Favorites, so they
     * are filtered out here to avoid duplicates.
     */
    fun setFromCache(list:List<IPTVElement>) {
        val groups = arrayListOf<IPTVElement>()

        groups.add(IPTVElement("Recent", emptyList()))
        groups.add(IPTVElement("Favorites", emptyList()))
        val fixedGroups = arrayOf("Recent","Favorites")
//adds every cached group except the fixed Recent and Favorites ones
        for (item in list) {
            if (!fixedGroups.contains(item.group)) {
                groups.add(item)
            }
        }
        _iptvElements.value=groups
        _status.value = ApiStatus.DONE
    }


    fun selectedIPTV(
        element:IPTVElement
    ) {
        _iptvSelected.value = element
    }

    fun loadFavorites(
        channels:List<IPTVChannel>,

    ) {
        // A stand-alone group built from the passed list; the group list itself is left unchanged.
        _iptvSelected.value = IPTVElement("Favorites",channels)
    }

  fun loadRecent(channels:List<IPTVChannel>){

      val groups = arrayListOf<IPTVElement>()
      // Requires the group list to be set already. The (group, _) destructuring takes
      // IPTVElement's first component as the group name.
      val recentGroups = _iptvElements.value!!.filter { (group, _) ->
          group == "Recent"
      }

      // Prepend an empty Recent group when none exists yet
      if (recentGroups.size==0) {
          groups.add(IPTVElement("Recent", emptyList()))
          groups.addAll(_iptvElements.value!!)
          _iptvElements.value= groups

      }

      _iptvSelected.value=IPTVElement("Recent",channels)

  }

    override fun onCleared() {
        super.onCleared()
        // Cancels the scope's job, so no coroutine sets LiveData after the ViewModel is gone.
        viewModelJob.cancel()
    }
}
