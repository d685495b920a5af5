/*
 * Holds the state of one battle and wraps its four server calls. matchUser finds an opponent,
 * randQuestion fetches and counts the next question, answer records a choice, and postResult
 * reports the outcome and stores the updated user. Results reach the screen on the main thread
 * through EventBus events or callbacks. matchUser and postResult send battleType, so a subclass
 * changes the kind of battle by overriding that one value.
 */
package com.syvavel.tnwz.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.alibaba.fastjson.JSONObject
import com.privetra.microtalk.utils.LogUtils
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.event.MatchUserEvent
import com.syvavel.tnwz.event.PpsRandQuestionEvent
import com.syvavel.tnwz.event.PpsToastEvent
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.MatchUserResp
import com.syvavel.tnwz.http.resp.PostResultResp
import com.syvavel.tnwz.http.resp.QuestionResp
import com.syvavel.tnwz.http.service.BattleService
import com.syvavel.tnwz.model.Question
import com.syvavel.tnwz.model.User

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

/**
 * 匹配对战：对手为机器人，共10题，答案在本地判定。排位赛 PwsViewModel 只换了 battleType
 */
open class PpsViewModel(context: Application) : AndroidViewModel(context) {

    /**
     * The value here is 0, and PwsViewModel overrides it with 1. Because it is open, reads go
     * through the getter, so the overriding value is what gets sent.
     */
    open val battleType = 0

    var context: Application = context

    class ViewModelFactory(var context: Application) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // Builds only the base PpsViewModel; PwsViewModel has its own factory.
            return PpsViewModel(context) as T
        }

    }

    /**
     * The last question received; it is replaced only when a response carries data.
     */
    var question: Question? = null

    /** 当前是第几题，从1开始 */
    var question_index: Int = 0

    var startAnswerTime: Long = 0//开始回答的时间

    /**
     * Counters kept for the screen. Nothing in this class updates them.
     */
    var myNumber: Int = 0
    var otherNumber: Int = 0
    var myRights: Int = 0//答对数
    var myWrongs: Int = 0//答错数

    /**
     * 匹配对手，服务器扣除10体力。找不到对手时 MatchUserEvent 的 user 为空。
     * onMatched 在存下新的自己之后、MatchUserEvent 之前执行
     */
    fun matchUser(onMatched: () -> Unit = {}) {
        val service = RetrofitManager.instance.create(BattleService::class.java)
        service.matchUser(DbManager.INSTANCE!!.userId!!, battleType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val resp = JSONObject.parseObject(it, MatchUserResp::class.java)
                    // A non-OK status does not stop the handler. The message is toasted, the user
                    // from the reply is still stored and MatchUserEvent is still posted.
                    if (resp.status != Config.RESP.OK) {
                        EventBus.getDefault().post(PpsToastEvent(resp.msg))
                    }
                    DbManager.INSTANCE?.insertUser(resp.user)
                    // onMatched runs only when an opponent came back.
                    if (resp.data != null) {
                        onMatched()
                    }
                    EventBus.getDefault().post(MatchUserEvent(resp.data))
                }, { throwable: Throwable ->
                    LogUtils.d("matchUser === ${throwable.stackTrace}")
                    // A network failure also posts a null opponent, so the screen leaves its
                    // waiting state either way.
                    EventBus.getDefault().post(MatchUserEvent(null))
                })
    }

    /**
     * 随机下一题
     */
    fun randQuestion() {
        val service = RetrofitManager.instance.create(BattleService::class.java)
        service.randQuestion(DbManager.INSTANCE!!.userId!!).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val resp = JSONObject.parseObject(it, QuestionResp::class.java)
                    // Example: at index 3, a reply with data moves the index to 4. An empty reply
                    // keeps 3 and the old question, but the event is still posted with null.
                    if (resp.data != null) {
                        question = resp.data
                        question_index++
                    }
                    EventBus.getDefault().post(PpsRandQuestionEvent(resp.data))
                }, { throwable: Throwable ->
                    LogUtils.d("randQuestion === ${throwable.stackTrace}")
                })
    }

    /**
     * 记录答题，对错已在本地判定
     */
    fun answer(question: Question, userId: String, select_index: Int) {
        val service = RetrofitManager.instance.create(BattleService::class.java)
        // The reply is not read; only errors are logged.
        service.answer(userId, question.question_id, select_index).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, { throwable: Throwable ->
                    LogUtils.d("answer === ${throwable.stackTrace}")
                })
    }

    /**
     * result 1 为胜。onDone 收到段位更新后的自己
     */
    fun postResult(result: Int, otherUserId: String, onDone: ((User, Int) -> Unit)? = null) {
        val service = RetrofitManager.instance.create(BattleService::class.java)
        service.postResult(DbManager.INSTANCE!!.userId!!, otherUserId, battleType, result).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val resp = JSONObject.parseObject(it, PostResultResp::class.java)
                    // Without onDone the updated user is not stored at all. When onDone is given,
                    // it receives that user along with the same result value that was sent.
                    if (onDone != null && resp.data != null) {
                        DbManager.INSTANCE?.insertUser(resp.data)
                        onDone(resp.data, result)
                    }
                }, { throwable: Throwable ->
                    LogUtils.d("throwable => ${throwable.stackTrace}")
                })
    }

}
