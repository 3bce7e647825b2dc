/*
 * Checks where the toolbar menu and the navigation drawer lead. Each item is fired with
 * performIdentifierAction and the looper is given a moment. The result is read either as the next
 * activity Robolectric recorded or as which fragment tags are visible.
 */
package com.bravoro.mytv

import android.content.Intent
import android.content.pm.PackageInfo
import androidx.core.view.GravityCompat
import com.bravoro.mytv.AppHost.screenTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The toolbar menu, the drawer and the About screen. */
@RunWith(RobolectricTestRunner::class)
class MenuTest {
    private lateinit var activity: MainActivity
    /**
     * True only for a fragment that exists under this tag and is visible; a missing fragment
     * counts as hidden.
     */
    private fun shown(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)?.isVisible == true
    /**
     * nextStartedActivity consumes the intent it returns, so each call yields the next one, or
     * null when none is left.
     */
    private fun opened() = shadowOf(activity).nextStartedActivity

    /**
     * Opens the drawer, fires the item and waits one second (the condition is never true, so it
     * just runs out). It then checks that the drawer closed and returns any started intent. The
     * result is null for items that only switch screens.
     */
    private fun drawer(id: Int): Intent? {
        activity.drawerLayout.openDrawer(GravityCompat.START)
        activity.navView.menu.performIdentifierAction(id, 0)
        AppHost.waitUntil(1) { false }
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START))
        return opened()
    }

    @Test
    fun theToolbarMenuSharesAndSwitchesTabs() {
        AppHost.catalogue()
        activity = AppHost.started()
        activity.toolbar.menu.performIdentifierAction(R.id.action_share, 0)
        val chooser = opened()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real ACTION_SEND intent, which carries the share link as its text.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://share.tvapp.example/", share.getStringExtra(Intent.EXTRA_TEXT))

        activity.toolbar.menu.performIdentifierAction(R.id.action_global, 0)
        AppHost.waitUntil(1) { false }
        // Tag "1" is the global screen; switching to India shows "2" and hides "1".
        assertTrue(shown("1") && !shown("2"))
        activity.toolbar.menu.performIdentifierAction(R.id.action_india, 0)
        AppHost.waitUntil(1) { false }
        assertTrue(shown("2") && !shown("1"))
    }

    @Test
    fun theDrawerOpensPagesTabsAndAbout() {
        AppHost.catalogue()
        activity = AppHost.started()
        assertEquals("http://tvportal.example", drawer(R.id.nav_web)!!.dataString)
        assertEquals("http://tvportal.example/privacy.php", drawer(R.id.nav_privacy)!!.dataString)
        assertEquals("http://www.telegram.me/tvapp_helpdesk", drawer(R.id.nav_support)!!.dataString)
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "org.telegram.messenger" })
        assertEquals("tg://resolve?domain=tvapp_channel", drawer(R.id.nav_telegram)!!.dataString)
        assertEquals(activity.getString(R.string.moreapps), drawer(R.id.nav_more)!!.dataString)
        assertEquals(Intent.ACTION_CHOOSER, drawer(R.id.nav_share)!!.action)

        drawer(R.id.globalActivity)
        assertTrue(shown("1"))
        drawer(R.id.nav_about)
        // About is shown as fragment "4" in place of the player fragment "0".
        assertTrue(shown("4") && !shown("0"))
        assertEquals(listOf("MyTV\nVersion 2.0"), screenTexts(AppHost.screen(activity, 4)))
        drawer(R.id.playActivity)
        // Choosing the player again brings back "0" with "2" and hides About.
        assertTrue(shown("0") && shown("2") && !shown("4"))
    }
}
