/*
 * Loads the user's answer statistics on each fetchStatics call and keeps them in three lists and a
 * total for the statistics screen to read. The request runs on an io thread and its answer is
 * handled on the main thread, so the lists only change there. Every outcome ends in exactly one
 * StaticsFirstLoadEvent on EventBus. Listeners learn from it that the fields are ready and then
 * read them.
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
import com.syvavel.tnwz.event.StaticsFirstLoadEvent
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.StaticsResp
import com.syvavel.tnwz.http.service.AnalyseService
import com.syvavel.tnwz.model.Analyse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

/**
 * The last 7 days of the user's answers: per day totals and right rates, and the share of each category.
 */
class StaticsViewModel(context: Application) : AndroidViewModel(context) {

    var context: Application = context

    var myAnswers: MutableList<Analyse> = ArrayList()
    var myRightRate: MutableList<Analyse> = ArrayList()
    var myCategories: MutableList<Analyse> = ArrayList()
    var categoryTotal = 0

    class ViewModelFactory(var context: Application) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // modelClass is ignored and the cast is unchecked, so this factory must only be asked
            // for a StaticsViewModel.
            return StaticsViewModel(context) as T
        }
    }

    fun fetchStatics() {
        RetrofitManager.instance.create(AnalyseService::class.java)
                .fetchStatics(DbManager.INSTANCE?.userId ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val resp = JSONObject.parseObject(it, StaticsResp::class.java)
                    val data = resp.data
                    // With no answers yet the sample data stays, marked as test data.
                    if (resp.status != Config.RESP.OK || data == null || data.myCategories.isNullOrEmpty()) {
                        EventBus.getDefault().post(StaticsFirstLoadEvent(resp.status, true))
                        return@subscribe
                    }
                    // clear then addAll keeps the same list objects, so a screen that already
                    // holds one of them sees the new rows. A null myAnswers or myRightRate becomes
                    // an empty list.
                    myAnswers.clear()
                    myAnswers.addAll(data.myAnswers ?: listOf())
                    myRightRate.clear()
                    myRightRate.addAll(data.myRightRate ?: listOf())
                    myCategories.clear()
                    myCategories.addAll(data.myCategories)
                    categoryTotal = data.categoryTotal
                    EventBus.getDefault().post(StaticsFirstLoadEvent(Config.RESP.OK, false))
                }, {
                    // A failed request lands here, and so does an exception thrown while handling
                    // the answer above. Both are reported as Config.RESP.ERROR with the same flag
                    // as the early return.
                    LogUtils.d("fetchStatics === ${it.message}")
                    EventBus.getDefault().post(StaticsFirstLoadEvent(Config.RESP.ERROR, true))
                })
    }
}
