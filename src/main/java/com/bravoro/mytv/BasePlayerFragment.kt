/*
 * Hosts one ExoPlayer that plays HLS streams for two tab fragments, tagged 1 and 2, which live in
 * the same fragment manager as this fragment and are switched by hiding and showing. A coroutine
 * fetches remote settings at creation, and disableRestricted then uses them to remove tabs, load
 * ads, set the interstitial frequency, pick the first tab and check the app version. playUrl is
 * the single playback path, called again by error retries, onResume and the interstitial close
 * handler. Those calls share playingUrl, retryCount and interstitialTracker. The player exists
 * only between onStart and onStop, and fullscreen moves the PlayerView into a dialog and back.
 */
package com.bravoro.mytv

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.telephony.TelephonyManager
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.bravoro.mytv.databinding.BasePlayerFragmentBinding
import com.bravoro.mytv.iptv.iptvFragment
import com.bravoro.mytv.network.IPTVApi
import com.bravoro.mytv.network.IPTVChannel
import com.bravoro.mytv.network.IPTVSetting
import com.bravoro.mytv.network.PlanetChannel
import com.bravoro.mytv.planet.planetFragment
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.FirebaseInstanceId

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Bundle keys under which onSaveInstanceState stores the playing URL and the playback position.
 */
const val STATE_URL = "PlayingURL"
const val STATE_ORIENT = "PlayingOrientation"
const val STATE_POSITION = "PlayingPosition"
const val THRESHOLD = 20

class basePlayerFragment : Fragment() {
    lateinit var binding: BasePlayerFragmentBinding
    private  var planet : planetFragment? = null
    /**
     * Tag of the tab on screen in the shared fragment manager: 0 is this fragment itself, 1 the
     * planet tab and 2 the iptv tab. logView indexes its event name by it.
     */
    var currentId = 0
    private lateinit var playerView: PlayerView
    private lateinit var playerContainer: FrameLayout
    var exoplayer: SimpleExoPlayer? = null
    private lateinit var refreshButton : Button
    /**
     * URL last handed to the player. While it is null, onResume replays nothing and the
     * orientation listener never opens fullscreen.
     */
    var playingUrl : String? = null
    /**
     * Agent of the last playUrl call, passed again by error retries so a retry sends the same
     * agent.
     */
    var lastUserAgent = ""
    private var mFullScreenDialog: Dialog? = null
    private var mFullScreenIcon: ImageView? = null
    private var mFullScreenButton: FrameLayout? = null
    private var mExoPlayerFullscreen = false
    /**
     * Held true for one second after the fullscreen button closes fullscreen, so the orientation
     * listener does not reopen it while the configuration still reports landscape.
     */
    private var mExoPlayerFullscreenManuallyInteracted = false
    private lateinit var firebaseAnalytics : FirebaseAnalytics
    /**
     * Counts logView and logFav calls since the last bottom tab selection, which resets it to 0.
     */
    var clicknumber = 0
    /**
     * Consecutive playUrl calls for the same URL. A different URL or STATE_READY resets it, and
     * reaching 3 abandons playback.
     */
    var retryCount = 0
    var adView: AdView? = null
    /**
     * Chooses which child handles favourite clicks and how Fav_ events are named: 1 planet, 2
     * iptv.
     */
    var currentPlayingFragmentId = 1
    lateinit var settings : List<IPTVSetting>
    var orientationListener : OrientationEventListener? = null
    /**
     * Divisor for interstitialTracker. disableRestricted replaces it when the frequency setting is
     * non-empty.
     */
    var adFrequency = 5
    /**
     * Starts at 1 and grows on each counted channel change. With adFrequency 5, the ad is due when
     * it reaches 5, that is after four changes, and it then resets to 1.
     */
    var interstitialTracker = 1

