/*
 * Starts MainActivity with catalogue flags that vary per test and checks how the player fragment
 * applies them. The checks cover the checked tab and currentId, the ad frequency, tabs turned off,
 * a failed settings fetch with its refresh button, the update prompt and the ad views. Private ad
 * state is reached through binding and reflection.
 */
package com.bravoro.mytv

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The player screen applies the server settings; the update prompt; ads. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Test
    fun startAppliesTheSettings() {
        AppHost.catalogue("defaulttv" to "planettv", "interstitialFrequency" to "4")
        val activity = AppHost.started()
        val player = AppHost.player(activity)
        val menu = player.binding.bottomNavigation.menu
        // defaulttv=planettv checks the Planet item, sets currentId 1 and shows fragment "1".
        assertTrue(menu.findItem(R.id.nav_planet).isChecked)
        assertEquals(1, player.currentId)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("1")!!.isVisible)
        assertEquals(4, player.adFrequency)
        assertEquals(View.GONE, player.binding.statusImage.visibility)
        // With the default catalogue's version, no update prompt is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun aDisabledTabIsRemoved() {
        // A tab flag of "false" removes that item. IPTV, id 2, becomes the checked tab.
        AppHost.catalogue("planettv" to "false")
        val player = AppHost.player(AppHost.started())
        val menu = player.binding.bottomNavigation.menu
        assertNull(menu.findItem(R.id.nav_planet))
        assertTrue(menu.findItem(R.id.nav_iptv).isChecked)
        assertEquals(2, player.currentId)
    }

    @Test
    fun aFailedFetchOffersRefresh() {
        AppHost.catalogue()
        // Without "settings", setting.php throws inside the server and is answered with 500, so
        // the fetch fails.
        val settings = AppHost.server.catalogue.remove("settings")
        val activity = AppHost.launch().get()
        val player = AppHost.player(activity)
        assertTrue(AppHost.waitUntil { player.binding.btnRefresh.visibility == View.VISIBLE })
        // An empty string is what getSettingFor gives while no settings are loaded.
        assertEquals("", player.getSettingFor("iptv"))

        AppHost.server.catalogue.add("settings", settings)
        // After the data is restored, the refresh button fetches again, hides itself and shows the
        // IPTV fragment.
        player.binding.btnRefresh.performClick()
        assertTrue(AppHost.waitUntil { player.getSettingFor("iptv") == "true" })
        assertEquals(View.GONE, player.binding.btnRefresh.visibility)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("2")!!.isVisible)
    }

    @Test
    fun anotherVersionPromptsAnUpdate() {
        AppHost.catalogue("android" to "2.5")
        val activity = AppHost.started()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The prompt cannot be dismissed, and its message names the new version in parentheses.
        assertFalse(shadowOf(dialog).isCancelable)
        assertTrue(shadowOf(dialog).message.contains("(2.5)"))

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.waitUntil(1) { false }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The download link is built from the catalogue's version, here 2.5.
        assertEquals("https://downloads.example/livetv/download/MyTV_2.5.apk", opened.dataString)
    }

    @Test
    fun adsLoadWhenTurnedOn() {
        AppHost.catalogue("bannerAd" to "true", "interstitialAd" to "true")
        val player = AppHost.player(AppHost.started())
        assertTrue(player.binding.adContainer.getChildAt(0) is AdView)
        assertTrue(player.adView!!.isLoading)
        // mInterstitialAd is private, so it is read by reflection to check that it started
        // loading.
        val interstitial = basePlayerFragment::class.java.getDeclaredField("mInterstitialAd")
            .apply { isAccessible = true }.get(player) as InterstitialAd
        assertTrue(interstitial.isLoading)

        AppHost.catalogue("bannerAd" to "false", "interstitialAd" to "false")
        val plain = AppHost.player(AppHost.started())
        // With both ad flags off, no AdView is added and adView stays null.
        assertEquals(0, plain.binding.adContainer.childCount)
        assertNull(plain.adView)
    }
}
