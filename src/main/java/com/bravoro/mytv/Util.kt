/*
 * Holds app-wide constants and helpers around one private SharedPreferences file named "MyPref".
 * The helpers cover plain string get and set, a lazily stored device id, and lists serialized to
 * JSON with Gson. setToFavList reads the stored list through getFavList, prepends the new item and
 * writes it back with setList, so all three must use the same key and a matching Type, typically
 * from genericType. A RecyclerView extension calls a callback once per growth of the list when
 * scrolling nears its end.
 */
package com.bravoro.mytv

import android.content.Context
import android.provider.Settings
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

const val WEBSITE = "http://livetv.provider.example"

const val SHORT_LINK = "https://link.provider.example/"
const val PRIVACY_WEBSITE = "http://livetv.provider.example/privacy.php"
const val DOWNLOAD_SERVER = "http://provider.example/livetv/download/"

const val PREF_MY_PLANET = "MyPlanet"
const val PREF_MY_IPTV = "MyIPTV"
const val PREF_CACHED_IPTV = "CachedIPTV"
const val PREF_CACHED_IPTV_VERSION = "CachedIPTV_ver"
const val PREF_RECENT_IPTV = "RecentIPTV"

const val SETTING_PLANET = "planettv"
const val SETTING_IPTV = "iptv"
const val SETTING_IPTV_VERSION = "iptv_ver"
const val SETTING_DEFAULTTV = "defaulttv"
const val SETTING_ANDROID = "android"

const val AD_MOB_APP_ID = "ca-app-pub-0000000000000000~0000000000"
const val AD_MOB_BANNER_ID = "ca-app-pub-0000000000000000/0000000000"
const val AD_MOB_INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000001"

const val SETTING_BANNER_AD = "bannerAd"
const val SETTING_INTERSTITIAL_AD = "interstitialAd"
const val SETTING_INTERSTITIAL_FREQ = "interstitialFrequency"

/**
 * Preference key that getPrefString fills on first read with the platform ANDROID_ID.
 */
const val DEVICE_ID = "device_id"

const val TELEGRAM_CHANNEL = "examplechannel"
const val TELEGRAM_SUPPORT = "examplesupport"


/**
 * apply updates the in-memory preferences at once and writes to disk asynchronously.
 */
fun setPrefData(context: Context, key: String, value: String) {
    val sharedPref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
    val editor = sharedPref.edit()
    editor.putString(key, value)
    editor.apply()
}

fun getPrefString(context: Context, key: String): String? {
    val sharedPref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
    // Only for DEVICE_ID, and only while it is unset, the ANDROID_ID is saved first so the read
    // below returns it. Other missing keys return "".
    if (key == DEVICE_ID && sharedPref.getString(DEVICE_ID,null)==null){
        val deviceId = Settings.Secure.getString(context.contentResolver,
            Settings.Secure.ANDROID_ID);
        setPrefData(context, DEVICE_ID, deviceId)
    }
    return sharedPref.getString(key, "")
}

fun <T> setList(context: Context, key: String, list: List<T>) {
    val gson = Gson()
    val json = gson.toJson(list)
    val sharedPref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
    val prefsEditor = sharedPref.edit()
    prefsEditor.putString(key, json)
    // commit writes synchronously, unlike apply in setPrefData, so the list is on disk when this
    // returns.
    prefsEditor.commit()
}

fun setToFavList(context: Context, key: String, obj: Any, typeToken: Type) {
    // The new item goes first, e.g. stored [A, B] plus C gives [C, A, B]. There is no duplicate
    // check, so adding A again gives [A, C, A, B].
    val favList = mutableListOf<Any>(obj)
    val fav = getFavList(context, key, typeToken)
    if (fav.size > 0) {
        for (item in fav) {
            favList.add(item)
        }
    }
    setList(context, key, favList)
}

fun getFavList(context: Context, key: String, typeToken: Type): List<Any> {
    val sharedPref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
    val gson = Gson()
    // An absent key yields an empty list without calling Gson. typeToken must describe the stored
    // list type, e.g. genericType<List<String>>().
    val json = sharedPref.getString(key, null) ?: return emptyList<Any>()
    return gson.fromJson(json, typeToken)
}

/**
 * The anonymous TypeToken subclass keeps the full reified type, including generic arguments such
 * as List<String>, which a plain class reference would erase.
 */
inline fun <reified T> genericType() = object : TypeToken<T>() {}.type


fun RecyclerView.addOnScrolledToEnd(onScrolledToEnd: () -> Unit) {
    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        private val VISIBLE_THRESHOLD = 9
        private var loading = true
        private var previousTotal = 0


        // The check runs only when the scroll state changes, not on every scrolled pixel.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // The cast throws ClassCastException unless the RecyclerView uses a
            // LinearLayoutManager.
            val linearLayoutManager = layoutManager as LinearLayoutManager
            val visibleItemCount = linearLayoutManager.childCount
            val totalItemCount = linearLayoutManager.itemCount
            val firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
            // loading starts true and previousTotal starts at 0, so nothing fires until the list
            // has items. After each callback, loading stays true until the item count grows past
            // the count last recorded.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false
                    previousTotal = totalItemCount
                }
            }
            // Example: 30 items, 10 visible and first visible 12 give 30 - 10 = 20 <= 12 + 9 = 21,
            // so the callback fires once and then waits for more than 30 items.
            if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + VISIBLE_THRESHOLD) {
                onScrolledToEnd()

                loading = true
            }

        }


    })
}
