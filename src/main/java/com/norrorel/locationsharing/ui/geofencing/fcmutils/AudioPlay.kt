package com.norrorel.locationsharing.ui.geofencing.fcmutils

import android.content.Context
import android.media.MediaPlayer

import androidx.annotation.RawRes

/**
 * Plays one looping alert sound for the whole process; a new alert replaces the one playing.
 */
object AudioPlay {
    private var mediaPlayer: MediaPlayer? = null

    fun playAudio(context: Context, @RawRes id: Int) {
        stopAudio()
        mediaPlayer = MediaPlayer.create(context, id)?.apply {
            isLooping = true
            start()
        }
    }

    fun stopAudio() {
        mediaPlayer?.run {
            if (isPlaying) stop()
            release()
        }
        mediaPlayer = null
    }
}
