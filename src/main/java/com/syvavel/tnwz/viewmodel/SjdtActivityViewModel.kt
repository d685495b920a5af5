/*
 * Holds the round's questions in questions, which one fetch fills, and answers them one at a time.
 * Both calls report on the main thread through EventBus: SjdtLoadQuestionEvent once the list is
 * filled, SjdtAnswerEvent with status, result and reward for each answer, and a ToastEvent for a
 * short list or a network error.
 */
package com.syvavel.tnwz.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.alibaba.fastjson.JSONObject
import com.privetra.microtalk.eventbus.ToastEvent
import com.privetra.microtalk.utils.LogUtils
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.event.SjdtAnswerEvent
import com.syvavel.tnwz.event.SjdtLoadQuestionEvent
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.AnswerResp
import com.syvavel.tnwz.http.resp.SelectQuestionsResp
import com.syvavel.tnwz.http.service.QuestionService
import com.syvavel.tnwz.model.Question

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

/**
 * One practice round: loads the questions and sends each answer to the server, which judges it.
 */
class SjdtActivityViewModel(context: Application) : AndroidViewModel(context) {

    var context: Application = context

    /**
     * The list only grows; each successful fetch appends to it.
     */
    var questions: MutableList<Question> = mutableListOf()

    class ViewModelFactory(var context: Application) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return SjdtActivityViewModel(context) as T
        }
    }

    /**
     * Both entry points share fetchQuestions, and the random round passes a null category.
     */
    fun fetchRandQuestions() {
        fetchQuestions(null)
    }

    fun fetchRandCategoryQuestions(categoryId: Int) {
        fetchQuestions(categoryId)
    }

    private fun fetchQuestions(categoryId: Int?) {
        // The request asks for exactly MAX_QUERSTION_IN_SJDT questions. Example: if that is 10 and
        // 8 come back, the round is not started and a toast is shown instead.
        RetrofitManager.instance.create(QuestionService::class.java)
                .randQuestions(categoryId, Config.QUESTION.MAX_QUERSTION_IN_SJDT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val resp = JSONObject.parseObject(it, SelectQuestionsResp::class.java)
                    // The screen reads up to MAX_QUERSTION_IN_SJDT questions, so a shorter round is not started.
                    if (resp.data != null && resp.data.size >= Config.QUESTION.MAX_QUERSTION_IN_SJDT) {
                        questions.addAll(resp.data)
                        EventBus.getDefault().post(SjdtLoadQuestionEvent())
                    } else {
                        // The server's msg is shown when it has one; otherwise a default text is
                        // used.
                        EventBus.getDefault().post(ToastEvent(resp.msg ?: "没有题目"))
                    }
                }, {
                    LogUtils.d("fetchQuestions === ${it.message}")
                    EventBus.getDefault().post(ToastEvent("网络错误，请稍后重试"))
                })
    }

    fun answer(q: Question, userId: String, chooseIndex: Int) {
        // The question id is sent as a string on this call.
        RetrofitManager.instance.create(QuestionService::class.java)
                .answer(userId, q.question_id.toString(), chooseIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val resp = JSONObject.parseObject(it, AnswerResp::class.java)
                    // The screen shows balance and energy from the cached user.
                    DbManager.INSTANCE?.insertUser(resp.data)
                    // Status, result and reward are passed through as received, and the screen
                    // decides what each one means.
                    EventBus.getDefault().post(SjdtAnswerEvent(resp.status, resp.result, resp.reward))
                }, {
                    LogUtils.d("answer === ${it.message}")
                    // A failed answer only shows a toast. No SjdtAnswerEvent is posted, so the
                    // screen gets no result for that question.
                    EventBus.getDefault().post(ToastEvent("网络错误，请稍后重试"))
                })
    }
}
