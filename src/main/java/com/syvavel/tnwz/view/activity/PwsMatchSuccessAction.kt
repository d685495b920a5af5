/*
 * Runs once a match is found in PwsActivity. It turns on the match layout, starts its animations,
 * fills in both players from activity.self and activity.otherUser, and schedules the next step. It
 * only reads the activity's binding and user fields, so those must be set before invoke. Since it
 * touches views, it belongs on the main thread. Everything here runs synchronously except the
 * posted pk animation and the delayed ShowSendPrepareAction, which keeps the match screen in view
 * while the animations play.
 */
package com.syvavel.tnwz.view.activity

import android.graphics.drawable.AnimationDrawable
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
import com.syvavel.tnwz.utils.Tools
import com.syvavel.tnwz.view.elastic.ElasticTextView

/**
 * Function object that shows the match layout, slides both player panels in, fills in both
 * players' details, then hands off to ShowSendPrepareAction after 2500 ms.
 */
internal class PwsMatchSuccessAction(private val activity: PwsActivity) : () -> Unit {


    override fun invoke() {
        val binding = activity.binding

        // Inside with, unqualified findViewById calls search matchLayout, so every id below except
        // cancel_match must sit inside the match layout.
        with(binding.matchLayout) {
            this.visibility = View.VISIBLE

            val imageView = findViewById<ImageView>(R.id.pk_anim)

            // Runs the pk frames for 1000 ms; the empty trailing lambda means nothing follows
            // their end.
            val pkAnimRunnable = Runnable {
                AnimateUtils.runPK(
                    imageView.drawable as AnimationDrawable,
                    1000
                ) {

                }
            }

            // Posted rather than run directly, so the pk animation starts on a later pass of the
            // view's message queue. The drawable must be an AnimationDrawable or the cast throws.
            imageView.post(pkAnimRunnable)


            // Start both panels off-screen so they can slide in
            findViewById<RelativeLayout>(R.id.my_layout).translationX =
                (-SystemUtils.getScreenWidth(activity) / 2).toFloat()
            // Half the screen width, e.g. 1080 px gives -540 for my_layout and +540 for
            // other_layout; the 500 ms slides below bring both back to zero.
            findViewById<RelativeLayout>(R.id.other_layout).translationX =
                (SystemUtils.getScreenWidth(activity) / 2).toFloat()

            // cancel_match is looked up under binding.preapre, not matchLayout, and fades in over
            // 1000 ms.
            AnimateUtils.runAlphaIn(
                binding.preapre.findViewById<ElasticTextView>(R.id.cancel_match),
                1000
            )

            AnimateUtils.runTranslationFromLeft(findViewById<RelativeLayout>(R.id.my_layout), 500, null)

            AnimateUtils.runTranslationFromRight(findViewById<RelativeLayout>(R.id.other_layout), 500, null)

            // self is read without safe calls, so it must be set; otherUser below is read with
            // them.
            findViewById<TextView>(R.id.my_name).text = activity.self.user_name

            // The level text and the level badge both come from self, through levelToStr and
            // Tools.getDwResByLevel.
            findViewById<TextView>(R.id.level_name).text = activity.self.levelToStr()

            findViewById<ImageView>(R.id.level_image)
                .setImageResource(Tools.getDwResByLevel(activity.self))

            // Logged before loading, so the source Glide gets can be checked in the log.
            LogUtils.d("headImage => ${activity.self.head_img}")
            // A null or empty head_img falls back to a default avatar: sex 0 gives default_man,
            // any other value gives default_woman.
            if (TextUtils.isEmpty(activity.self.head_img)) {
                if (activity.self.sex == 0) {
                    Glide.with(activity)
                        .load(R.drawable.default_man)
                        .apply(RoundConerFactory.getRoundOptions(binding.root.context))
                        .into(findViewById<ImageView>(R.id.my_head_img)!!)
                } else {
                    Glide.with(activity)
                        .load(R.drawable.default_woman)
                        .apply(RoundConerFactory.getRoundOptions(binding.root.context))
                        .into(findViewById<ImageView>(R.id.my_head_img)!!)
                }
            } else {
                // A non-empty head_img is passed to Glide as the image source, with round options
                // built from the activity.
                Glide.with(activity)
                    .load(activity.self.head_img)
                    .apply(RoundConerFactory.getRoundOptions(activity))
                    .into(findViewById<ImageView>(R.id.my_head_img)!!)
            }

            // With otherUser null the safe call yields null, and setText(null) leaves the name
            // empty.
            findViewById<TextView>(R.id.other_name).text = activity.otherUser?.user_name

            LogUtils.d("headImage => ${activity.otherUser?.head_img}")

            // Same null handling for the opponent's level text.
            findViewById<TextView>(R.id.other_level_name).text = activity.otherUser?.levelToStr()

            // otherUser must be non-null here; the !! throws otherwise.
            findViewById<ImageView>(R.id.other_level_image)
                .setImageResource(Tools.getDwResByLevel(activity.otherUser!!))

            // Same fallback for the opponent: sex 0 gives default_man, anything else
            // default_woman.
            if (TextUtils.isEmpty(activity.otherUser?.head_img)) {
                // The null check sends a missing otherUser to the else branch too.
                if (activity.otherUser != null && activity.otherUser!!.sex == 0) {
                    Glide.with(activity)
                        .load(R.drawable.default_man)
                        .apply(RoundConerFactory.getRoundOptions(activity))
                        .into(findViewById<ImageView>(R.id.other_head_img)!!)
                } else {
                    Glide.with(activity)
                        .load(R.drawable.default_woman)
                        .apply(RoundConerFactory.getRoundOptions(activity))
                        .into(findViewById<ImageView>(R.id.other_head_img)!!)
                }
            } else {
                // Loads the opponent's head_img with round options built from the activity.
                Glide.with(activity)
                    .load(activity.otherUser?.head_img)
                    .apply(RoundConerFactory.getRoundOptions(activity))
                    .into(findViewById<ImageView>(R.id.other_head_img)!!)
            }

            // The 2500 ms delay outlasts the 500 ms slide-ins and the 1000 ms fade and pk
            // animation.
            Scheduler.delay(ShowSendPrepareAction(activity), 2500)
        }
    }
}
