/*
 * Fetches the unread notification count of the stored user and hands it to screens through
 * EventBus rather than LiveData. The nested factory lets a ViewModelProvider build it from the
 * Application.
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
import com.syvavel.tnwz.event.UnReadNotifiEvent
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.UnReadCountResp
import com.syvavel.tnwz.http.service.NotificationService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class InfoViewModel(context: Application) : AndroidViewModel(context) {

    var context: Application = context

    class ViewModelFactory(var context: Application) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // Returns an InfoViewModel whatever modelClass asks for, so this factory only fits
            // InfoViewModel lookups.
            return InfoViewModel(context) as T
        }

    }

    /**
     * Posts UnReadNotifiEvent with the stored user's unread count; a failure posts nothing.
     */
    fun getUnReadCount() {
        // DbManager.INSTANCE and its userId must be set before this is called, or the !! throws.
        RetrofitManager.instance.create(NotificationService::class.java)
                .unReadCount(DbManager.INSTANCE!!.userId!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val resp = JSONObject.parseObject(it, UnReadCountResp::class.java)
                    // Only an OK status posts an event. Other statuses and the error path leave
                    // subscribers with the last count they received.
                    if (resp.status == Config.RESP.OK) {
                        EventBus.getDefault().post(UnReadNotifiEvent(resp.data))
                    }
                }, {
                    LogUtils.d("getUnReadCount === " + it.stackTrace)
                })
    }
}
