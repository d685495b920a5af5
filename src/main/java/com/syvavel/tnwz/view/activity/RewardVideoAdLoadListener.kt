/*
 * Handles the load results of a rewarded video ad for a FriendPkActivity. On an error, or once the
 * video is cached, it closes the progress indicator. When the ad object arrives, it stores the ad
 * on the activity and attaches a RewardVideoInteractionListener that points back here.
 */
package com.syvavel.tnwz.view.activity

import com.privetra.microtalk.core.MicroTalk
import com.privetra.microtalk.scheduler.Scheduler
import com.privetra.microtalk.utils.LogUtils
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

class RewardVideoAdLoadListener(val activity: FriendPkActivity) : TTAdNative.RewardVideoAdListener {
    override fun onError(code: Int, message: String) {
        LogUtils.d("showRewardVedio error : " + message);
        MicroTalk.closeProgress()
    }

    override fun onRewardVideoCached() {
        LogUtils.d("showRewardVedio onLoad");
        MicroTalk.closeProgress();
    }

    override fun onRewardVideoAdLoad(ttRewardVedioAd: TTRewardVideoAd) {
        activity.vedioAd = ttRewardVedioAd
        activity.vedioAd?.setRewardAdInteractionListener(RewardVideoInteractionListener(this));
        // Showing waits for a delay of 200 and re-reads the activity's vedioAd with ?., so if that
        // field is cleared first, nothing is shown.
        Scheduler.delay({
            activity.vedioAd?.showRewardVideoAd(activity)
        }, 200);
    }
}
