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

/**
 * Group lists built here start with fixed Recent and Favorites groups. The selected group is held
 * separately.
 */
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
     * Main dispatcher lets coroutines set LiveData with .value directly.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    private val _status = MutableLiveData<ApiStatus>()


    fun getIPTVData(context:Context) {
        coroutineScope.launch {
            val iptvRes = IPTVApi.retrofitService.getIPTV()

            try {
                _status.value = ApiStatus.LOADING
                // Suspends without blocking Main. A failed request throws here and ends in ERROR.
                val listResult = iptvRes.await()
                val IPTVfavCat: IPTVElement
                val IPTVrecCat: IPTVElement
                val texts = arrayListOf<IPTVElement>()

                // Empty placeholders put Recent at position 0 and Favorites at 1. Their channels
                // reach the screen only through the selection.
                IPTVrecCat = IPTVElement("Recent", emptyList())
                IPTVfavCat = IPTVElement("Favorites", emptyList())
                texts.add(IPTVrecCat)
                texts.add(IPTVfavCat)

                texts.addAll(listResult.content)

                _iptvElements.value = texts
                _status.value = ApiStatus.DONE

            } catch (e: Exception) {
                _status.value = ApiStatus.ERROR
                Log.i("Vapo Model",e.message)
            }
        }

    }

    /**
     * Cached Recent and Favorites entries are dropped and replaced by empty ones. For example,
     * cache [Recent, Favorites, News] gives [Recent, Favorites, News] with both fixed groups
     * empty.
     */
    fun setFromCache(list:List<IPTVElement>) {
        var IPTVfavCat: IPTVElement
        var IPTVrecCat: IPTVElement
        val texts = arrayListOf<IPTVElement>()

        IPTVrecCat = IPTVElement("Recent", emptyList())
        IPTVfavCat = IPTVElement("Favorites", emptyList())
        texts.add(IPTVrecCat)
        texts.add(IPTVfavCat)
        val notocheck = arrayOf("Recent","Favorites")
//adds every cached group except the fixed Recent and Favorites ones
        for (item in list) {
            if (notocheck.contains(item.group)) {}
           else {
                texts.add(item)
            }
        }
        _iptvElements.value=texts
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
        // Favourites are shown through the selection; the Favorites entry in the group list stays
        // empty.
        val corr = IPTVElement("Favorites",channels)


        _iptvSelected.value = corr
    }

  fun loadRecent(channels:List<IPTVChannel>){
  var plis= listOf<IPTVElement>()

      var bloop = arrayListOf<IPTVElement>()
      // Throws if no group list has been set yet. The destructuring takes group as the first
      // component.
      val hSz = _iptvElements.value!!.filter { (group, _) ->
          group == "Recent"
      }

      // Prepend an empty Recent group when none exists yet
      if (hSz.size==0) {
          val corr = IPTVElement("Recent", emptyList())
          bloop.add(corr)
          val recSz = _iptvElements.value!!
          bloop.addAll(recSz)
          plis= bloop
          _iptvElements.value= plis

      }

      // The passed channels go only to the selection; the listed Recent group stays empty.
      val corr = IPTVElement("Recent",channels)

      _iptvSelected.value=corr

  }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}
