/*
 * Loads the ranking of users by answer count: fetchUsers calls selectAnswerNumRank on an IO
 * thread, parses the JSON reply into DwphResp on the main thread and fills the observable users
 * list. Each outcome is reported as a DtphEvent carrying OK, NO_MORE or ERROR. firstLoaded becomes
 * true after any parsed reply, empty or not, and nothing shown here sets it back to false. The
 * nested factory lets ViewModelProvider build the model with the Application.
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
import com.syvavel.tnwz.event.DtphEvent
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.DwphResp
import com.syvavel.tnwz.http.service.AnalyseService
import com.syvavel.tnwz.model.User
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class DtphViewModel(var context: Application) : AndroidViewModel(context) {

    var users: ObservableArrayList<User> = ObservableArrayList()
    var firstLoaded: Boolean = false

    @SuppressLint("CheckResult")
    fun fetchUsers() {
        RetrofitManager.instance
                .create(AnalyseService::class.java)
                .selectAnswerNumRank().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer {
                            // Parsing runs on the main thread, because observeOn comes before
                            // subscribe.
                            val selectAnswerNumRankResp: DwphResp = JSONObject.parseObject(it, DwphResp::class.java)
                            // A reply only counts as data if the list is non-null and holds at
                            // least one user, e.g. size 0 takes the else branch.
                            if (selectAnswerNumRankResp.data != null && selectAnswerNumRankResp.data.size > 0) {
                                // The request asks no page, so a reply is the whole ranking: it
                                // replaces the rows, and OK is posted on each one.
                                users.clear()
                                users.addAll(selectAnswerNumRankResp.data)
                                // Set after the list is filled, so a subscriber reacting to the OK
                                // event sees both the new rows and firstLoaded as true.
                                firstLoaded = true
                                EventBus.getDefault().post(DtphEvent(Config.RESP.OK))
                            } else {
                                // Every empty response posts NO_MORE once and sets firstLoaded.
                                EventBus.getDefault().post(DtphEvent(Config.RESP.NO_MORE))
                                firstLoaded = true
                            }
                        },
                        Consumer {
                            LogUtils.d("requestUserInfo === " + it.stackTrace)
                            // Every failure posts ERROR and leaves firstLoaded unchanged.
                            EventBus.getDefault().post(DtphEvent(Config.RESP.ERROR))
                        }
                )
    }

    class ViewModelFactory(var context: Application) : ViewModelProvider.NewInstanceFactory() {
        /**
         * create ignores modelClass and builds a DtphViewModel with the factory's Application.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return DtphViewModel(context) as T
        }
    }
}
