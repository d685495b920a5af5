/*
 * Switches the battle answer panel to its finish screen, as a two-argument callback that receives
 * the final User. It stores that user on PwsActivity, hides the answering layout, shows the finish
 * layout, and fills it from the activity's view model, its saved starting level and the cached
 * database user. The result given to the constructor picks the win or lose animation, image and
 * sound, and is passed on to the confirm button's listener.
 */
package com.syvavel.tnwz.view.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.privetra.microtalk.scheduler.Scheduler
import com.syvavel.tnwz.R
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.model.User
import com.syvavel.tnwz.utils.AnimateUtils
import com.syvavel.tnwz.utils.SoundPlayUtils
import com.syvavel.tnwz.utils.Tools

internal class FinishResultAction(val activity: PwsActivity, val result: Int) : Function2<User, Int, Unit> {

    override operator fun invoke(self: User, resultInt: Int) {
        // This must run first, because the level icon and name below read activity.self and should
        // show the user just passed in.
        activity.self = self
        // DbManager.INSTANCE must already be set, or the !! throws; cacheUser may be null, and the
        // balance line at the end allows for that.
        val user: User? = DbManager.INSTANCE!!.cacheUser
        val answering_layout: LinearLayout = activity.binding.answerLayout.findViewById(R.id.answering_layout)
        // The answering panel is hidden before the finish panel is shown, so the two never appear
        // together.
        answering_layout.setVisibility(View.GONE)
        val finish_layout: LinearLayout = activity.binding.answerLayout.findViewById(R.id.finish_layout)
        finish_layout.setVisibility(View.VISIBLE)
        // A result of 0 means the player won the battle
        if (result == 0) {
            // The asset folder is set before the animation file, so Lottie looks up the file's
            // images under lottie/.
            finish_layout.findViewById<LottieAnimationView>(R.id.anim).setImageAssetsFolder("lottie/")
            finish_layout.findViewById<LottieAnimationView>(R.id.anim).setAnimation("cup.json")
            finish_layout.findViewById<LottieAnimationView>(R.id.anim).setSpeed(0.8f)
            finish_layout.findViewById<LottieAnimationView>(R.id.anim).loop(true)
            finish_layout.findViewById<ImageView>(R.id.result).setImageResource(R.drawable.tiaozhan_success)
        } else {
            // Any result other than 0, including negative values, ends up here, with the same
            // folder, speed and looping as the win branch.
            finish_layout.findViewById<LottieAnimationView>(R.id.anim).setImageAssetsFolder("lottie/")
            finish_layout.findViewById<LottieAnimationView>(R.id.anim).setAnimation("lose.json")
            finish_layout.findViewById<LottieAnimationView>(R.id.anim).setSpeed(0.8f)
            finish_layout.findViewById<LottieAnimationView>(R.id.anim).loop(true)
            finish_layout.findViewById<ImageView>(R.id.result).setImageResource(R.drawable.tiaozhan_fail)
        }
        finish_layout.findViewById<TextView>(R.id.dadui).setText(
            activity.vm.myRights.toString()
        )
        finish_layout.findViewById<TextView>(R.id.dacuo).setText(
            activity.vm.myWrongs.toString()
        )
        // The starting level name and icon come from fields the activity holds, and are shown
        // beside the new level taken from self below.
        finish_layout.findViewById<TextView>(R.id.finish_origin_level_name).setText(
            activity.originLevelName
        )
        finish_layout.findViewById<ImageView>(R.id.finish_origin_level_icon).setImageResource(
            activity.originLevelRes
        )
        // Tools.getDwResByLevel maps the updated self to an icon resource, and levelToStr gives
        // its matching name.
        finish_layout.findViewById<ImageView>(R.id.finish_level_icon).setImageResource(
            Tools.getDwResByLevel(activity.self)
        )
        finish_layout.findViewById<TextView>(R.id.finish_level_name).setText(
            activity.self.levelToStr()
        )
        // The confirm listener gets the result too, for the reward video.
        finish_layout.findViewById<TextView>(R.id.confirm).setOnClickListener(
            FinishRewardClickListener(
                activity, result
            )
        )
        finish_layout.findViewById<TextView>(R.id.cancel).setOnClickListener(
            FinishExitClickListener(
                activity
            )
        )
        // post queues the bounce on the view's message queue, so it runs after the panel that was
        // just made visible has been handled.
        finish_layout.findViewById<ImageView>(R.id.result).post {
            AnimateUtils.runScaleBounce(finish_layout.findViewById<ImageView>(R.id.result), 1000, 0.5f, 0.5f)
        }
        // Play the win or lose sound shortly after the result is shown
        Scheduler.delay({
            // This is the same check as the animation branch: 0 plays sound 4, and anything else
            // plays sound 5.
            if (result == 0) {
                SoundPlayUtils.play(4)
            } else {
                SoundPlayUtils.play(5)
            }
        }, 200L)
        // The value returned by runBounceInOut is kept on the confirm button's tag.
        finish_layout.findViewById<TextView>(R.id.confirm).tag =
            AnimateUtils.runBounceInOut(finish_layout.findViewById<TextView>(R.id.confirm), 1.1f, 3000)
        // If cacheUser was null, user?.balance is null, and toString() makes the label read
        // "null".
        finish_layout.findViewById<TextView>(R.id.balance).setText(
            user?.balance.toString()
        )
    }
}
