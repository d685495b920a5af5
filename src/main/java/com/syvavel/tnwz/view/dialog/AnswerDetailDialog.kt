/*
 * Builds the dialog once in init and reuses it. show writes the result line, opens the dialog and
 * sets MicroTalk's dialog-showing flag, which the dismiss listener clears. It then requests the
 * question detail and fills in title, options and answer on the main thread. Fields filled by the
 * request keep the layout's or a previous question's text until a successful reply arrives.
 */
package com.syvavel.tnwz.view.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.privetra.microtalk.core.MicroTalk
import com.privetra.microtalk.utils.LogUtils
import com.privetra.microtalk.utils.SystemUtils
import com.syvavel.tnwz.R
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.QuestionResp
import com.syvavel.tnwz.http.service.QuestionService
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 答题详情：一道答过的题目，它的选项和正确答案
 */
class AnswerDetailDialog(var context: Context) {

    var title: TextView
    var result: TextView
    var options: TextView
    var answer: TextView
    var dialogPlus: DialogPlus

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.answer_detail_dialog, null)
        title = view.findViewById(R.id.title)!!
        result = view.findViewById(R.id.result)!!
        options = view.findViewById(R.id.options)!!
        answer = view.findViewById(R.id.answer)!!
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
        // The confirm button only dismisses; the dismiss listener then clears the showing flag.
        view.findViewById<TextView>(R.id.confirm)!!.setOnClickListener { dialogPlus.dismiss() }
    }

    /**
     * Shows at once with the outcome; the question itself fills in when the server answers.
     */
    fun show(questionId: String?, isRight: Int) {
        // Only 1 counts as right; 0 or any other value shows the wrong result.
        if (isRight == 1) {
            result.text = "您答对了"
            result.setTextColor(context.resources.getColor(R.color.answer_right_color))
        } else {
            result.text = "您答错了"
            result.setTextColor(context.resources.getColor(R.color.answer_wrong_color))
        }
        dialogPlus.show()
        MicroTalk.setDialogShowing(true)
        RetrofitManager.instance.create(QuestionService::class.java)
                .detail(questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val resp = JSONObject.parseObject(it, QuestionResp::class.java)
                    val q = resp.data
                    // A non-OK status or missing data leaves the question fields unchanged.
                    if (resp.status == Config.RESP.OK && q != null) {
                        title.text = q.title
                        // alternative_list wins when it has entries; otherwise the fixed a1 to a4
                        // fields are used.
                        val list = if (q.alternative_list != null && q.alternative_list.isNotEmpty()) q.alternative_list
                        else listOf(q.a1, q.a2, q.a3, q.a4)
                        // Empty options are dropped before lettering, so letters stay consecutive:
                        // a1 "x", a2 "" and a3 "y" give "A. x" and "B. y".
                        options.text = list.filter { o -> !o.isNullOrEmpty() }
                                .mapIndexed { i, o -> "${'A' + i}. $o" }.joinToString("\n")
                        answer.text = "正确答案：${q.answer}"
                    }
                }, {
                    // On failure the dialog stays open with only the result line.
                    LogUtils.d("answer detail === " + it.stackTrace)
                })
    }
}
