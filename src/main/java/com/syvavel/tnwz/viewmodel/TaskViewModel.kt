/*
 * Holds the task tab's data: achievement and daily tasks, today's sign state and the sign records,
 * and it claims rewards. Each of the three calls sends its request on an io thread, handles the
 * answer on the main thread and tells the screens through EventBus events instead of returning a
 * value. getTaskList and getSignData swap in new list objects, so a screen must read the fields
 * again after TaskLoaded or SignInfoLoaded. getReward edits the current lists in place. All three
 * need DbManager.INSTANCE and its userId set before they run, or the `!!` throws at the call.
 */
package com.syvavel.tnwz.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.alibaba.fastjson.JSONObject
import com.privetra.microtalk.eventbus.SignInfoLoaded
import com.privetra.microtalk.eventbus.TaskFirstLoaded
import com.privetra.microtalk.eventbus.TaskLoaded
import com.privetra.microtalk.eventbus.ToastEvent
import com.privetra.microtalk.utils.LogUtils
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.event.GetRewardEvent
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.GetRewardResp
import com.syvavel.tnwz.http.resp.SignDataResp
import com.syvavel.tnwz.http.resp.TaskListResp
import com.syvavel.tnwz.http.service.TaskService
import com.syvavel.tnwz.model.TaskModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class TaskViewModel(context: Application) : AndroidViewModel(context) {

    var context: Application = context

    class ViewModelFactory(var context: Application) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // modelClass is ignored, so this factory must only be asked for a TaskViewModel.
            return TaskViewModel(context) as T
        }

    }

    /** 成就任务 */
    var achiTask: MutableList<TaskModel> = ArrayList()

    /** 每日任务 */
    var dayTask: MutableList<TaskModel> = ArrayList()

    /** 1 when today is signed */
    var has_sign: Int = 0

    var signRecords: MutableList<SignDataResp.Record> = ArrayList()

    /**
     * Set by the first answer to getTaskList, whether it succeeded or failed, and never reset, so
     * TaskFirstLoaded fires once per view model.
     */
    var firstLoaded = false

    /**
     * Replaces both lists and posts TaskLoaded; the first answer also posts TaskFirstLoaded.
     */
    fun getTaskList() {
        RetrofitManager.instance.create(TaskService::class.java)
                .getTaskList(DbManager.INSTANCE!!.userId!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val resp = JSONObject.parseObject(it, TaskListResp::class.java)
                    var status = Config.RESP.ERROR
                    if (resp.status == Config.RESP.OK && resp.data != null) {
                        achiTask = resp.data.achi ?: ArrayList()
                        dayTask = resp.data.day ?: ArrayList()
                        // Example: OK with achi empty and day null gives two empty lists and
                        // NO_MORE, and OK with one daily task gives OK. A non-OK status or null
                        // data keeps the old lists and gives ERROR.
                        status = if (achiTask.isEmpty() && dayTask.isEmpty()) Config.RESP.NO_MORE else Config.RESP.OK
                    }
                    loaded(status)
                }, {
                    LogUtils.d("getTaskList === " + it.stackTrace)
                    loaded(Config.RESP.ERROR)
                })
    }

    private fun loaded(status: Int) {
        // TaskLoaded carries no status and is posted after every answer. The status reaches
        // listeners only through TaskFirstLoaded, and only once.
        EventBus.getDefault().post(TaskLoaded())
        if (!firstLoaded) {
            firstLoaded = true
            EventBus.getDefault().post(TaskFirstLoaded(status))
        }
    }

    fun getSignData() {
        RetrofitManager.instance.create(TaskService::class.java)
                .getSignData(DbManager.INSTANCE!!.userId!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val resp = JSONObject.parseObject(it, SignDataResp::class.java)
                    // A non-OK status, null data or a failed request posts nothing, so the screen
                    // keeps its old sign state.
                    if (resp.status == Config.RESP.OK && resp.data != null) {
                        has_sign = resp.data.has_sign
                        signRecords = resp.data.records ?: ArrayList()
                        EventBus.getDefault().post(SignInfoLoaded())
                    }
                }, {
                    LogUtils.d("getSignData === " + it.stackTrace)
                })
    }

    /**
     * Claims a task: the claimed task replaces its row and GetRewardEvent carries the gold;
     * a refusal shows the server's message.
     */
    fun getReward(taskId: String) {
        RetrofitManager.instance.create(TaskService::class.java)
                .getReward(DbManager.INSTANCE!!.userId!!, taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val resp = JSONObject.parseObject(it, GetRewardResp::class.java)
                    if (resp.status == Config.RESP.OK) {
                        if (resp.data != null) {
                            // The server's copy of the claimed task replaces the row with the same
                            // taskId in whichever list holds it. If neither list holds it, no row
                            // changes.
                            for (list in listOf(achiTask, dayTask)) {
                                val i = list.indexOfFirst { t -> t.taskId == resp.data.taskId }
                                if (i >= 0) list[i] = resp.data
                            }
                        }
                        // Posted whenever the status is OK, even when data is null, with the gold
                        // from resp.reward.
                        EventBus.getDefault().post(GetRewardEvent(resp.reward))
                    } else {
                        EventBus.getDefault().post(ToastEvent(resp.msg))
                    }
                }, {
                    LogUtils.d("getReward === " + it.stackTrace)
                })
    }
}
