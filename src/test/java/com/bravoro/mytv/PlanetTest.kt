/*
 * Tests the Planet tab, which the catalogue makes the default through defaulttv, against the local
 * HTTP server. The app gets its categories and a sign from api.php, then fetches each category's
 * channels from livetv/planet/{cid}.json. Before playing, it trades the sign at token.php for a
 * video token; the server refuses a wrong sign or a missing token.
 */
package com.bravoro.mytv

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravoro.mytv.AppHost.screenTexts
import com.bravoro.mytv.AppHost.server
import com.bravoro.mytv.AppHost.tap
import com.bravoro.mytv.AppHost.waitUntil
import com.bravoro.mytv.network.PlanetChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Planet TV tab and playing a Planet channel. */
@RunWith(RobolectricTestRunner::class)
class PlanetTest {
    private lateinit var activity: MainActivity
    private val categories get() = AppHost.screen<RecyclerView>(activity, 1, R.id.category_list)
    private val grid get() = AppHost.screen<RecyclerView>(activity, 1, R.id.channel_grid)

    /**
     * Must come after any setList seeding, because the started activity reads the saved
     * favourites.
     */
    private fun openPlanetTab() {
        AppHost.catalogue("defaulttv" to "planettv")
        activity = AppHost.started()
    }

    @Test
    fun categoriesAndTheirChannels() {
        openPlanetTab()
        // "Favorite" is listed before the catalogue categories. The log shows api.php was called
        // with this device's id.
        assertTrue(waitUntil { screenTexts(categories) == listOf("Favorite", "Indian TV", "Sports", "Kids Zone", "Movies") })
        assertTrue(server.log.any { it.startsWith("200 /beta/api.php?device_id=${AppHost.DEVICE} ") })
        assertTrue(waitUntil { screenTexts(grid) == listOf("DD National") })

        tap(categories, "Sports")
        assertTrue(waitUntil { screenTexts(grid) == listOf("Willow Cricket", "Star Sports 1", "Sky Sports", "Golf Live") })
        tap(categories, "Movies")
        assertTrue(waitUntil { screenTexts(grid) == listOf("Star Movies HD", "Cinema One") })
        tap(categories, "Sports")
        assertTrue(waitUntil { screenTexts(grid).firstOrNull() == "Willow Cricket" })
        // The feed is fetched once even though the test switched away and back, so a category
        // already seen is not requested again.
        assertEquals(1, server.log.count { it.contains("/livetv/planet/12.json") })

        val adapter = grid.adapter
        AppHost.pull(AppHost.screen(activity, 1, R.id.pullToRefresh))
        // A new adapter with Sports still first shows that the pull rebuilt the grid and kept the
        // chosen category.
        assertTrue(waitUntil { grid.adapter !== adapter && screenTexts(grid).firstOrNull() == "Willow Cricket" })
    }

    @Test
    fun savedFavouritesOpenFirst() {
        // Favourites saved under "MyPlanet" before start make the grid open on them.
        setList(RuntimeEnvironment.getApplication(), "MyPlanet", listOf(PlanetChannel("Golf Live", "/planet/golf.m3u8", "golf.png")))
        openPlanetTab()
        assertTrue(waitUntil { screenTexts(grid) == listOf("Golf Live") })
    }

    @Test
    fun aTileLosesItsBorderWhenNoFavouriteIsLeft() {
        val tile = View(RuntimeEnvironment.getApplication())
        tile.setBackgroundColor(Color.parseColor("#FCC920"))
        // No favourites are saved, so bindBorder sets the highlighted tile back to transparent.
        bindBorder(tile, PlanetChannel("Golf Live", "/planet/golf.m3u8", "golf.png"))
        assertEquals(Color.TRANSPARENT, (tile.background as ColorDrawable).color)
    }

    @Test
    fun playingAChannelAppendsItsVideoToken() {
        openPlanetTab()
        tap(categories, "Sports")
        tap(grid, "Sky Sports")
        assertTrue(waitUntil { server.log.any { it.startsWith("200 /planet/skysports.m3u8?token=") } })
        // token.php was called with the same device id and the sign issued by api.php.
        assertTrue(server.log.any { it.startsWith("200 /beta/token.php?device_id=${AppHost.DEVICE}&wmsAuthSign=") })
        assertEquals("Sky Sports", activity.findViewById<TextView>(R.id.title_text).text)
        // One tap counts as one click.
        assertEquals(1, AppHost.player(activity).clicknumber)
        assertTrue(AppHost.playsOn(activity, "/planet/skysports.m3u8"))

        // The stand-in accepts only the newest sign it issued.
        tap(grid, "Golf Live")
        assertTrue(waitUntil { server.log.any { it.startsWith("200 /planet/golf.m3u8?token=") } })
        // Two token.php calls, one per channel played, and no 403 at all. So the second call sent
        // the sign returned by the first.
        assertEquals(2, server.log.count { it.startsWith("200 /beta/token.php") })
        assertEquals(0, server.log.count { it.startsWith("403") })
    }
}
