package com.bravoro.mytv

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The README's start: the stand-in servers with the sample catalogue, then the app as the launcher
 * starts it; it waits for the app to load and prints what the screen shows, then taps the texts
 * that -Dmytv.tap names and prints the player's state. No assertions.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        println("stand-in at ${AppHost.server.base}")
        val activity = AppHost.launch().get()
        // done() is never true, so this always waits the full 15 seconds for loading to finish.
        AppHost.waitUntil(15) { false }
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu
        val player = AppHost.player(activity)
        fun show() {
            println("title: " + activity.toolbar.title + " " + activity.findViewById<TextView>(R.id.title_text).text)
            println("tabs: " + (0 until tabs.size()).map { tabs.getItem(it) }.joinToString { (if (it.isChecked) "[x] " else "") + it.title })
            val tab = player.currentId
            // Tab 1 lists its groups in category_list; every other tab uses group_list.
            val groups = if (tab == 1) R.id.category_list else R.id.group_list
            println("groups: " + AppHost.screenTexts(AppHost.screen<RecyclerView>(activity, tab, groups)).joinToString(" | "))
            println("channels: " + AppHost.screenTexts(AppHost.screen<RecyclerView>(activity, tab, R.id.channel_grid)).joinToString(" | "))
        }
        show()
        // -Dmytv.tap="Planet TV,Sports,Sky Sports": taps each text (or view id) shown, in turn, as a person does.
        val taps = System.getProperty("mytv.tap", "").split(",").map { it.trim() }.filter { it.isNotEmpty() }
        for (text in taps) {
            var view = shown(activity.window.decorView, text)
            if (view == null) println("\nno \"$text\" on the screen") else println("\ntapped \"$text\"")
            // This climbs to the nearest clickable ancestor. If there is none, view ends null and
            // nothing is clicked.
            while (view != null && !view.isClickable) view = view.parent as? View
            view?.performClick()
            AppHost.waitUntil(2) { false }
            show()
        }
        // The player state is printed only when taps were given, after about 10 and 20 more
        // seconds.
        if (taps.isNotEmpty()) for (second in listOf(10, 20)) {
            AppHost.waitUntil(10) { false }
            // If the player fragment has no exoplayer yet, the state report stops here.
            val exo = player.exoplayer ?: break
            // playbackState runs from 1 to 4, so the empty entry at index 0 is never picked.
            println("player after $second s: " + listOf("", "IDLE", "BUFFERING", "READY", "ENDED")[exo.playbackState] +
                    (if (exo.isPlaying) ", playing" else "") + ", retries ${player.retryCount}" +
                    (ShadowToast.getTextOfLatestToast()?.let { ", toast: $it" } ?: ""))
        }
    }

    private fun shown(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text?.toString() == text -> view
        // runCatching covers ids that getResourceEntryName cannot resolve, which then count as no
        // match.
        view.id != View.NO_ID && runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), text) }
        else -> null
    }
}
