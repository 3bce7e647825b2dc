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
        val lists = ArrayList<RecyclerView>()
        fun find(v: android.view.View) {
            if (v is RecyclerView && v.isShown) lists.add(v)
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { find(v.getChildAt(it)) }
        }
        find(activity.window.decorView)
        println("groups: " + AppHost.screenTexts(lists[0]).joinToString(" | "))
        println("channels: " + AppHost.screenTexts(lists[1]).joinToString(" | "))
    }
}
