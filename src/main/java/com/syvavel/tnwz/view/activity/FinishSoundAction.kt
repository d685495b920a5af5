/*
 * Runs as a no-argument callback that plays sound 4 when the given result is 0 and sound 5 for any
 * other result.
 */
package com.syvavel.tnwz.view.activity

import com.syvavel.tnwz.utils.SoundPlayUtils

internal class FinishSoundAction(
        private val result: Int
) : () -> Unit {
    override fun invoke() {
        if (result == 0) {
            SoundPlayUtils.play(4)
        } else {
            SoundPlayUtils.play(5)
        }
    }
}
