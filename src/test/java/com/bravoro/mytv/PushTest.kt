/*
 * Sends FCM data messages straight to MyFirebaseMessagingService.onMessageReceived and checks what
 * it does. Channel data posts a notification and starts MainActivity with the channel. A link or
 * other data starts a view intent. Nothing happens while MainActivity is in the foreground.
 * Activities launched here are kept in controller so leave() can tear them down.
 */
package com.bravoro.mytv

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.bravoro.mytv.AppHost.server
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

/** Push messages, handled while the app is in the background. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * All notifications posted so far, read through the Robolectric shadow of NotificationManager.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    private var controller: ActivityController<MainActivity>? = null

    /** The app leaves the foreground, so that the next test starts in the background. */
    @After
    fun leave() {
        controller?.pause()?.stop()?.destroy()
        AppHost.waitUntil(2) { false }
    }

    private fun receive(vararg data: Pair<String, String>) {
        // A fresh service is built through Robolectric for each message, so onCreate has run
        // before the message arrives.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("sender@gcm.googleapis.com").setData(mapOf(*data)).build())
    }

    @Test
    fun aChannelMessageOpensTheAppOnThatChannel() {
        AppHost.catalogue()
        AppHost.startProcess()
        receive("tv" to "iptv", "url" to server.base + "iptv/hits.m3u8", "channel" to "Hits FM TV", "image" to server.base + "img/hits.png")
        assertEquals(1, notifications.size)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals("Hits FM TV", intent.getStringExtra("channel"))

        controller = AppHost.launch(intent)
        val activity = controller!!.get()
        assertTrue(AppHost.waitUntil { server.log.any { it.startsWith("200 /iptv/hits.m3u8") } })
        assertEquals("Hits FM TV", activity.findViewById<TextView>(R.id.title_text).text)
        // Id 2 is the IPTV tab, the same value SettingsTest sees when IPTV is the checked tab.
        assertEquals(2, AppHost.player(activity).currentId)
    }

    @Test
    fun linkAndOtherMessagesOpenAPage() {
        AppHost.startProcess()
        receive("link" to "https://news.example/today")
        // A "link" entry opens that address.
        assertEquals("https://news.example/today", shadowOf(app).nextStartedActivity.dataString)
        receive("title" to "Hello")
        // Data with neither a channel nor a link falls back to a view intent. peek does not
        // consume it, so the next line reads the same intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).peekNextStartedActivity().action)
        assertEquals("http://www.google.com", shadowOf(app).nextStartedActivity.dataString)

        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("token-1")
        // A new token is only written to the log under this tag.
        assertTrue(ShadowLog.getLogsForTag("MyFirebaseMsgService").any { it.msg == "Refreshed token: token-1" })
    }

    @Test
    fun nothingHappensInTheForeground() {
        AppHost.catalogue()
        controller = AppHost.launch()
        AppHost.waitUntil(1) { false }
        // Clears every intent the launch started, so the null check below sees only what the push
        // itself would start.
        while (shadowOf(app).nextStartedActivity != null) Unit
        receive("link" to "https://news.example/today")
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(0, notifications.size)
    }
}
