/*
 * Runs one request on the IO scheduler and parses the reply on the main thread. Only when the
 * status is OK and user data is present does it store that user and post LoginEvent. A failure is
 * only logged, so each call posts LoginEvent at most once and posts nothing on error.
 */
package com.syvavel.tnwz.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privetra.microtalk.utils.LogUtils
import com.alibaba.fastjson.JSONObject
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.event.LoginEvent
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.RequestUserInfoResp
import com.syvavel.tnwz.http.service.UserService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * Registers the device's user on first start (no stored id) or loads it, stores it and posts LoginEvent.
 */
class MainActivityViewModel(var context: Application) : AndroidViewModel(context) {

    /**
     * The Disposable returned by subscribe is not kept; CheckResult is suppressed for that reason.
     */
    @SuppressLint("CheckResult")
    fun requestUserInfo() {
        RetrofitManager.instance.create(UserService::class.java)
                .requestUserInfo(DbManager.INSTANCE?.dbUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    val resp = JSONObject.parseObject(it, RequestUserInfoResp::class.java)
                    if (resp.status == Config.RESP.OK && resp.data != null) {
                        DbManager.INSTANCE?.insertUser(resp.data)
                        EventBus.getDefault().post(LoginEvent())
                    }
                }, Consumer {
                    LogUtils.d("requestUserInfo === " + it)
                })
    }

    class ViewModelFactory(var context: Application) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // Always builds a MainActivityViewModel, whatever modelClass is.
            return MainActivityViewModel(context) as T
        }
    }
}
