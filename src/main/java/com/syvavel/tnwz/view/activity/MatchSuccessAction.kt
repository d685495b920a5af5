/*
 * Fills in and animates the match screen of PpsActivity when invoked as a no-argument function. It
 * shows binding.matchLayout, posts PpsShowMatchSuccessRunnable on the pk_anim view, and sets the
 * two player panels off screen before their 300 slide-ins start. It also fades in cancel_match
 * from binding.preapre over 1000. Names and rounded avatars come from activity.self and
 * activity.otherUser and are loaded with Glide. The hand-off to PpsShowMatchSuccessAction is
 * scheduled last and receives this instance.
 */
package com.syvavel.tnwz.view.activity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.privetra.microtalk.glide.RoundConerFactory
import com.privetra.microtalk.scheduler.Scheduler
import com.privetra.microtalk.utils.LogUtils
import com.privetra.microtalk.utils.SystemUtils
import com.bumptech.glide.Glide
import com.syvavel.tnwz.R
import com.syvavel.tnwz.utils.AnimateUtils
import com.syvavel.tnwz.view.elastic.ElasticTextView

/**
 * Shown once a match is found. It reveals the match screen, slides both players in, fills in their
 * names and avatars, then schedules PpsShowMatchSuccessAction.
 */
internal class MatchSuccessAction(val activity: PpsActivity) : (() -> Unit) {
    override fun invoke() {
        val matchLayout = activity.binding.matchLayout;
        matchLayout.visibility = View.VISIBLE
        val pkAnim = matchLayout.findViewById<ImageView>(R.id.pk_anim);
        // Posting queues the runnable on the UI thread, so it runs after invoke returns, once the
        // layout has been made visible.
        pkAnim.post(PpsShowMatchSuccessRunnable(pkAnim))
        // Both player panels start half a screen off-centre and slide in
        val myLayout = matchLayout.findViewById<RelativeLayout>(R.id.my_layout)
        // Integer division happens before toFloat: a 1080-pixel screen gives -540f here and 540f
        // for the other panel, and an odd width such as 1081 also gives 540.
        myLayout.translationX = (-SystemUtils.getScreenWidth(activity) / 2).toFloat()
        val otherLayout = matchLayout.findViewById<RelativeLayout>(R.id.other_layout)
        otherLayout.translationX = (SystemUtils.getScreenWidth(activity) / 2).toFloat()
        val preapre = activity.binding.preapre;
        AnimateUtils.runAlphaIn(
            preapre.findViewById<ElasticTextView>(R.id.cancel_match),
            1000
        )
        // These lookups return the same panels whose translationX was set above; each slide-in
        // runs for 300 and passes null as its third argument.
        AnimateUtils.runTranslationFromLeft(matchLayout.findViewById<RelativeLayout>(R.id.my_layout), 300, null)
        AnimateUtils.runTranslationFromRight(
            matchLayout.findViewById<RelativeLayout>(R.id.other_layout),
            300,
            null
        )
        val myName = matchLayout.findViewById<TextView>(R.id.my_name);
        myName.setText(activity.self.user_name)
        LogUtils.d("headImage => " + activity.self.head_img)
        val default_man = R.drawable.default_man
        val default_woman = R.drawable.default_woman
        // An empty or null head image falls back to a bundled drawable: sex 0 picks default_man,
        // and any other value picks default_woman.
        if (TextUtils.isEmpty(activity.self.head_img)) {
            if (activity.self.sex == 0) {
                Glide
                    .with(activity)
                    .load(default_man)
                    .apply(
                        RoundConerFactory.getRoundOptions(
                            activity.binding.root.context
                        )
                    )
                    .into(matchLayout.findViewById<ImageView>(R.id.my_head_img))
            } else {
                Glide.with(activity)
                    .load(default_woman)
                    .apply(
                        RoundConerFactory.getRoundOptions(
                            activity.binding.root.context
                        )
                    )
                    .into(matchLayout.findViewById<ImageView>(R.id.my_head_img))
            }
        } else {
            Glide
                .with(activity)
                .load(activity.self.head_img)
                .apply(RoundConerFactory.getRoundOptions(activity))
                .into(matchLayout.findViewById<ImageView>(R.id.my_head_img))
        }
        val otherName = matchLayout.findViewById<TextView>(R.id.other_name);
        var otherUserData = activity.otherUser
        // otherUser may be null; then the name text is set to null, TextUtils.isEmpty(null) is
        // true and null == 0 is false, so the other avatar becomes default_woman.
        otherName.text = otherUserData?.user_name
        LogUtils.d("headImage => " + otherUserData?.head_img)
        if (TextUtils.isEmpty(otherUserData?.head_img)) {
            if (otherUserData?.sex == 0) {
                Glide
                    .with(activity)
                    .load(default_man)
                    .apply(RoundConerFactory.getRoundOptions(activity))
                    .into(matchLayout.findViewById<ImageView>(R.id.other_head_img))
            } else {
                Glide
                    .with(activity)
                    .load(default_woman)
                    .apply(RoundConerFactory.getRoundOptions(activity))
                    .into(matchLayout.findViewById<ImageView>(R.id.other_head_img))
            }
        } else {
            Glide
                .with(activity)
                .load(otherUserData?.head_img)
                .apply(RoundConerFactory.getRoundOptions(activity))
                .into(matchLayout.findViewById<ImageView>(R.id.other_head_img))
        }
        // This waits 1500, longer than the 300 slide-ins, before handing off to
        // PpsShowMatchSuccessAction.
        Scheduler.delay(PpsShowMatchSuccessAction(this), 1500)
    }
}
