package com.bravoro.mytv

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start: the stand-in servers with the sample catalogue, then the app as the launcher
 * starts it; it waits for the app to load and prints what the screen shows. No assertions.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        println("stand-in at ${AppHost.server.base}")
        val activity = AppHost.launch().get()
        AppHost.waitUntil(15) { false }
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu
        println("title: " + activity.findViewById<TextView>(R.id.title_text).text)
        println("tabs: " + (0 until tabs.size()).map { tabs.getItem(it) }.joinToString { (if (it.isChecked) "[x] " else "") + it.title })
        val tab = AppHost.player(activity).currentId
        val groups = if (tab == 1) R.id.category_list else R.id.group_list
        println("groups: " + AppHost.screenTexts(AppHost.screen<RecyclerView>(activity, tab, groups)).joinToString(" | "))
        println("channels: " + AppHost.screenTexts(AppHost.screen<RecyclerView>(activity, tab, R.id.channel_grid)).joinToString(" | "))
    }
}
