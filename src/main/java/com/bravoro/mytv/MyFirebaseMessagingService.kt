/*
 * Receives Firebase Cloud Messaging callbacks and, while the app is in the background, turns a
 * message's data payload into a notification plus an activity launch, or into a browser view. The
 * service also observes the process lifecycle. onCreate registers it with ProcessLifecycleOwner,
 * the ON_START and ON_STOP callbacks flip isAppInForeground, and onMessageReceived reads that flag
 * to decide whether to act. handleMessage picks the action from the payload keys and, for the "tv"
 * case, calls sendNotification before starting MainActivity. onDestroy removes the observer so the
 * process-wide lifecycle stops calling into a destroyed service.
 */
package com.bravoro.mytv

import android.app.AlertDialog
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.ContextThemeWrapper
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService(), LifecycleObserver {
    val TAG: String = "Service"
    /**
     * Written by the lifecycle callbacks and read in onMessageReceived. It starts false, so a
     * message is treated as arriving in the background until ON_START arrives. A newly added
     * lifecycle observer is brought up to the current state, so registering in onCreate while the
     * app is visible runs onAppStart at once.
     */
    var isAppInForeground: Boolean = false

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Messages are only handled here while the app is in the background
        if (!isAppInForeground) {
            // When the app is visible the message is dropped here, with no notification and no
            // activity start.
            handleMessage(remoteMessage)
        }
    }

    /**
     * Called when the FCM registration token is updated.
     */
    override fun onNewToken(token: String) {
        // The token is only logged; nothing in this method stores it.
        Log.d("MyFirebaseMsgService", "Refreshed token: " + token)
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     */
    private fun sendNotification(remoteMessage: RemoteMessage) {
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task by clearing the
        // activities above it. Request code 0 with FLAG_ONE_SHOT makes the PendingIntent usable
        // for a single tap.
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent =
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)

        val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)


        var notificationBuilder : NotificationCompat.Builder =  NotificationCompat.Builder(this)

        // Both branches set the same fields, except that Lollipop and later also get the primary
        // accent color. The body comes from the notification payload and is null for data-only
        // messages, which leaves the text empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setContentText(remoteMessage.notification?.body)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(resources.getColor(R.color.colorPrimary))
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
        } else {
            notificationBuilder.setContentText(remoteMessage.notification?.body)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_notification)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
        }
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The fixed id 0 means each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(0, notificationBuilder.build())
    }

    fun handleMessage(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.from)

        Log.d(TAG, "DATA: " + remoteMessage.data.toString())

        // The keys are checked in order, so "tv" wins over "link", and a payload with neither
        // opens a fixed web page.
        if (remoteMessage.data.keys.contains("tv")) {
            sendNotification(remoteMessage)
            val myIntent = Intent(this, MainActivity::class.java)
            // NEW_TASK is required because startActivity is called from a service context, which
            // has no activity task.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // getValue throws NoSuchElementException for a missing key. A "tv" payload must
            // therefore also carry "url", "channel" and "image", or the launch fails after the
            // notification has already been posted.
            myIntent.putExtra("tv", remoteMessage.data.getValue("tv"))
            myIntent.putExtra("url", remoteMessage.data.getValue("url"))
            myIntent.putExtra("channel", remoteMessage.data.getValue("channel"))
            myIntent.putExtra("image", remoteMessage.data.getValue("image"))
            startActivity(myIntent)

        } else if (remoteMessage.data.keys.contains("link")) {
            // The link value is passed unchecked to whichever app handles ACTION_VIEW for that
            // URI.
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(remoteMessage.data.getValue("link")))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(i)
        } else {

            val i = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://www.google.com")
            )
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(i)
        }
    }

    fun showDialog(
        title: String? = "",
        message: String? = "",
        remoteMessage: RemoteMessage
    ) {
        // Wraps baseContext in the device-default dialog theme so that AlertDialog.Builder gets
        // dialog styling from a service context.
        val alertDialogBuilder = AlertDialog.Builder(
            ContextThemeWrapper(
                baseContext,
                android.R.style.Theme_DeviceDefault_Dialog
            )
        )
        alertDialogBuilder.setTitle(title)
        alertDialogBuilder.setMessage(message)
        alertDialogBuilder.setCancelable(true)
        // Tapping "View" runs the same handling as a background message, regardless of
        // isAppInForeground.
        alertDialogBuilder.setPositiveButton("View") { _, _ -> handleMessage(remoteMessage) }

        alertDialogBuilder.show()
    }


    override fun onCreate() {
        super.onCreate()

        // Registration must happen before any process lifecycle event can update
        // isAppInForeground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    // The process lifecycle never reaches ON_DESTROY, so the service unregisters itself here.
    override fun onDestroy() {
        super.onDestroy()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppStart() {
        // ProcessLifecycleOwner sends ON_START when the first activity of the process becomes
        // visible.
        Log.e("lifecycle event", "ON_START")


        isAppInForeground = true

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAppResume() {
        // Resume and pause only log; the foreground flag changes only on start and stop.
        Log.e("lifecycle event", "ON_RESUME")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onAppPause() {
        Log.e("lifecycle event", "ON_PAUSE")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppStop() {
        // ProcessLifecycleOwner sends ON_STOP with a short delay after the last activity stops, so
        // messages arriving in that window still count as foreground.
        Log.e("lifecycle event", "ON_STOP")
        isAppInForeground = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onAppDestroy() {
        Log.e("lifecycle event", "ON_DESTROY")
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }
}
