package com.bravoro.mytv

import android.content.ContentProvider
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.AppInitializer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bravoro.mytv.stubs.StandInServer
import com.google.android.exoplayer2.Player
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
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
    const val DEVICE = "5e1f0c2a9b7d3e41"
    val server: StandInServer by lazy {
        // Built once per test JVM on first use, and pointAppHere runs then. The catalogue path
        // comes from -Dmytv.catalogue or falls back to the default.
        StandInServer(File(System.getProperty("mytv.catalogue", "../stubs/catalogue.json"))).also { it.pointAppHere() }
    }

    /**
     * The copy is taken before catalogue() assigns anything, so it always holds the catalogue as
     * first loaded.
     */
    private val sample by lazy { server.catalogue.deepCopy() }

    /** A fresh copy of the sample catalogue, whose settings a test may change. */
    fun catalogue(vararg settings: Pair<String, String>) {
        server.catalogue = sample.deepCopy()
        val list = server.catalogue.getAsJsonArray("settings")
        for ((name, flag) in settings) {
            // A setting named again replaces the old entry, so no name appears twice.
            list.removeAll { it.asJsonObject["name"].asString == name }
            list.add(com.google.gson.JsonObject().apply { addProperty("name", name); addProperty("flag", flag) })
        }
        // The log is cleared so that later counts include only requests made after this call.
        server.log.clear()
    }

    /** The process start: the merged manifest's content providers, as a device sets them up. */
    fun startProcess() {
        // Touching server builds it and runs pointAppHere before any provider starts.
        server
        // Each test is a new process, so androidx.startup's singleton starts afresh and runs its
        // initializers (ProcessLifecycleOwner's among them) for this test's application.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // A device has an ANDROID_ID; Robolectric's has none until one is set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, DEVICE)
        // Providers are set up in the order they appear in the merged manifest.
        for ((name, authority) in providers) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(name) as Class<ContentProvider>, authority)
        }
    }

    /** The merged manifest's providers, as name to authority. */
    private val providers by lazy {
        val config = Properties().apply {
            AppHost::class.java.getResourceAsStream("/com/android/tools/test_config.properties").use { load(it) }
        }
        val manifest = File(config.getProperty("android_merged_manifest")).readText()
        // The pattern needs android:name before android:authorities within the tag; a provider
        // written the other way round is skipped.
        Regex("<provider[^>]*?android:name=\"([^\"]+)\"[^>]*?android:authorities=\"([^\"]+)\"", RegexOption.DOT_MATCHES_ALL)
            .findAll(manifest).map { it.groupValues[1] to it.groupValues[2] }.toList()
    }

    fun launch(intent: Intent? = null): ActivityController<MainActivity> {
        startProcess()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /**
     * Tag "0" must hold a basePlayerFragment, or the cast fails.
     */
    fun player(activity: MainActivity) = activity.supportFragmentManager.findFragmentByTag("0") as basePlayerFragment

    /** A view of the screen MainActivity or the player holds under tag (1 Planet, 2 IPTV, 4 About). */
    fun <T : View> screen(activity: MainActivity, tag: Int, id: Int = View.NO_ID): T =
        activity.supportFragmentManager.findFragmentByTag(tag.toString())!!.view!!.let { if (id == View.NO_ID) it else it.findViewById(id) } as T

    /** Whether the stream playing reaches STATE_READY and plays on, its playlist loaded again, with no retry. */
    fun playsOn(activity: MainActivity, playlist: String): Boolean {
        val exo = player(activity).exoplayer!!
        if (!waitUntil { exo.playbackState == Player.STATE_READY }) return false
        // Playlist requests are counted now, so the next wait can see a further reload.
        val loads = server.log.count { playlist in it }
        return waitUntil { server.log.count { playlist in it } > loads } && exo.isPlaying && player(activity).retryCount == 0
    }

    /** Launches the app and waits until the player screen has applied its settings. */
    fun started(intent: Intent? = null): MainActivity {
        val activity = launch(intent).get()
        // If the wait times out, the activity is still returned.
        waitUntil { player(activity).isSettingInitialized() }
        return activity
    }

    /** Pulls a SwipeRefreshLayout down, as a person does to refresh. */
    fun pull(layout: View) =
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout)
                as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    /** Taps the row of a list that shows text, once the list shows it. */
    fun tap(list: View, text: String) {
        // The wait's result is ignored; if the row never shows, the !! below throws.
        waitUntil { row(list, text) != null }
        row(list, text)!!.performClick()
        // done() is never true, so this runs the full second and lets the tap's work settle.
        waitUntil(1) { false }
    }

    private fun row(list: View, text: String) =
        (list as ViewGroup).let { l -> (0 until l.childCount).map { l.getChildAt(it) }.firstOrNull { text in screenTexts(it) } }

    /** Runs the main looper, letting the app's network calls come back, until done() or the time is up. */
    fun waitUntil(seconds: Long = 10, done: () -> Boolean): Boolean {
        // For example, seconds = 10 gives a deadline 10,000 ms ahead. Each pass idles the main
        // looper for 50 ms and sleeps 20 ms.
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        // One last check after the deadline, so a condition met on the final pass still returns
        // true.
        return done()
    }

    /** The texts a person sees on the screen, in order. */
    fun screenTexts(view: View): List<String> = when {
        // Hidden views are left out, and their children with them.
        !view.isShown -> emptyList()
        // Blank texts are dropped.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { screenTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
