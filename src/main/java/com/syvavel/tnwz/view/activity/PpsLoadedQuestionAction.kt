/*
 * Fills the answer layout with a loaded question and animates it in. The index label and the title
 * fade in over 1 s, the first two choice texts are always set, and choices 3 and 4 are shown only
 * when they have text. Each view in chooseList then slides in from the left one after another. It
 * is a function value, so it can be passed wherever a () -> Unit callback is taken.
 */
package com.syvavel.tnwz.view.activity

import android.text.TextUtils
import android.widget.TextView
import com.privetra.microtalk.scheduler.Scheduler
import com.syvavel.tnwz.R
import com.syvavel.tnwz.model.Question
import com.syvavel.tnwz.utils.AnimateUtils
import com.privetra.microtalk.utils.SystemUtils
import android.view.View

internal class PpsLoadedQuestionAction(private val activity: PpsActivity, private val question: Question) : () -> Unit {
    override fun invoke() {
        //加载问题
        activity.binding.answerLayout.findViewById<TextView>(R.id.question_index).text = "第${activity.vm.question_index}题"
        AnimateUtils.runAlphaIn(activity.binding.answerLayout.findViewById<TextView>(R.id.question_index), 1000)
        AnimateUtils.runAlphaIn(activity.binding.answerLayout.findViewById<TextView>(R.id.question_title), 1000)
        activity.binding.answerLayout.findViewById<TextView>(R.id.question_title).text = question.title
        activity.binding.answerLayout.findViewById<View>(R.id.choose1).findViewById<TextView>(R.id.question_content).text = question.a1
        activity.binding.answerLayout.findViewById<View>(R.id.choose2).findViewById<TextView>(R.id.question_content).text = question.a2
        // Choices 3 and 4 are hidden when they are empty. Both branches set visibility because
        // the same views are reused for every question.
        if (!TextUtils.isEmpty(question.a3)) {
            activity.binding.answerLayout.findViewById<View>(R.id.choose3).visibility = View.VISIBLE
            activity.binding.answerLayout.findViewById<View>(R.id.choose3).findViewById<TextView>(R.id.question_content).text = question.a3
        } else {
            activity.binding.answerLayout.findViewById<View>(R.id.choose3).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(question.a4)) {
            activity.binding.answerLayout.findViewById<View>(R.id.choose4).visibility = View.VISIBLE
            activity.binding.answerLayout.findViewById<View>(R.id.choose4).findViewById<TextView>(R.id.question_content).text = question.a4
        } else {
            activity.binding.answerLayout.findViewById<View>(R.id.choose4).visibility = View.GONE
        }
        // Each choice starts 200 ms after the previous one: with four choices the delays are 0,
        // 200, 400 and 600 ms. index copies n for the delayed block because n keeps changing as
        // the loop moves on.
        var n = 0
        for (choose in activity.chooseList) {
            val index = n
            Scheduler.delay({
                // Placed 80 percent of the screen width to the left first, so the 400 ms
                // translation starts well to the left of its resting place.
                activity.chooseList[index].translationX = (SystemUtils.getScreenWidth(activity) * -0.8).toFloat()
                AnimateUtils.runTranslationFromLeft(activity.chooseList[index], 400, null)
                AnimateUtils.runAlphaIn(activity.chooseList[index], 400)
            }, (n * 200).toLong())
            n++
        }
    }
}
