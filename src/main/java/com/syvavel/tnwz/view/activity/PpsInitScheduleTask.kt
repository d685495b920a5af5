/*
 * Runs a quiz battle as a state machine, one tick at a time: each run moves onto the UI thread and
 * acts on the activity's current status. MATCHING updates the match clock and moves to RAND_USER
 * once matchTime has passed. ANSWER_PREPARE waits 2 s and then starts a 10 s ANSWERING round.
 * ANSWERING counts down, plays the opponent's answer and moves to REST when time runs out. REST
 * shows the right answer for 3 s, then loads the next question or finishes. All state (status,
 * timestamps, answered flags, scores) lives on the activity and its vm, which this task both reads
 * and changes.
 */
package com.syvavel.tnwz.view.activity

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.privetra.microtalk.scheduler.Scheduler
import com.github.lzyzsd.circleprogress.ArcProgress
import com.syvavel.tnwz.R
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.utils.AnimateUtils
import com.syvavel.tnwz.utils.DateUtil
import com.syvavel.tnwz.utils.MathUtils
import com.syvavel.tnwz.view.dialog.PpsFinishDialog
import java.util.TimerTask

/**
 * 定时任务
 */
internal class PpsInitScheduleTask(private val activity: PpsActivity) : TimerTask() {
    override fun run() {
        // All work runs in runOnUiThread because the timer thread cannot touch views, and status
        // is read there as well.
        activity.runOnUiThread {
            if (activity.status == Config.BATTLE_STATUS.MATCHING) {
                activity.binding.preapre.findViewById<TextView>(R.id.match_time).text =
                    DateUtil.sper2Str(activity.startMathingTime, System.currentTimeMillis())
                // Once matchTime ms have passed, status becomes RAND_USER, so this branch stops
                // running on later ticks, and matchUser is asked for an opponent.
                if (System.currentTimeMillis() - activity.startMathingTime >= activity.matchTime) {
                    activity.status = Config.BATTLE_STATUS.RAND_USER
                    activity.vm.matchUser()
                    AnimateUtils.runAlphaOut(activity.binding.preapre.findViewById<TextView>(R.id.match_time), 500)
                }
            } else if (activity.status == Config.BATTLE_STATUS.ANSWERING) {
                // Gives the seconds left in the 10 000 ms round by integer division: at 3 400 ms
                // elapsed this is 6, and the label shows 7.
                val timeDiff = (10000 - (System.currentTimeMillis() - activity.vm.startAnswerTime)) / 1000
                // Gives the elapsed share of the round as a percent: 3 400 ms gives 34, so the arc
                // is set to 66 and shrinks toward 0.
                val progress =
                    ((System.currentTimeMillis() - activity.vm.startAnswerTime) * 1.0f / 10000 * 100).toInt()
                activity.binding.answerLayout.findViewById<TextView>(R.id.progress_text).text = "${(timeDiff + 1)}"
                activity.binding.answerLayout.findViewById<ArcProgress>(R.id.answer_progress).progress = 100 - progress
                // The opponent answers once the elapsed time reaches its answerTime, and
                // isOtherAnswer limits this to once per question; otherUser and the question must
                // be non-null here.
                if ((System.currentTimeMillis() - activity.vm.startAnswerTime) >= activity.otherUser!!.answerTime && !activity.isOtherAnswer) {
                    activity.isOtherAnswer = true
                    // The result of doProperty on rightRate chooses between the right answer and a
                    // random wrong one for the opponent.
                    if (MathUtils.doProperty(activity.otherUser!!.rightRate)) {
                        //回答正确
                        activity.otherAnswer(activity.vm.question!!.toIntAnswer())
                    } else {
                        //回答错误
                        activity.otherAnswer(activity.vm.question!!.randAWrongAnswer())
                    }
                }
                // At 100 percent (10 000 ms) the round ends. An unanswered question counts as one
                // of the player's wrongs, then REST starts and startRestTime marks the beginning
                // of the 3 s wait.
                if (progress >= 100) {
                    if (!activity.isMyAnswer) {
                        activity.vm.myWrongs += 1
                    }
                    activity.binding.answerLayout.findViewById<TextView>(R.id.progress_text).text = "0"
                    activity.status = Config.BATTLE_STATUS.REST
                    activity.showOtherAnswer()
                    activity.startRestTime = System.currentTimeMillis()
                }
            } else if (activity.status == Config.BATTLE_STATUS.REST) {
                // showRightAnswer is called on every tick during REST, not just once.
                activity.showRightAnswer()
                val restTimeDif = System.currentTimeMillis() - activity.startRestTime
                // After 3 000 ms of rest, the battle goes back to SEND_PREPARE with a new question
                // while question_index is below the maximum, and finishes otherwise. Both paths
                // clear the answered flags.
                if (restTimeDif > 3000) {
                    if (activity.vm.question_index < Config.BATTLE.MAX_QUERSTION_IN_BATTLE) {
                        activity.status = Config.BATTLE_STATUS.SEND_PREPARE
                        activity.isMyAnswer = false
                        activity.isOtherAnswer = false
                        activity.vm.randQuestion()
                    } else {
                        activity.status = Config.BATTLE_STATUS.FINISH
                        activity.isMyAnswer = false
                        activity.isOtherAnswer = false
                        PpsFinishDialog(activity)
                        // Result 0 means the player scored more; a tie or a lower score gives 1.
                        val result = if (activity.myPointTotal>activity.otherPointTotal){0}else{1}
                        activity.showFinish(result)
                    }
                }
            } else if (activity.status == Config.BATTLE_STATUS.ANSWER_PREPARE) {
                // The label and the arc stay at zero throughout the 2 000 ms lead-in.
                activity.binding.answerLayout.findViewById<TextView>(R.id.progress_text).text = "0"
                activity.binding.answerLayout.findViewById<ArcProgress>(R.id.answer_progress).progress = 0
                val prepareTimeDif = System.currentTimeMillis() - activity.startAnswerPrepareTime
                if (prepareTimeDif > 2000) {
                    activity.status = Config.BATTLE_STATUS.ANSWERING
                    // startAnswerTime set here is the base for every countdown and opponent-timing
                    // calculation in the ANSWERING branch.
                    activity.vm.startAnswerTime = System.currentTimeMillis()
                    // Fills the arc from 0 to 100 over 300 ms to show a full timer before the
                    // countdown takes over.
                    val valueAnim = ValueAnimator.ofInt(0, 100)
                    valueAnim.interpolator = LinearInterpolator()
                    valueAnim.duration = 300
                    valueAnim.addUpdateListener { activity.binding.answerLayout.findViewById<ArcProgress>(R.id.answer_progress).progress = it.animatedValue as Int }
                    valueAnim.start()
                    Scheduler.delay({
                        activity.status = Config.BATTLE_STATUS.ANSWERING
                    }, 500)
                }
            } else if (activity.status == Config.BATTLE_STATUS.FINISH) {
            }
        }
    }

}
