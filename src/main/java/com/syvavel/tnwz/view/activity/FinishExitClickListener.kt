/*
 * Click handler that plays a sound effect and then closes the given activity.
 */
package com.syvavel.tnwz.view.activity

import android.view.View
import com.syvavel.tnwz.utils.SoundPlayUtils

class FinishExitClickListener(private val activity: PwsActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        SoundPlayUtils.play(3)
        activity.finish()
    }
}
