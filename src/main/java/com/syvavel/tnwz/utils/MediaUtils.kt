/*
 * Keeps at most one MediaPlayer: playSound stops and releases the previous player before starting
 * the next.
 */
package com.syvavel.tnwz.utils

import android.content.Context
import android.media.MediaPlayer

/**
 * Background music, one track at a time, looping.
 */
object MediaUtils {
    private var player: MediaPlayer? = null

    fun playSound(c: Context, raw: Int) {
        stop()
        // create returns null when the sound can't be made, which leaves player null and nothing
        // playing.
        player = MediaPlayer.create(c, raw)?.apply {
            isLooping = true
            start()
        }
    }

    fun stop() {
        player?.let {
            it.stop()
            it.release()
        }
        player = null
    }
}
