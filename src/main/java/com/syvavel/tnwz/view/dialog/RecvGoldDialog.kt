/*
 * Shows received gold and decides what its confirm button does. With Config.showAd off it just
 * dismisses; with it on it loads a reward video through the ad SDK for the same gold amount. The
 * ad request carries the user id and a media extra naming the task and total. Its outcome goes to
 * RecvGoldRewardVideoListener, which gets this dialog and the activity.
 */
package com.syvavel.tnwz.view.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.privetra.microtalk.core.MicroTalk
import com.privetra.microtalk.utils.SystemUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.syvavel.tnwz.R
import com.syvavel.tnwz.analytics.Analytics
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

/**
 * 领宝箱金币: shows the gold just received. With ads on, confirming plays the treasure-box video first.
 */
class RecvGoldDialog(var context: Context) {

    var dialogPlus: DialogPlus
    var gold: TextView
    var confirm: TextView
    var vedioAd: TTRewardVideoAd? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.recv_gold_dialog, null)
        gold = view.findViewById<TextView>(R.id.recv_gold)!!
        confirm = view.findViewById<TextView>(R.id.confirm)!!
        dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(ViewHolder(view))
                .setOverlayBackgroundResource(R.color.microtalk_translucent)
                .setContentWidth((SystemUtils.getScreenWidth(context) * 0.88f).toInt())
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelable(true)
                .setBackgroundColorResId(R.color.microtalk_translate)
                .setOnDismissListener { MicroTalk.setDialogShowing(false) }
                .setGravity(Gravity.CENTER)
                .create()
    }

    fun show(gold: Int) {
        // 50, for example, shows "+50金币".
        this.gold.text = "+${gold}金币"
        // Without ads the button keeps the layout's label.
        if (Config.showAd) {
            confirm.text = "看视频再领一份"
        }
        // Set again on every show so the click uses this call's gold.
        confirm.setOnClickListener {
            if (Config.showAd) {
                // With ads the click does not dismiss here.
                showRewardVedio(gold)
            } else {
                dialogPlus.dismiss()
            }
        }
        dialogPlus.show()
        MicroTalk.setDialogShowing(true)
    }

    fun showRewardVedio(gold: Int) {
        // context must be an Activity; any other Context makes this cast throw.
        val activity = context as Activity
        // The event is logged before the ad is requested, whether or not loading succeeds.
        Analytics.logEvent(context, Config.EVENT.SHOW_RECV_GOLD)
        MicroTalk.showProgress(activity)
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(
                AdSlot.Builder().setCodeId(Config.TTA.RECV_GOLD).setSupportDeepLink(true).setAdCount(1)
                        .setImageAcceptedSize(1080, 1920)
                        .setRewardName("金币")
                        .setRewardAmount(gold)
                        .setUserID(DbManager.INSTANCE!!.userId)
                        .setOrientation(TTAdConstant.VERTICAL)
                        .setMediaExtra("task_id=${Config.Task.TASK_ID_GET_RAND_GOLD}&total=$gold")
                        .build(), RecvGoldRewardVideoListener(this, activity))
    }
}
