/*
 * Loads the whole rank list from the analysis service, holds it in an observable list for binding,
 * and reports each outcome on the EventBus as a DwphEvent. The network call runs on the io
 * scheduler and the reply is handled on the main thread, so users is only changed there, before
 * the OK event is posted.
 */
package com.syvavel.tnwz.viewmodel

import android.app.Application

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.alibaba.fastjson.JSONObject
import com.privetra.microtalk.utils.LogUtils
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.event.DwphEvent
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.DwphResp
import com.syvavel.tnwz.http.service.AnalyseService
import com.syvavel.tnwz.model.User

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class DwphViewModel(context: Application) : AndroidViewModel(context) {

    var context: Application = context

    /**
     * Observable, so bound views see the clear and the addAll below as list change callbacks.
     */
    var users = ObservableArrayList<User>()

    /**
     * Builds the view model from the held Application; modelClass is ignored, so it returns a
     * DwphViewModel whatever class is asked for.
     */
    class ViewModelFactory(var context: Application) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return DwphViewModel(context) as T
        }

    }

    /**
     * True once a reply has come.
     */
    var firstLoaded:Boolean = false

    fun fetchUsers() {
        val service = RetrofitManager.instance.create(AnalyseService::class.java)
        // A new service proxy is made on each call, and each call starts another request with no
        // guard against overlapping ones.
        service.selectDwphRank().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val dwphResp = JSONObject.parseObject(it, DwphResp::class.java)
                    // The request asks no page, so a reply is the whole ranking: a non-empty one
                    // replaces the rows and is announced each time, a null or empty one is the end.
                    if (dwphResp.data != null && dwphResp.data.size > 0) {
                        users.clear()
                        users.addAll(dwphResp.data)
                        firstLoaded = true
                        EventBus.getDefault().post(DwphEvent(Config.RESP.OK))
                    } else {
                        EventBus.getDefault().post(DwphEvent(Config.RESP.NO_MORE))
                        firstLoaded = true
                    }
                }, { throwable: Throwable ->
                    LogUtils.d("requestUserInfo === ${throwable.stackTrace}")
                    // A failed request leaves users and firstLoaded as they were.
                    EventBus.getDefault().post(DwphEvent(Config.RESP.ERROR))
                })
    }
}
