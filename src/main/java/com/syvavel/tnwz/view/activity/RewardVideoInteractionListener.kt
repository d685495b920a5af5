/*
 * Reacts to rewarded video playback events. Only a verified reward does anything: it schedules the
 * owning activity's requestUserInfo with a delay of 1, so the refresh runs later from the
 * scheduler. Showing the ad is logged, and every other event is ignored.
 */
package com.syvavel.tnwz.view.activity

import com.privetra.microtalk.scheduler.Scheduler
import com.privetra.microtalk.utils.LogUtils
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

class RewardVideoInteractionListener(private val owner: RewardVideoAdLoadListener) : TTRewardVideoAd.RewardAdInteractionListener {
    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String, code: Int, msg: String) {
        if (rewardVerify) {
            Scheduler.delay({ owner.activity.requestUserInfo() }, 1);
        }
    }

    override fun onAdVideoBarClick() {

    }

    override fun onSkippedVideo() {

    }

    override fun onVideoError() {
    }

    override fun onAdShow() {
        LogUtils.d("onRewardVerify onShow => ");
    }

    override fun onVideoComplete() {
    }

    override fun onAdClose() {
    }
}
