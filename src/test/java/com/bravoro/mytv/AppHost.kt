package com.bravoro.mytv

import android.content.ContentProvider
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bravoro.mytv.stubs.StandInServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration
import java.util.Properties

/**
 * The host's part, as a device does it: the stand-in servers, the merged manifest's content
 * providers set up at process start, then MainActivity launched as the launcher starts it.
 */
object AppHost {
    val server: StandInServer by lazy {
        StandInServer(File(System.getProperty("mytv.catalogue", "../stubs/catalogue.json"))).also { it.pointAppHere() }
    }

    fun launch(intent: Intent? = null): ActivityController<MainActivity> {
        server
        val config = Properties().apply {
            AppHost::class.java.getResourceAsStream("/com/android/tools/test_config.properties").use { load(it) }
        }
        val manifest = File(config.getProperty("android_merged_manifest")).readText()
        Regex("<provider[^>]*?android:name=\"([^\"]+)\"[^>]*?android:authorities=\"([^\"]+)\"", RegexOption.DOT_MATCHES_ALL)
            .findAll(manifest).forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.setupContentProvider(Class.forName(it.groupValues[1]) as Class<ContentProvider>, it.groupValues[2])
            }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /** Runs the main looper, letting the app's network calls come back, until done() or the time is up. */
    fun waitUntil(seconds: Long = 10, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** The texts a person sees on the screen, in order. */
    fun screenTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { screenTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
