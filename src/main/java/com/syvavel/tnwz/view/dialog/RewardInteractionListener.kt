/*
 * Listens to a rewarded video's callbacks on behalf of the dialog held by owner. When the reward
 * is verified, it asks the server for the stored user, writes the parsed user into the local
 * database and posts RefreshUserEvent so that screens reread it. Closing the video dismisses
 * owner's dialog, and the remaining callbacks do nothing.
 */
package com.syvavel.tnwz.view.dialog

import com.privetra.microtalk.utils.LogUtils
import com.alibaba.fastjson.JSONObject
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.event.RefreshUserEvent
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.RequestUserInfoResp
import com.syvavel.tnwz.http.service.UserService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * The treasure-box video: a verified reward re-reads the user, closing the video closes the dialog.
 */
class RewardInteractionListener(private val owner: RecvGoldRewardVideoListener) : TTRewardVideoAd.RewardAdInteractionListener {
    /**
     * Only a verified reward triggers the refetch; rewardAmount, rewardName, code and msg are not
     * read.
     */
    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String, code: Int, msg: String) {
        if (rewardVerify) {
            RetrofitManager.instance.create(UserService::class.java)
                    .requestUserInfo(DbManager.INSTANCE?.dbUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // This runs on the main thread. The user is stored before the event is
                        // posted, so subscribers that read the database see the new values.
                        DbManager.INSTANCE?.insertUser(JSONObject.parseObject(it, RequestUserInfoResp::class.java).data)
                        EventBus.getDefault().post(RefreshUserEvent())
                    }, {
                        LogUtils.d("requestUserInfo === $it")
                    })
        }
    }

    override fun onAdClose() {
        owner.dialog.dialogPlus.dismiss()
    }

    override fun onAdVideoBarClick() {
    }

    override fun onSkippedVideo() {
    }

    override fun onVideoError() {
    }

    override fun onAdShow() {
    }

    override fun onVideoComplete() {
    }
}
