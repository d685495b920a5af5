/*
 * Loads the stored user's answer records page by page: selectAnswerList requests the current page
 * on an IO thread, parses the JSON reply on the main thread and appends rows to the observable
 * anaytice list. Results are reported through EventBus, with an AnswerListPullDoneEvent after each
 * reply or failure and an AnswerViewFirstLoadedEvent the first time a reply arrives. clear resets
 * paging so the next call starts at page 1 again, but it leaves isFirstLoaded as it is.
 */
package com.syvavel.tnwz.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privetra.microtalk.utils.LogUtils
import com.alibaba.fastjson.JSONObject
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.event.AnswerListPullDoneEvent
import com.syvavel.tnwz.event.AnswerViewFirstLoadedEvent
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.SelectAnswersResp
import com.syvavel.tnwz.http.service.AnalyseService
import com.syvavel.tnwz.model.Analyse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class AnswerListViewModel(var context: Application) : AndroidViewModel(context) {

    /**
     * Next page to request; it only grows after a non-empty reply, so an empty or failed page is
     * asked for again on the next call.
     */
    var page: Int = 1
    var isFirstLoaded: Boolean = false
    var anaytice = ObservableArrayList<Analyse>()

    @SuppressLint("CheckResult")
    fun selectAnswerList() {

        var service = RetrofitManager.instance.create(AnalyseService::class.java)
        // userId!! throws before any request is made if no user id is stored.
        service.selectAnswerList(DbManager.INSTANCE!!.userId!!, page, Config.PAGE.PAGESIZE).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    var selectAnswersResp: SelectAnswersResp = JSONObject.parseObject(
                        it,
                        SelectAnswersResp::class.java
                    )
                    // Null or empty data means the end of the list: NO_MORE is posted and page
                    // stays put, e.g. an empty page 3 leaves page at 3.
                    if (selectAnswersResp.data == null || selectAnswersResp.data.isEmpty()) {
                        EventBus.getDefault().post(AnswerListPullDoneEvent(Config.RESP.NO_MORE))
                        if (!isFirstLoaded) {
                            EventBus.getDefault().post(AnswerViewFirstLoadedEvent(Config.RESP.ENERGY_EMPTY))
                            isFirstLoaded = true
                        }
                    } else {
                        EventBus.getDefault().post(AnswerListPullDoneEvent(Config.RESP.OK))
                        // Example: page 1 returns rows, so page becomes 2 and those rows go after
                        // the ones already listed.
                        page ++
                        anaytice.addAll(selectAnswersResp.data)
                        if (!isFirstLoaded) {
                            EventBus.getDefault().post(AnswerViewFirstLoadedEvent(Config.RESP.OK))
                            isFirstLoaded = true
                        }
                    }
                },
                Consumer {
                    LogUtils.d("throwable => " + it.stackTrace)
                    EventBus.getDefault().post(AnswerListPullDoneEvent(Config.RESP.NO_MORE))
                    // isFirstLoaded is not set here, so a later reply or failure can still post
                    // the first-load event.
                    if (!isFirstLoaded) {
                        EventBus.getDefault().post(AnswerViewFirstLoadedEvent(Config.RESP.ENERGY_EMPTY))
                    }
                }
            )
    }

    /**
     * Call before reloading from the top; otherwise new rows would be appended to the old ones.
     */
    fun clear() {
        page = 1
        anaytice.clear()
    }

    /**
     * create ignores modelClass and builds an AnswerListViewModel with the factory's Application.
     */
    class ViewModelFactory(var context: Application) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return AnswerListViewModel(context) as T
        }
    }
}
