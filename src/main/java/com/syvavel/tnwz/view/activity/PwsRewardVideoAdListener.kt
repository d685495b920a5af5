/*
 * Handles a reward-video load for PwsActivity. The loaded ad is stored in activity.vedioAd, given
 * an interaction listener and shown 200 ms later. A verified reward makes the activity request
 * fresh user info. activity.vedioAd is the state shared between this listener and the activity.
 */
package com.syvavel.tnwz.view.activity

import com.privetra.microtalk.core.MicroTalk
import com.privetra.microtalk.scheduler.Scheduler
import com.privetra.microtalk.utils.LogUtils
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * Reward-video load listener. Errors and caching only close the progress dialog.
 */
class PwsRewardVideoAdListener(private val activity: PwsActivity) :
    TTAdNative.RewardVideoAdListener {

    /**
     * The error code is ignored; only the message is logged.
     */
    override fun onError(code: Int, message: String) {
        LogUtils.d("showRewardVedio error : $message")
        MicroTalk.closeProgress()
    }

    override fun onRewardVideoCached() {
        LogUtils.d("showRewardVedio onLoad")
        MicroTalk.closeProgress()
    }

    // Keeps the loaded ad on the activity and shows it shortly afterwards
    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
        // Kept on the activity so the delayed show below reads the same ad.
        activity.vedioAd = ad
        // Of these callbacks only onAdShow logs and onRewardVerify acts; the rest are empty.
        activity.vedioAd?.setRewardAdInteractionListener(object :
            TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {
                LogUtils.d("onRewardVerify onShow => ")
            }

            override fun onAdVideoBarClick() {
            }

            override fun onAdClose() {
            }

            override fun onVideoComplete() {
            }

            override fun onVideoError() {
            }

            // Only the rewardVerify flag is used; the amount, name and error fields are ignored.
            override fun onRewardVerify(
                rewardVerify: Boolean,
                rewardAmount: Int,
                rewardName: String,
                errorCode: Int,
                errorMsg: String
            ) {
                // Refresh the user info once the reward is granted
                if (rewardVerify) {
                    // Routed through Scheduler rather than called directly inside the SDK
                    // callback.
                    Scheduler.delay({
                        activity.requestUserInfo()
                    }, 1)
                }
            }

            override fun onSkippedVideo() {
            }
        })
        // Shown 200 ms after load. vedioAd is read when this runs, so if it is null by then
        // nothing is shown.
        Scheduler.delay({
            activity.vedioAd?.showRewardVideoAd(activity)
        }, 200)
    }
}
