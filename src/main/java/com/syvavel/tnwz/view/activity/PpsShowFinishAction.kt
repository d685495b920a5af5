/*
 * Plays sound 4 when result is 0 and sound 5 for any other value.
 */
package com.syvavel.tnwz.view.activity

import com.syvavel.tnwz.utils.SoundPlayUtils

private class PpsShowFinishAction( private val result: Int) : () -> Unit {
    override fun invoke() {
        if (result == 0) {
            SoundPlayUtils.play(4)
        } else {
            SoundPlayUtils.play(5)
        }
    }
}
