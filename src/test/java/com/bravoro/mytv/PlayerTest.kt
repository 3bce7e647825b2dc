/*
 * Tests the player fragment of screen 2: giving up after failed retries, the fullscreen dialog and
 * orientation, seeking back to live, counting toward interstitials, and resuming after recreation.
 * Tests that need the ActivityController use AppHost.launch() and wait for the player settings
 * before tapping; the others use AppHost.started(). requests() counts only 200 and 404 answers for
 * a path, whatever the user agent.
 */
package com.bravoro.mytv

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravoro.mytv.AppHost.server
import com.bravoro.mytv.AppHost.tap
import com.bravoro.mytv.AppHost.waitUntil
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The player's retries, fullscreen, interstitial and rotation. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private lateinit var activity: MainActivity
    private val player get() = AppHost.player(activity)
    private val grid get() = AppHost.screen<RecyclerView>(activity, 2, R.id.channel_grid)
    private fun requests(path: String) = server.log.count { it.startsWith("200 $path") || it.startsWith("404 $path") }

    @Test
    fun aFailingStreamIsRetriedTwiceThenGivenUp() {
        AppHost.catalogue()
        // The URL is absolute, so the server's stream lookup never matches the request path
        // "/gone.m3u8" against it and answers every request with 404.
        server.catalogue.getAsJsonArray("iptv")[0].asJsonObject.getAsJsonArray("channels").add(JsonObject().apply {
            addProperty("image", "/img/gone.png"); addProperty("channel", "Gone"); addProperty("url", server.base + "gone.m3u8"); addProperty("ua", "GonePlayer/1")
        })
        val controller = AppHost.launch()
        activity = controller.get()
        waitUntil { player.isSettingInitialized() }
        tap(grid, "Gone")
        // Up to 40 seconds are allowed because all three attempts must fail before the toast
        // appears.
        assertTrue(waitUntil(40) { ShadowToast.getTextOfLatestToast() == "Failed to play. Please try different channel." })
        // Three attempts with the same URL and user agent, each loaded four times by ExoPlayer.
        assertEquals(12, server.log.count { it == "404 /gone.m3u8 GonePlayer/1" })
        // After giving up, no URL is left as playing.
        assertNull(player.playingUrl)
        assertEquals("Failed to play", player.binding.videoView.findViewById<TextView>(R.id.exo_error_message).text)

        controller.pause().resume()
        waitUntil(2) { false }
        // Still 12 after pause and resume, so resuming does not restart a stream the player gave
        // up on.
        assertEquals(12, requests("/gone.m3u8"))
        tap(grid, "News 24")
        // Another channel still plays after a failure.
        assertTrue(waitUntil { requests("/iptv/news24.m3u8") > 0 })
    }

    @Test
    fun fullscreenOpensAndCloses() {
        AppHost.catalogue()
        activity = AppHost.started()
        tap(grid, "News 24")
        val button = player.binding.videoView.findViewById<View>(R.id.exo_fullscreen_button)
        button.performClick()
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        assertTrue(dialog.isShowing)
        // Opening fullscreen forces landscape; closing it with Back restores portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertFalse(dialog.isShowing)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)

        // Turning to landscape opens it, except within the second after a manual close.
        RuntimeEnvironment.setQualifiers("+land")
        // A 90-degree turn while in landscape opens the dialog. The button then closes it, and a
        // turn right away is ignored. After a two-second wait, the same turn opens it again.
        player.orientationListener!!.onOrientationChanged(90)
        assertTrue(dialog.isShowing)
        button.performClick()
        player.orientationListener!!.onOrientationChanged(90)
        assertFalse(dialog.isShowing)
        waitUntil(2) { false }
        player.orientationListener!!.onOrientationChanged(90)
        assertTrue(dialog.isShowing)
    }

    @Test
    fun returnToLiveSeeksToTheDefaultPosition() {
        AppHost.catalogue()
        activity = AppHost.started()
        player.exoplayer!!.seekTo(5000)
        player.binding.videoView.findViewById<View>(R.id.exo_ffwd).performClick()
        // Starting at 5000 ms, exo_ffwd jumps back to position 0 rather than moving forward.
        assertEquals(0, player.exoplayer!!.currentPosition)
    }

    @Test
    fun channelChangesCountTowardsTheInterstitial() {
        AppHost.catalogue("interstitialAd" to "true", "interstitialFrequency" to "2")
        activity = AppHost.started()
        tap(grid, "News 24")
        // Each channel change adds one: 1 after the first tap, 2 after the second, with the
        // frequency set to 2.
        assertEquals(1, player.interstitialTracker)
        tap(grid, "World Report")
        assertEquals(2, player.interstitialTracker)
        // No ad server answers, so no interstitial is loaded and the stream plays.
        assertTrue(waitUntil { requests("/iptv/world.m3u8") >= 2 })
        // Still 2 after the stream has played, so the count was not reset.
        assertEquals(2, player.interstitialTracker)
    }

    @Test
    fun theChannelPlaysAgainAfterRotation() {
        AppHost.catalogue()
        val controller = AppHost.launch()
        activity = controller.get()
        waitUntil { player.isSettingInitialized() }
        tap(grid, "World Report")
        assertTrue(waitUntil { requests("/iptv/world.m3u8") > 0 })
        player.binding.videoView.findViewById<View>(R.id.exo_nofav).performClick()
        RuntimeEnvironment.setQualifiers("+land")
        // Recreating in landscape brings back the same channel, opens the fullscreen dialog and
        // keeps the favourite state.
        activity = controller.recreate().get()
        // Clearing the log here means the next count sees only requests made after recreation.
        server.log.clear()
        assertTrue(waitUntil { requests("/iptv/world.m3u8") > 0 })
        assertTrue((ShadowDialog.getLatestDialog() as Dialog).isShowing)
        assertEquals(View.VISIBLE, player.binding.videoView.findViewById<View>(R.id.exo_fav).visibility)
    }
}
