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

/**
 * Fetches the answer-count ranking into users and reports results through DtphEvent.
 */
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
                            val selectAnswerNumRankResp: DwphResp = JSONObject.parseObject(it, DwphResp::class.java)
                            if (selectAnswerNumRankResp.data != null && selectAnswerNumRankResp.data.size > 0) {
                                // Rows are appended and never cleared here, so a repeated fetch
                                // adds them after the existing ones.
                                users.addAll(selectAnswerNumRankResp.data)
                                // OK is posted only on the first non-empty response. Later ones
                                // add rows without an event.
                                if (!firstLoaded) {
                                    firstLoaded = true
                                    EventBus.getDefault().post(DtphEvent(Config.RESP.OK))
                                }
                            } else {
                                // Every empty response posts NO_MORE. The first response of all,
                                // if empty, posts it a second time and sets firstLoaded.
                                EventBus.getDefault().post(DtphEvent(Config.RESP.NO_MORE))
                                if (!firstLoaded) {
                                    firstLoaded = true
                                    EventBus.getDefault().post(DtphEvent(Config.RESP.NO_MORE))
                                }
                            }
                        },
                        Consumer {
                            LogUtils.d("requestUserInfo === " + it.stackTrace)
                            // Every failure posts ERROR and leaves firstLoaded unchanged, so a
                            // later success still posts OK.
                            EventBus.getDefault().post(DtphEvent(Config.RESP.ERROR))
                        }
                )
    }

    class ViewModelFactory(var context: Application) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is ignored, so this factory only builds DtphViewModel.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return DtphViewModel(context) as T
        }
    }
}
