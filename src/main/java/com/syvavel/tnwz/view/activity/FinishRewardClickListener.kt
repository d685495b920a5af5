/*
 * Click handler for the battle result screen: it plays a sound, then either restarts the activity
 * or goes through a reward step first, depending on whether the reward was already taken.
 */
package com.syvavel.tnwz.view.activity

import android.view.View
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.utils.SoundPlayUtils
import com.syvavel.tnwz.utils.ToastUtils

class FinishRewardClickListener(
    private val activity: PwsActivity,
    private val result: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        SoundPlayUtils.play(3)
        if (activity.isRewarded) {
            activity.restart()
        } else {
            // With ads off, the reward is granted by a toast alone before restarting; otherwise
            // result is passed on to the reward video.
            if (!Config.showAd) {
                ToastUtils.showToast(activity, "领取成功")
                activity.restart()
            } else {
                activity.showRewardVedio(result)
            }
        }
    }
}
