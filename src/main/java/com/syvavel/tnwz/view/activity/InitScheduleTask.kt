/*
 * Drives the battle screen as a state machine, one step per timer run, and always switches to the
 * UI thread before touching views or activity fields. Each step reads activity.status and handles
 * that phase. MATCHING counts the match time up, ANSWERING runs the countdown and the simulated
 * opponent, REST shows the right answer then moves on, and ANSWER_PREPARE waits before starting
 * the answer clock. Phases advance only by setting activity.status together with the timestamp the
 * later steps measure against. Statuses with no branch here, such as RAND_USER and SEND_PREPARE,
 * leave a step doing nothing.
 */
package com.syvavel.tnwz.view.activity

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.privetra.microtalk.scheduler.Scheduler
import com.privetra.microtalk.utils.LogUtils
import com.github.lzyzsd.circleprogress.ArcProgress
import com.syvavel.tnwz.R
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.utils.AnimateUtils
import com.syvavel.tnwz.utils.DateUtil
import com.syvavel.tnwz.utils.MathUtils
import com.syvavel.tnwz.view.dialog.PpsFinishDialog
import java.util.TimerTask

class InitScheduleTask(private val activity: PwsActivity) : TimerTask() {

    override fun run() {
        activity.runOnUiThread {
            if (activity.status == Config.BATTLE_STATUS.MATCHING) {
                activity.binding.preapre.findViewById<TextView>(R.id.match_time).text =
                    DateUtil.sper2Str(activity.startMathingTime, System.currentTimeMillis())
                // Status moves to RAND_USER before vm.matchUser is called, so later steps stop
                // entering this branch while matching runs; the callback then reloads the cached
                // user as self.
                if ((System.currentTimeMillis() - activity.startMathingTime) >= activity.matchTime) {
                    activity.status = Config.BATTLE_STATUS.RAND_USER
                    activity.vm.matchUser {
                        activity.self = DbManager.INSTANCE!!.cacheUser!!
                        LogUtils.d("self ==> ${activity.self.levelToStr()}")
                    }
                    AnimateUtils.runAlphaOut(
                        activity.binding.preapre.findViewById<TextView>(R.id.match_time),
                        500
                    )
                }
            } else if (activity.status == Config.BATTLE_STATUS.ANSWERING) { // 如果正等待用户回答
                val usedTime = System.currentTimeMillis() - activity.vm.startAnswerTime
                // Whole seconds left of the 10 s window by integer division: at 3,400 ms used,
                // (10000-3400)/1000 = 6, shown as 7 by the +1 below, so the label counts down to 1
                // in the last second.
                val tobeTime = (10000 - (System.currentTimeMillis() - activity.vm.startAnswerTime)) / 1000
                // Percent of the window already used, as a float: 2,500 ms gives 25, so the arc
                // below shows 75.
                val proc =
                    (System.currentTimeMillis() - activity.vm.startAnswerTime) * 1f / 10000 * 100
                activity.binding.answerLayout.findViewById<TextView>(R.id.progress_text).text =
                    "${tobeTime + 1}"
                activity.binding.answerLayout.findViewById<ArcProgress>(R.id.answer_progress).progress =
                    100 - proc.toInt()
                // 如果超过对方的回答时间，则对方主动回答
                if (usedTime >=activity.otherUser!!.answerTime && !activity.isOtherAnswer) {
                    // The flag is set first so the opponent answers only once per question, even
                    // though steps keep arriving every tick.
                    activity.isOtherAnswer = true
                    // MathUtils.doProperty with the opponent's rightRate picks between the correct
                    // option from toIntAnswer and a random wrong one.
                    if (MathUtils.doProperty(activity.otherUser!!.rightRate)) {
                        activity.otherAnswer(activity.vm.question!!.toIntAnswer())
                    } else {
                        activity.otherAnswer(activity.vm.question!!.randAWrongAnswer())
                    }
                }
                if (proc >= 100) { // 如果到时，切换成休息
                    // Not answering before the window closes counts as one more wrong answer for
                    // the player.
                    if (activity.isMyAnswer == false) {
                        activity.vm.myWrongs += 1
                    }
                    activity.binding.answerLayout.findViewById<TextView>(R.id.progress_text).text =
                        "0"
                    activity.status = Config.BATTLE_STATUS.REST
                    activity.showOtherAnswer()
                    // Taken right after entering REST, so the rest timer below is measured from
                    // here.
                    activity.startRestTime = System.currentTimeMillis()
                }
            } else if (activity.status == Config.BATTLE_STATUS.REST) {
                // 等待休息时间
                activity.showRightAnswer()
                // showRightAnswer runs on every REST step, and more than 3000 ms must pass since
                // startRestTime before anything changes.
                if (System.currentTimeMillis() - activity.startRestTime > 3000) {
                    // 如果超过3s，则进行随机题目或结束对战
                    if (activity.vm.question_index < Config.BATTLE.MAX_QUERSTION_IN_BATTLE) {
                        activity.status = Config.BATTLE_STATUS.SEND_PREPARE
                        // Both answer flags are cleared before the next question so the opponent
                        // trigger and the timeout penalty apply afresh.
                        activity.isMyAnswer = false
                        activity.isOtherAnswer = false
                        activity.vm.randQuestion()
                    } else {
                        activity.status = Config.BATTLE_STATUS.FINISH
                        activity.isMyAnswer = false
                        activity.isOtherAnswer = false
                        PpsFinishDialog(activity)
                        // showFinish gets 0 only when the player's total is strictly higher, so a
                        // tie gives 1.
                        activity.showFinish(if (activity.myPointTotal > activity.otherPointTotal) 0 else 1)
                    }
                }
            } else if (activity.status == Config.BATTLE_STATUS.ANSWER_PREPARE) {
                // Until the prepare delay ends, the countdown label and arc stay at zero.
                activity.binding.answerLayout.findViewById<TextView>(R.id.progress_text).text =
                    "0"
                activity.binding.answerLayout.findViewById<ArcProgress>(R.id.answer_progress).progress =
                    0
                // After more than 2000 ms since startAnswerPrepareTime, the answer clock starts
                // and the arc fills from 0 to 100 over 300 ms.
                if (System.currentTimeMillis() - activity.startAnswerPrepareTime > 2000) {
                    activity.status = Config.BATTLE_STATUS.ANSWERING
                    activity.vm.startAnswerTime = System.currentTimeMillis()
                    val animator = ValueAnimator.ofInt(0, 100)
                    animator.interpolator = LinearInterpolator()
                    animator.duration = 300
                    animator.addUpdateListener { valueAnimator ->
                        activity.binding.answerLayout.findViewById<ArcProgress>(R.id.answer_progress).progress =
                            valueAnimator.animatedValue as Int
                    }
                    animator.start()


                    // Through Scheduler.delay, the status is set to ANSWERING again 500 ms later.
                    Scheduler.delay({ activity.status = Config.BATTLE_STATUS.ANSWERING }, 500)
                }
            } else if (activity.status == Config.BATTLE_STATUS.FINISH) {

            }
        }
    }
}
