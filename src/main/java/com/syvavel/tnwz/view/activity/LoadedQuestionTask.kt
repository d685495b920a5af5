/*
 * Fills the answer panel with one question and animates it in, as a no-argument function object.
 * It writes the question number and title, fading both in over one second. It sets the first two
 * option texts and shows options three and four only when their text is non-empty. It then
 * staggers the entry of every view in activity.chooseList, each sliding in from the left while
 * fading in.
 */
package com.syvavel.tnwz.view.activity

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.privetra.microtalk.scheduler.Scheduler
import com.privetra.microtalk.utils.SystemUtils
import com.syvavel.tnwz.R
import com.syvavel.tnwz.model.Question
import com.syvavel.tnwz.utils.AnimateUtils

/**
 * 渐入装逼
 */
class LoadedQuestionTask(
    private val activity: PwsActivity,
    private val question: Question
) : () -> Unit {

    override fun invoke() {
        // The number is read from vm.question_index as it stands when this runs.
        activity.binding.answerLayout.findViewById<TextView>(R.id.question_index).text =
            "第${activity.vm.question_index}题"
        AnimateUtils.runAlphaIn(
            activity.binding.answerLayout.findViewById<TextView>(R.id.question_index),
            1000
        )
        AnimateUtils.runAlphaIn(
            activity.binding.answerLayout.findViewById<TextView>(R.id.question_title),
            1000
        )
        activity.binding.answerLayout.findViewById<TextView>(R.id.question_title).text =
            question.title
        activity.binding.answerLayout.findViewById<View>(R.id.choose1)
            .findViewById<TextView>(R.id.question_content).text =
            question.a1
        activity.binding.answerLayout.findViewById<View>(R.id.choose2)
            .findViewById<TextView>(R.id.question_content).text =
            question.a2
        // An empty or null a3 hides the third option with GONE so it takes no space. Both branches
        // set visibility, so a view left hidden or shown by an earlier question is reset.
        if (!TextUtils.isEmpty(question.a3)) {
            activity.binding.answerLayout.findViewById<View>(R.id.choose3).visibility =
                View.VISIBLE
            activity.binding.answerLayout.findViewById<View>(R.id.choose3)
                .findViewById<TextView>(R.id.question_content).text =
                question.a3
        } else {
            activity.binding.answerLayout.findViewById<View>(R.id.choose3).visibility =
                View.GONE
        }
        if (!TextUtils.isEmpty(question.a4)) {
            activity.binding.answerLayout.findViewById<View>(R.id.choose4).visibility =
                View.VISIBLE
            activity.binding.answerLayout.findViewById<View>(R.id.choose4)
                .findViewById<TextView>(R.id.question_content).text =
                question.a4
        } else {
            activity.binding.answerLayout.findViewById<View>(R.id.choose4).visibility =
                View.GONE
        }

        // Option i starts after i*200 ms, so four options start at 0, 200, 400 and 600 ms. The
        // loop covers all of chooseList, including options hidden above.
        for (i in 0 until activity.chooseList.size) {
            Scheduler.delay({
                // Each view is first placed 80% of the screen width to the left, for example -864
                // px on a 1080 px screen, before sliding back over 400 ms.
                activity.chooseList[i].translationX =
                    (SystemUtils.getScreenWidth(activity) * -0.8).toFloat()
                AnimateUtils.runTranslationFromLeft(activity.chooseList[i], 400, null)
                AnimateUtils.runAlphaIn(activity.chooseList[i], 400)
            }, (i * 200).toLong())
        }
    }
}
