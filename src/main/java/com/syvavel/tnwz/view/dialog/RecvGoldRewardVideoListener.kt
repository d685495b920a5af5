/*
 * Handles the outcome of a reward video ad load: on success it stores the ad on the dialog,
 * attaches an interaction listener and shows it over the activity, while errors and caching only
 * log and close the progress indicator.
 */
package com.syvavel.tnwz.view.dialog

import android.app.Activity

import com.privetra.microtalk.core.MicroTalk
import com.privetra.microtalk.utils.LogUtils
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

class RecvGoldRewardVideoListener(
    val dialog: RecvGoldDialog,
    private val activity: Activity
) : TTAdNative.RewardVideoAdListener {
    override fun onError(code: Int, message: String) {
        LogUtils.d("loadSignTTaVedio error : $message")
        MicroTalk.closeProgress()
    }

    override fun onRewardVideoCached() {
        LogUtils.d("loadSignTTaVedio onLoad")
        MicroTalk.closeProgress()
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
        dialog.vedioAd = ad
        // The listener is attached before the ad is shown so that playback events reach it from
        // the start.
        dialog.vedioAd?.setRewardAdInteractionListener(RewardInteractionListener(this))
        dialog.vedioAd?.showRewardVideoAd(activity)
    }

}
