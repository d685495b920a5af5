/*
 * Receives the result of a reward video load for PpsActivity. An error logs and closes the
 * progress indicator, and caching also closes it. A loaded ad is stored on the activity, given an
 * interaction listener, and shown 200 later.
 */
package com.syvavel.tnwz.view.activity

import com.privetra.microtalk.core.MicroTalk
import com.privetra.microtalk.scheduler.Scheduler
import com.privetra.microtalk.utils.LogUtils
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * Takes the loaded reward video, wires its callbacks, then shows it on PpsActivity.
 */
class RewardVideoAdListener(private val activity: PpsActivity) : TTAdNative.RewardVideoAdListener {
    override fun onError(code: Int, message: String) {
        LogUtils.d("showRewardVedio error : $message")
        MicroTalk.closeProgress()
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
        // The delayed show reads activity.vedioAd when it runs, so the ad shown is the one stored
        // here, or one stored after it within 200.
        activity.vedioAd = ad

        // 设置广告的交互监听回调
        activity.vedioAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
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

            override fun onRewardVerify(
                rewardVerify: Boolean,
                rewardAmount: Int,
                rewardName: String,
                code: Int,
                msg: String
            ) {
                if (rewardVerify) {
                    // Only a verified reward refreshes user info, after a delay of 1; a false
                    // verification leaves it unchanged.
                    Scheduler.delay({ activity.requestUserInfo() }, 1)
                }
            }

            override fun onSkippedVideo() {

            }
        })
        Scheduler.delay(
            {
                activity.vedioAd?.showRewardVideoAd(
                    activity
                )
            },
            200
        )
    }

    override fun onRewardVideoCached() {
        LogUtils.d("showRewardVedio onLoad")
        MicroTalk.closeProgress()
    }
}
