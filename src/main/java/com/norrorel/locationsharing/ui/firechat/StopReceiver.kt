package com.norrorel.locationsharing.ui.firechat

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.norrorel.locationsharing.ui.geofencing.fcmutils.AudioPlay

/**
 * The stop button of an SOS alert: silences the alarm and removes that alert.
 */
class StopReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        AudioPlay.stopAudio()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(intent.getIntExtra("notification_id", 0))
    }
}
