/*
 * Hosts a drawer and toolbar over a container whose fragments are switched by hiding and showing.
 * The player fragment is tag 0, and the contact and about pages are tags 3 and 4. Drawer and
 * toolbar choices either switch the player's inner tab through switchTV, start an outside intent
 * or show a page, and each choice is logged to Firebase Analytics. At launch the activity
 * subscribes to a push topic. When started with a tv extra, it forwards the pushed channel to the
 * player fragment after one second. displayMetrics, filled in onCreate, is read by the player to
 * size its frame.
 */
package com.bravoro.mytv

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.bravoro.mytv.network.IPTVChannel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging

/**
 * File-level property assigned in onCreate, so the menu handlers may log only after that.
 */
private lateinit var firebaseAnalytics: FirebaseAnalytics

class MainActivity : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener {

    /**
     * Tag of the fragment on screen; 0 is the player.
     */
    var currentId = 0
    lateinit var drawerLayout: DrawerLayout
    lateinit var navView: NavigationView
    lateinit var toolbar: Toolbar
    val displayMetrics = DisplayMetrics()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate and setContentView so the inflated views use AppTheme.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main)
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        drawerLayout = findViewById(R.id.drawer_layout)
        navView = findViewById(R.id.nav_view)
        val toggle =  ActionBarDrawerToggle(this,  drawerLayout, toolbar, 0, 0)
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        navView.setNavigationItemSelectedListener(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // currentId is 0 and no fragment carries tag 0 yet, so nothing is hidden and the player
        // fragment is added.
        replaceFragment(0)
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w("PUSH", "getInstanceId failed", task.exception)
                    return@OnCompleteListener
                }
                // Get new Instance ID token
                val token = task.result?.token
                Log.d("PUSH", token)
                // The topic subscription happens only after the instance ID task succeeds.
                FirebaseMessaging.getInstance().subscribeToTopic("2.0_New")
                    .addOnCompleteListener { Log.d("SUBSCRIBE", "true") }
            })


        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // A missing or empty tv extra ends onCreate here. Otherwise, after 1000 ms, the extras
        // become an IPTVChannel and are handed to the fragment tagged with currentId, cast to
        // basePlayerFragment.
        val tv = intent.getStringExtra("tv")
        if(tv.isNullOrEmpty()){return}else{
        Handler().postDelayed({
            val image = intent.getStringExtra("image")
            val channel = intent.getStringExtra("channel")
            val url = intent.getStringExtra("url")
            // Arguments go in the order image, channel, url.
            val iptvChannel = IPTVChannel(image,channel,url)
            val fm = supportFragmentManager
            val count =  fm.fragments.size
            if (count > 0){
                val fragment = fm.findFragmentByTag(currentId.toString()) as basePlayerFragment
                fragment.handlePush(intent.getStringExtra("tv"),iptvChannel)
            }
        }, 1000)}}

    @Throws(PackageManager.NameNotFoundException::class)
    fun appVersion(): String {
        // basePlayerFragment compares this versionName with the remote version setting to decide
        // on the update dialog.
        return packageManager.getPackageInfo(packageName, 0).versionName
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.right_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            R.id.action_share -> {
                openSharedDialog()
            }
            R.id.action_india -> { switchTV(2) }
            R.id.action_global -> { switchTV(1) }
        }
        // Logged for every item, including ones not handled above; the superclass result is
        // returned.
        val bundle = Bundle()
        bundle.putString("type", item.title.toString())
        firebaseAnalytics.logEvent("MenuTop", bundle)
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows the player fragment first so currentId is 0. Tag 0 is then cast to basePlayerFragment
     * and switched to the given inner tab, for example action_india to tab 2 and action_global to
     * tab 1.
     */
    fun switchTV(tag: Int){
        replaceFragment(0)
        val fm = supportFragmentManager
        val count =  fm.fragments.size
        if (count > 0){
            val fragment = fm.findFragmentByTag(currentId.toString()) as basePlayerFragment
            fragment.replaceFragment(tag)
        }

    }
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {
            R.id.playActivity -> { switchTV(2) }
            R.id.globalActivity -> { switchTV(1) }
            R.id.nav_web -> { openWebsite(this,"http://tvportal.example") }
            R.id.nav_share -> { openSharedDialog() }
            R.id.nav_privacy -> { openWebsite(this,"http://tvportal.example/privacy.php") }
            R.id.nav_support -> { telegramIntent(this,"tvapp_helpdesk") }
            R.id.nav_telegram -> { telegramIntent(this,"tvapp_channel") }
            R.id.nav_more -> { openMoreApps() }
            R.id.nav_about -> { replaceFragment(4) }
        }
        // Dynamically get the country of the user via carrier:
        val tm = (this.getSystemService(AppCompatActivity.TELEPHONY_SERVICE) as TelephonyManager)
        val countryCodeValue = tm.networkCountryIso
        val bundle = Bundle()
        bundle.putString("type", item.title.toString())
        firebaseAnalytics.logEvent("Menu", bundle)
        // The drawer is closed after every item, whatever it did.
        drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    fun openMoreApps() {
        val string = getString(R.string.moreapps)
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(string)))
    }

    private fun openSharedDialog(){
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, "https://share.tvapp.example/")
        }
        startActivity(Intent.createChooser(sendIntent, "Share MyTV"))
    }

    /**
     * If the first client package is missing, the inner catch checks the second. If both are
     * missing, the outer catch falls back to the web link, so the app link is used only when one
     * of them is installed.
     */
    fun telegramIntent(context: Context, value: String) {
        var intent: Intent
        try {
            try {
                // Check official Telegram client
                context.packageManager.getPackageInfo("org.telegram.messenger", 0)
            } catch (e: Exception) {
                // Check alternative Telegram client
                context.packageManager.getPackageInfo("org.thunderdog.challegram", 0)
            }
            intent = Intent(
                Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=$value")
            )
        } catch (e: Exception) {
            // Fall back to web Telegram
            intent = Intent(
                Intent.ACTION_VIEW, Uri.parse("http://www.telegram.me/$value")
            )
        }
        startActivity(intent)
    }

    fun openWebsite(context: Context, link: String) {
        val intent=Intent(Intent.ACTION_VIEW, Uri.parse(link))
        startActivity(intent)
    }

    /**
     * Unlike the player's own version, a missing current fragment is tolerated. The hide is
     * committed separately and the add or show goes in a fresh transaction.
     */
    private fun replaceFragment(tag: Int) {
        val fm = supportFragmentManager
        var ft = fm.beginTransaction()
        val currentFragment = fm.findFragmentByTag(currentId.toString())
        var newFragment = fm.findFragmentByTag(tag.toString())
        if (currentFragment != null) {
            // Hide current fragment
            ft.hide(currentFragment)
            ft.commit()

            // Create a new transaction for the new fragment
            ft = fm.beginTransaction()
        }
        if (newFragment == null) {
            newFragment = createFragment(tag)
            ft.add(R.id.fragment_container, newFragment, tag.toString())
        } else {
            ft.show(newFragment)
        }
        currentId = tag
        ft.commit()
    }

    /**
     * Only tags 0, 3 and 4 are built here; any other tag throws NullPointerException. Tags 1 and 2
     * are created by basePlayerFragment.replaceFragment instead.
     */
    private fun createFragment(tag: Int): Fragment {
        return when (tag) {
            0 -> {basePlayerFragment() }
            3 -> {fragment_contact() }
            4 -> {fragment_about() }
            else -> { throw NullPointerException()}
        }
    }
}