    private lateinit var mInterstitialAd: InterstitialAd

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BasePlayerFragmentBinding.inflate(inflater)
        binding.lifecycleOwner = this

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)

        playerView = binding.videoView
        playerContainer = binding.mainMediaFrame
        refreshButton = binding.btnRefresh
        // The button appears only from the failure branch of getIPTVSettings and reruns the whole
        // settings load.
        refreshButton.setOnClickListener {
            getIPTVSettings()
        }
        // Open and close both use the dialog and the control view lookups, so these run before
        // anything can trigger fullscreen.
        initFullscreenDialog()
        initFullScreenButton()

        // Settings arrive asynchronously; tabs, ads and the first visible tab are applied only
        // once the load succeeds.
        getIPTVSettings()

        val navView: BottomNavigationView = binding.bottomNavigation
        navView.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                // Starts the Click counter over for the newly selected tab.
                clicknumber = 0
                when (item.itemId) {
                    R.id.nav_planet -> {
                        replaceFragment(1)
                    }
                    R.id.nav_iptv -> {
                        replaceFragment(2)
                    }
                }
                return true
            }
        })

        orientationListener = object : OrientationEventListener(context, SensorManager.SENSOR_DELAY_UI)
        {
            override fun onOrientationChanged(orientation: Int) {
                Log.d("orientation",orientation.toString())
                val configOrientation = resources.configuration.orientation
                // The sensor angle is only logged; the decision reads the current configuration.
                // Fullscreen therefore opens after the system has switched to landscape, and only
                // while something is playing.
                if(configOrientation == Configuration.ORIENTATION_LANDSCAPE && !mExoPlayerFullscreen
                    && !mExoPlayerFullscreenManuallyInteracted && playingUrl != null)
                    openFullscreenDialog()
            }
        }

        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w("MainActivity", "getInstanceId failed", task.exception)
                    return@OnCompleteListener
                }

                // Get new Instance ID token
                val token = task.result?.token

            })

        return binding.root
    }

    fun isSettingInitialized() : Boolean {
        // Reports whether a settings load has finished, successfully or not. getSettingFor throws
        // on the uninitialised property until then.
        return this::settings.isInitialized
    }

    fun handlePush(type : String, channel: IPTVChannel) {
        // commit() runs later on the main thread, so the child is looked up by tag only after a
        // 1000 ms delay, and the cast throws if it is still absent. For planet, the channel, url
        // and image fields are copied into a PlanetChannel.
        if(type == "planet") {
            replaceFragment(1)
            Handler().postDelayed({
                val childFragment = fragmentManager!!.findFragmentByTag("1") as planetFragment
                childFragment.play(PlanetChannel(channel.channel, channel.url,channel.image))
            }, 1000)

        }
        if(type == "iptv") {
            replaceFragment(2)
            Handler().postDelayed({
                val childFragment = fragmentManager!!.findFragmentByTag("2") as iptvFragment
                childFragment.play(channel)
            }, 1000)
        }
    }

    fun logView(type:String, value: String) {
        clicknumber +=1
        // Each event carries the ISO country code of the current mobile network.
        val phoneMgr = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val location:String = phoneMgr.networkCountryIso

        val bundle = Bundle()
        bundle.putString("ULocation", location)
        bundle.putString("Click", clicknumber.toString())
        bundle.putString(type, value)
        // currentId 1 gives View_Planet and 2 gives View_Iptv. With the base page shown, currentId
        // 0 yields index -1 and throws, so this is only meant for tabs 1 or 2.
        firebaseAnalytics.logEvent("View_" + listOf("Planet", "Iptv").get(currentId - 1), bundle)
    }

    fun logFav(type:String, value: String) {
        clicknumber +=1
        val phoneMgr = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val location:String = phoneMgr.networkCountryIso

        val bundle = Bundle()
        bundle.putString("ULocation", location)
        bundle.putString("Click", clicknumber.toString())
        bundle.putString(type, value)
        // Unlike logView, the name follows currentPlayingFragmentId rather than the tab on screen.
        firebaseAnalytics.logEvent("Fav_" + (listOf("Planet", "Iptv").get(currentPlayingFragmentId - 1)), bundle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written without a player. The URL key is left out when nothing is playing,
        // but the position is still written.
        if(exoplayer != null) {
            if(playingUrl != null)
                outState.putString(STATE_URL,playingUrl)
            outState.putLong(STATE_POSITION,exoplayer!!.getCurrentPosition())
        }
    }

    override fun onStart() {
        super.onStart()
        // A new player is built on every start and released on every stop, so playUrl can only
        // play between the two.
        initializeExoplayer()
        orientationListener?.enable()
    }
    override fun onResume() {
        super.onResume()
        // The URL equals playingUrl here, so this goes through the retry branch of playUrl and
        // adds to retryCount until STATE_READY resets it.
        if(playingUrl != null)
            playUrl(playingUrl!!)
    }
    override fun onStop() {
        super.onStop()
        releaseExoplayer()
        orientationListener?.disable()
    }

    fun getIPTVSettings() {
        refreshButton.visibility = View.GONE
        // A fresh main-dispatcher scope per call keeps the view updates after await on the main
        // thread.
        val coroutineScope = CoroutineScope(Dispatchers.Main)
        bindStatus(binding.statusImage, ApiStatus.LOADING)
        coroutineScope.launch {
            // The call returns a Deferred; network and parse failures surface from await inside
            // the try below.
            val getSettingsDeferred = IPTVApi.retrofitService.getSettings()
            try {
                val listResult = getSettingsDeferred.await()
                // Must be assigned before disableRestricted, which reads it through getSettingFor.
                settings = listResult.content

                try {
                    // Any exception while applying settings is swallowed, so the status still
                    // reaches DONE and the stored list stays.
                    disableRestricted()
                }catch (ex : Exception){}

                bindStatus(binding.statusImage, ApiStatus.DONE)
                refreshButton.visibility = View.GONE

            } catch (e: Exception) {
                // On failure an empty list is stored, so later getSettingFor calls return empty
                // strings. disableRestricted does not run, and the refresh button is offered.
                settings = emptyList()
                bindStatus(binding.statusImage, ApiStatus.DONE)
                refreshButton.visibility = View.VISIBLE
            }
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun disableRestricted() {
        val bottomNavigationView: BottomNavigationView = binding.bottomNavigation

        // tvs supplies the menu index for the checked item. tvsSortBy keeps only enabled tabs and
        // decides whether the default tab may be used.
        var tvs = mutableListOf(SETTING_IPTV, SETTING_PLANET)
        var tvsSortBy = mutableListOf(SETTING_PLANET, SETTING_IPTV)
        // Only the exact string false disables a tab; an absent setting, read as empty, leaves it
        // in place.
        if(getSettingFor(SETTING_PLANET) == "false") {
            bottomNavigationView.menu.removeItem(R.id.nav_planet)
            tvsSortBy.remove(SETTING_PLANET)
        }
        if(getSettingFor(SETTING_IPTV) == "false") {
            bottomNavigationView.menu.removeItem(R.id.nav_iptv)
            tvsSortBy.remove(SETTING_IPTV)

        }
        // Any mismatch with the installed versionName, including an absent setting read as empty,
        // opens the non-cancelable update dialog.
        if(getSettingFor(SETTING_ANDROID) != (activity!! as MainActivity).appVersion()) {
            showForceUpdateDialog(getSettingFor(SETTING_ANDROID))
        }
        // Each ad type loads only for the exact string true.
        if(getSettingFor(SETTING_BANNER_AD) == "true") {
            loadBannerAd()
        }
        if(getSettingFor(SETTING_INTERSTITIAL_AD) == "true") {
            loadInterstitialAd()
        }

        // A non-numeric value throws here and ends this method before the default tab is chosen;
        // getIPTVSettings swallows the exception.
        if(getSettingFor(SETTING_INTERSTITIAL_FREQ).length > 0 ) {
            adFrequency = getSettingFor(SETTING_INTERSTITIAL_FREQ).toInt()
        }

        // defaulttv is looked up among the tabs still enabled. If it is missing or disabled,
        // indexOf gives -1 and replaceFragment(0) is called; otherwise its tag is its place in
        // planettv, iptv. The menu index uses the full list order instead.
        var def = tvsSortBy.indexOf(getSettingFor(SETTING_DEFAULTTV))
        replaceFragment(if (def < 0) 0 else listOf(SETTING_PLANET, SETTING_IPTV).indexOf(getSettingFor(SETTING_DEFAULTTV)) + 1)
        // Worked values: a defaulttv of SETTING_PLANET gives tag 1 and menu index 1, while
        // SETTING_IPTV gives tag 2 and menu index 0.
        bottomNavigationView.menu.getItem(tvs.indexOf(getSettingFor(SETTING_DEFAULTTV))).isChecked = true
    }

    fun loadBannerAd() {
        // Every call adds another AdView to adContainer. The container becomes visible once an ad
        // loads and is hidden on failure.
        adView = AdView(context!!)
        adView?.adUnitId = "YOUR_BANNER_AD_UNIT_ID"
        adView?.adSize = AdSize.BANNER
        adView?.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                binding.adContainer.visibility = View.VISIBLE
            }
            override fun onAdFailedToLoad(p0: Int) {
                super.onAdFailedToLoad(p0)
                binding.adContainer.visibility = View.GONE
            }
        }
        adView?.loadAd(AdRequest.Builder().build())
        binding.adContainer.addView(adView)
    }

    fun loadInterstitialAd() {
        // Built once; later settings refreshes keep the existing ad and its listener.
        if(!this::mInterstitialAd.isInitialized) {
            mInterstitialAd = InterstitialAd(context!!)
            mInterstitialAd.adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID"
            mInterstitialAd.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                }

                override fun onAdFailedToLoad(p0: Int) {
                    super.onAdFailedToLoad(p0)
                }

                // playUrl does not start the stream when it shows the ad, so closing the ad
                // replays playingUrl and preloads the next one. That replay counts as a retry of
                // the same URL.
                override fun onAdClosed() {
                    playUrl(playingUrl!!)
                    mInterstitialAd.loadAd(AdRequest.Builder().build())
                }
            }
            mInterstitialAd.loadAd(AdRequest.Builder().build())
        }
    }

    fun getSettingFor(key : String) : String {
        // Linear scan in which the first entry with a matching name wins. A missing key yields an
        // empty string, and settings must already be assigned.
        for(setting in settings) {
            if(setting.name == key) {
                return setting.flag
            }
        }
        return ""
    }

    fun setBackListener() {
        // Back is consumed whenever the dialog has focus, so it never dismisses the dialog
        // directly. Both the down and up events arrive, and the fullscreen flag makes the second
        // one a no-op.
        mFullScreenDialog?.setOnKeyListener { dialog, keyCode, event ->
            var handled = false
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if(mExoPlayerFullscreen)
                    closeFullscreenDialog()
                handled = true
            }
            handled
        }
    }

    private fun initializeExoplayer() {
        val builder = SimpleExoPlayer.Builder(context!!)
        exoplayer = builder.build()
        exoplayer?.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                Log.e("STATE PLAYER:::",playbackState.toString())
                // Reaching READY means the stream played, so the retry count starts over.
                if(playbackState == Player.STATE_READY)
                    retryCount = 0;
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                playerView.findViewById<TextView>(R.id.exo_error_message).setText("Failed to play")
                playerView.findViewById<TextView>(R.id.exo_error_message).visibility = View.VISIBLE
                // Retries with the same agent. Position 1 keeps the retry from counting as a
                // channel change, and the third failure in a row for one URL ends in the give-up
                // branch of playUrl.
                playUrl(playingUrl!!,lastUserAgent,1)

            }
        })
        playerView.setPlayer(exoplayer)
        exoplayer?.playWhenReady = true
    }

    var toastMessage : Toast? = null
    /**
     * position is only compared with 1, to tell retries apart from channel changes; it is never
     * used as a seek target.
     */
    fun playUrl(url: String, userAgent : String = "",position:Long = -1) {

        val metrics =
            (activity as MainActivity).displayMetrics

        val heightFullscreen = metrics.heightPixels

        if(userAgent.length > 0)
            lastUserAgent = userAgent;
        else
            lastUserAgent = Util.getUserAgent(context!!, resources.getString(R.string.app_name))

        // The inline frame takes a third of the screen height, so a 1920 px tall display gives 640
        // px.
        val frameParams =  RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            heightFullscreen / 3)
        view!!.findViewById<FrameLayout>(R.id.main_media_frame).setLayoutParams(frameParams)
        view!!.findViewById<FrameLayout>(R.id.main_media_frame).visibility = View.VISIBLE
        // The previous stream is stopped and reset before any branch, so the give-up path also
        // leaves the player stopped.
        exoplayer?.stop(true)
        // A repeat of the current URL counts as a retry. On the third, a toast is shown unless one
        // is still pending, the state is cleared and nothing plays.
        if(url == playingUrl) {
            retryCount++;
            if(retryCount == 3) {
                if(toastMessage == null) {
                    toastMessage = Toast.makeText(context!!, "Failed to play. Please try different channel.", Toast.LENGTH_LONG)
                    toastMessage?.show()
                }
                retryCount = 0;
                playingUrl = null
                return;
            }

        } else {
            retryCount = 0;
        }

        // On the first play playingUrl takes url, so the path comparison below sees equal paths
        // and the first channel never counts toward an interstitial.
        if(playingUrl == null)
            playingUrl = url;

        playerView.setKeepScreenOn(true)
        val uri = Uri.parse(url);
        val urlWithoutParameter = Uri.parse(playingUrl);

        // Only paths are compared, so the same stream with a different query string is not a
        // channel change. Retries pass position 1 and are skipped as well.
        if(uri.getPath() != urlWithoutParameter.getPath() && position < 1)
            interstitialTracker++;

        playingUrl = url;

        // A due, loaded ad is shown instead of playing, and onAdClosed starts the stream. If the
        // ad is not loaded yet the stream plays, and with adFrequency 5 the next attempt comes at
        // 10.
        if(::mInterstitialAd.isInitialized && interstitialTracker%adFrequency == 0 && mInterstitialAd.isLoaded) {
            interstitialTracker = 1;
            mInterstitialAd.show()
        } else {
            // Clearing the reference lets a later give-up show a fresh toast.
            toastMessage?.cancel()
            toastMessage = null
            playerContainer.visibility = View.VISIBLE;

            val mediaSource = hlsMediaSource(uri, lastUserAgent, context!!)
            // resetPosition true plus seekToDefaultPosition start the stream at the window's
            // default position rather than at any earlier one.
            exoplayer?.prepare(mediaSource, true, false)
            exoplayer?.seekToDefaultPosition()
            exoplayer?.playWhenReady = true
        }

    }

    private fun loadFragment(fragment: Fragment) {
        val transaction = fragmentManager!!.beginTransaction()
        transaction.replace(R.id.fragment_container_in, fragment)
        transaction.commit()
    }

    fun replaceFragment(tag:Int) {
        val fm: FragmentManager = fragmentManager!!
        var ft: FragmentTransaction? = fm.beginTransaction()
        // Tags share the activity's fragment manager, where tag 0 is this fragment, so on the
        // first switch currentFragment is the base page itself. The !! throws if no fragment
        // carries currentId's tag.
        val currentFragment = fm.findFragmentByTag(currentId.toString())!!
        val nextFragment = fm.findFragmentByTag(tag.toString())

        if (currentFragment.tag != "0") {
            // if there exists a current id frame and it is not the base page
            // hide it - if it is the first time opening the app, don't bother hiding the base page
            // since it's just an empty frame
            ft?.hide(currentFragment)
            // The hide is committed in its own transaction, and a new one is opened for the add or
            // show.
            ft?.commit()
            ft = fm.beginTransaction()
        }
        if (nextFragment == null) {
            // if there does not exist a next id frame, create it
            // and add it to the activity
            val newFragment = createFragment(tag)
            // Children are created on first visit and kept, so returning to a tab shows the same
            // instance with its state.
            ft!!.add(R.id.fragment_container_in, newFragment, tag.toString())
        } else {
            // if there does exist a next id frame, just show it
            ft!!.show(nextFragment)
        }

        currentId = tag
        ft.commit()
    }

    /**
     * Only 1 and 2 create a fragment; any other id reaches the !! on the null local and throws
     * NullPointerException. replaceFragment(0) never gets here because tag 0 already exists.
     */
    private fun createFragment(id: Int): Fragment {
        var fragment : Fragment? = null

        when (id) {
            1 -> return planetFragment()
            2 -> return iptvFragment()
            else -> {

            }
        }
        return fragment!!
    }

    private fun initFullscreenDialog() {

        mFullScreenDialog = Dialog(context!!, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        setBackListener()
    }

    fun openFullscreenDialog() {

        activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        (playerView.getParent() as ViewGroup).removeView(playerView)
        mFullScreenDialog?.addContentView(playerView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        mFullScreenIcon?.setImageResource(R.drawable.ic_fullscreen_skrink)
        mExoPlayerFullscreen = true
        mFullScreenDialog?.show()
    }

    fun closeFullscreenDialog() {

        // Mirrors openFullscreenDialog: the view returns to playerContainer under a portrait
        // request, and then the dialog is dismissed.
        activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        (playerView.parent as ViewGroup).removeView(playerView)
        playerContainer.addView(playerView)
        mFullScreenIcon?.setImageResource(R.drawable.ic_fullscreen_expand)
        mExoPlayerFullscreen = false
        mFullScreenDialog?.dismiss()
    }

    private fun initFullScreenButton() {
        var controlView = playerView.findViewById<PlayerControlView>(R.id.exo_controller)
        mFullScreenIcon = controlView.findViewById<ImageView>(R.id.exo_fullscreen_icon)
        mFullScreenButton = controlView.findViewById<FrameLayout>(R.id.exo_fullscreen_button)
        controlView.findViewById<FrameLayout>(R.id.exo_fullscreen_button).setOnClickListener {
            if (!mExoPlayerFullscreen) {
                openFullscreenDialog()
            }
            else {
                // The flag lasts 1000 ms so the orientation listener, which may still see
                // landscape while portrait is being applied, does not reopen fullscreen at once.
                mExoPlayerFullscreenManuallyInteracted = true
                closeFullscreenDialog()
                Handler().postDelayed({
                    mExoPlayerFullscreenManuallyInteracted = false
                }, 1000)
            }
        }

        // Both icons share one handler; isFavoriteChannel then shows the icon that matches the new
        // state.
        controlView.findViewById<ImageButton>(R.id.exo_fav).setOnClickListener {
            handleFavClick()
        }
        controlView.findViewById<ImageButton>(R.id.exo_nofav).setOnClickListener {
            handleFavClick()
        }

        // The fast-forward control instead jumps to the default position of the current window.
        playerView.findViewById<ImageButton>(R.id.exo_ffwd)
            .setOnClickListener(View.OnClickListener {
                exoplayer?.seekToDefaultPosition()
        })
    }

    fun handleFavClick() {
        // The matching child's addOrRemove returns the new favourite state. Any value other than 1
        // or 2 does nothing.
        if(currentPlayingFragmentId == 1) {
            val childFragment = fragmentManager!!.findFragmentByTag(currentPlayingFragmentId.toString()) as planetFragment
            isFavoriteChannel(childFragment.addOrRemove())
        } else if(currentPlayingFragmentId == 2) {
            val childFragment = fragmentManager!!.findFragmentByTag(currentPlayingFragmentId.toString()) as iptvFragment
            isFavoriteChannel(childFragment.addOrRemove())
        }
    }

    fun isFavoriteChannel(fav : Boolean) {
        var controlView = playerView.findViewById<PlayerControlView>(R.id.exo_controller)
        // Exactly one icon is visible: exo_fav when fav is true, exo_nofav otherwise.
        if(!fav) {
            controlView.findViewById<ImageButton>(R.id.exo_fav).visibility = View.GONE
            controlView.findViewById<ImageButton>(R.id.exo_nofav).visibility = View.VISIBLE
        } else {
            controlView.findViewById<ImageButton>(R.id.exo_fav).visibility = View.VISIBLE
            controlView.findViewById<ImageButton>(R.id.exo_nofav).visibility = View.GONE
        }
    }

    private fun releaseExoplayer() {
        // The field still points to the released player until the next onStart replaces it.
        exoplayer?.release()
    }

    private fun hlsMediaSource(uri: Uri?, userAgent: String, context: Context) : MediaSource {
        // A new meter and factory are built per stream, so the given agent is used for every HTTP
        // request of that stream.
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
        val dataSourceFactory : DataSource.Factory = DefaultDataSourceFactory(context, userAgent,bandwidthMeter)
        return HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri!!)
    }

    private fun isLandscape(angle:Int) : Boolean{
        // Inclusive ranges: 70 to 110 is landscape, and 340 to 360 or 0 to 20 is portrait. So 15
        // and 345 are portrait, while -1, reported when the device lies flat, is neither.
        return angle in 70..110
    }
    private fun isPortrait(angle:Int): Boolean{
        return angle in 340..360 || angle in 0..20
    }

    fun canShow(orientation: Int): Boolean {
        return isLandscape(orientation);
    }

    fun canDismiss(orientation: Int): Boolean
    {
        return isPortrait(orientation);
    }

    fun showForceUpdateDialog(version: String) {
        val style = ContextThemeWrapper(context!!,
            android.R.style.Theme_DeviceDefault_Dialog)
        val alertDialogBuilder: AlertDialog.Builder =  AlertDialog.Builder(style)

        // Set a title for alert dialog
        alertDialogBuilder.setTitle("Update Available")

        // Set a message for alert dialog
        alertDialogBuilder.setMessage("A new version of MY TV ("+version+") is available. Please update.")

        // Not cancelable, so only Update leaves the dialog. It opens a download link whose file
        // name carries the URI-encoded version.
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.setPositiveButton("Update") { _, id ->
            context!!.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://downloads.example/livetv/download/MyTV_" + Uri.encode(version) + ".apk")
                )
            );
        }

        alertDialogBuilder.show()

    }
}
