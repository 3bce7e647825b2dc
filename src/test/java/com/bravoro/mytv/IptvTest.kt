/*
 * Tests the IPTV tab through a started MainActivity. Each test resets the server data with
 * AppHost.catalogue(), saves any recents or favourites with setList, then calls open(), so that
 * the activity reads what was saved. Assertions poll the group list and the channel grid with
 * waitUntil. They also check the server log, whose entries read "STATUS path?query User-Agent",
 * and the channel names read back by saved().
 */
package com.bravoro.mytv

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bravoro.mytv.AppHost.screenTexts
import com.bravoro.mytv.AppHost.server
import com.bravoro.mytv.AppHost.tap
import com.bravoro.mytv.AppHost.waitUntil
import com.bravoro.mytv.network.IPTVChannel
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The IPTV tab, recents and favourites. */
@RunWith(RobolectricTestRunner::class)
class IptvTest {
    private lateinit var activity: MainActivity
    private val context get() = RuntimeEnvironment.getApplication()
    private fun view(id: Int) = AppHost.screen<View>(activity, 2, id)
    /**
     * These getters look the view up again on every use through the current activity, so they stay
     * correct after open() replaces it.
     */
    private val groups get() = view(R.id.group_list) as RecyclerView
    private val grid get() = view(R.id.channel_grid) as RecyclerView
    /**
     * Reads the list stored under key as IPTVChannel items and keeps only their names, in stored
     * order, so assertions compare plain titles.
     */
    private fun saved(key: String) = getFavList(context, key, object : TypeToken<List<IPTVChannel>>() {}.type)
        .map { (it as IPTVChannel).channel }
    private fun open() { activity = AppHost.started() }

    @Test
    fun groupsAndTheirChannelsAreCachedByVersion() {
        AppHost.catalogue()
        open()
        // The two fixed entries come before the catalogue groups. With no recents or favourites
        // saved, the grid shows the first catalogue group, News.
        assertTrue(waitUntil { screenTexts(groups) == listOf("Recent", "Favorites", "News", "Music", "Kids") })
        assertTrue(waitUntil { screenTexts(grid) == listOf("News 24", "World Report") })
        tap(groups, "Music")
        assertTrue(waitUntil { screenTexts(grid) == listOf("Hits FM TV", "Star Movies HD") })
        // "3" is the IPTV version of the default catalogue, saved once the groups were fetched.
        assertEquals("3", getPrefString(context, PREF_CACHED_IPTV_VERSION))

        // The old adapter is kept so the next check can prove that the pull rebuilt the grid while
        // Music stayed selected.
        val adapter = grid.adapter
        AppHost.pull(view(R.id.pullToRefresh))
        assertTrue(waitUntil { grid.adapter !== adapter && screenTexts(grid) == listOf("Hits FM TV", "Star Movies HD") })

        open()
        assertTrue(waitUntil { screenTexts(groups).size == 5 })
        // Exactly one iptv.php request across the first start, the pull and the reopen. Because
        // the version is unchanged, the groups come from the cache each time.
        assertEquals(1, server.log.count { it.contains("/iptv.php") })

        // Raising iptv_ver to 4 makes the next start fetch iptv.php again and save the new
        // version.
        AppHost.catalogue("iptv_ver" to "4")
        open()
        assertTrue(waitUntil { server.log.any { it.contains("/iptv.php") } })
        assertTrue(waitUntil { getPrefString(context, PREF_CACHED_IPTV_VERSION) == "4" })
    }

    @Test
    fun recentsOrElseFavouritesOpenFirst() {
        AppHost.catalogue()
        setList(context, PREF_MY_IPTV, listOf(IPTVChannel("/img/toons.png", "Toon Time", "/iptv/toons.m3u8")))
        open()
        // With only favourites saved, the grid opens on them.
        assertTrue(waitUntil { screenTexts(grid) == listOf("Toon Time") })

        setList(context, PREF_RECENT_IPTV, listOf(IPTVChannel("/img/hits.png", "Hits FM TV", "/iptv/hits.m3u8")))
        // Once recents are also saved, they take precedence over favourites.
        open()
        assertTrue(waitUntil { screenTexts(grid) == listOf("Hits FM TV") })
    }

    @Test
    fun playingKeepsRecentsAndUserAgents() {
        AppHost.catalogue()
        // Thirty old recents are saved so the test can check how new plays are added and how the
        // list is trimmed.
        setList(context, PREF_RECENT_IPTV, (1..30).map { IPTVChannel("x.png", "Old $it", "http://old.example/$it.m3u8") })
        open()
        tap(groups, "News")
        tap(grid, "World Report")
        // Each log line ends with the user agent, so this proves World Report was requested with
        // its own agent, WorldPlayer/1.0.
        assertTrue(waitUntil { server.log.any { it.startsWith("200 /iptv/world.m3u8 WorldPlayer/1.0") } })
        tap(grid, "News 24")
        assertTrue(waitUntil { server.log.any { it.startsWith("200 /iptv/news24.m3u8 MyTV/2.0") } })
        assertTrue(AppHost.playsOn(activity, "/iptv/news24.m3u8"))
        tap(grid, "World Report")
        // Playing World Report, News 24, then World Report again moves the repeat to the front
        // instead of adding it twice. The list ends at 28 entries: the two played channels and 26
        // old ones, with Old 1 first.
        assertEquals(listOf("World Report", "News 24", "Old 1"), saved(PREF_RECENT_IPTV).take(3))
        assertEquals(28, saved(PREF_RECENT_IPTV).size)

        tap(groups, "Music")
        tap(grid, "Star Movies HD")
        // The "?token=" query on a 200 answer shows the app added a video token that the server
        // accepted for this Planet stream.
        assertTrue(waitUntil { server.log.any { it.startsWith("200 /planet/starmovies.m3u8?token=") } })
        val player = AppHost.player(activity).binding.videoView
        player.findViewById<View>(R.id.exo_nofav).performClick()
        assertEquals(listOf("Star Movies HD"), saved(PREF_MY_IPTV))
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.exo_fav).visibility)
        tap(groups, "Favorites")
        assertTrue(waitUntil { screenTexts(grid) == listOf("Star Movies HD") })
    }

    @Test
    fun theFavouriteButtonAddsAndRemoves() {
        AppHost.catalogue()
        open()
        val player = AppHost.player(activity).binding.videoView
        tap(grid, "World Report")
        player.findViewById<View>(R.id.exo_nofav).performClick()
        assertEquals(listOf("World Report"), saved(PREF_MY_IPTV))
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.exo_fav).visibility)
        assertTrue(waitUntil {
            // Child 1 of the News grid is World Report. Its tile takes the same highlight colour
            // that PlanetTest paints before bindBorder clears it.
            grid.getChildAt(1).findViewById<View>(R.id.contentWrapper).background.let { it is ColorDrawable && it.color == 0xFFFCC920.toInt() }
        })

        tap(groups, "Favorites")
        assertTrue(waitUntil { screenTexts(grid) == listOf("World Report") })
        player.findViewById<View>(R.id.exo_fav).performClick()
        assertEquals(emptyList<String>(), saved(PREF_MY_IPTV))
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.exo_nofav).visibility)
        tap(groups, "Favorites")
        // With no favourites left, the grid is empty and the fav_guide hint is shown instead.
        assertTrue(waitUntil { screenTexts(grid).isEmpty() && view(R.id.fav_guide).visibility == View.VISIBLE })
    }
}
