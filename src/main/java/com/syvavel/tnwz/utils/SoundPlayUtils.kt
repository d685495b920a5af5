/*
 * Loads the effect sounds into one SoundPool on init. It plays them by a 1-based number or through
 * otherRed, and checks the stored YINXIAO switch each time.
 */
package com.syvavel.tnwz.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import com.privetra.microtalk.database.ShareData
import com.syvavel.tnwz.R
import com.syvavel.tnwz.config.Config

/**
 * Short sound effects, muted when the player turns YINXIAO off.
 */
object SoundPlayUtils {
    /** play(1..5): right, wrong, click, win, lose. */
    private val RAWS = intArrayOf(R.raw.right, R.raw.wrong, R.raw.click, R.raw.win, R.raw.lose)
    private var soundPool: SoundPool? = null
    private val soundIds = IntArray(RAWS.size)
    private var otherRedId = 0

    @JvmStatic
    fun init(c: Context) {
        // Repeat calls return early and keep the first pool and its loaded ids.
        if (soundPool != null) {
            return
        }
        val pool = SoundPool.Builder().setMaxStreams(5)
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
            .build()
        // Loading is asynchronous, so a sound played before it finishes loading stays silent.
        // applicationContext keeps the pool from holding on to an activity.
        RAWS.forEachIndexed { i, raw -> soundIds[i] = pool.load(c.applicationContext, raw, 1) }
        otherRedId = pool.load(c.applicationContext, R.raw.other_red, 1)
        soundPool = pool
    }

    @JvmStatic
    fun play(id: Int) {
        // Numbers outside 1 to 5 are ignored.
        if (id in 1..RAWS.size) {
            playSound(soundIds[id - 1])
        }
    }

    /** The opponent answered first. */
    @JvmStatic
    fun otherRed() {
        playSound(otherRedId)
    }

    private fun playSound(soundId: Int) {
        // Before init there is no pool, so nothing plays.
        val pool = soundPool ?: return
        if (ShareData.getInt(Config.SHAREDATA.YINXIAO, 1) == 1) {
            pool.play(soundId, 1f, 1f, 1, 0, 1f)
        }
    }
}
