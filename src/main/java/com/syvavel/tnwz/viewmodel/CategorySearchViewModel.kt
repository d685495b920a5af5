/*
 * Runs a category search by name: fetchSearchResults sends the text to CategoryService on an IO
 * thread and parses the reply on the main thread. It then posts a SearchPullEvent, OK when matches
 * came back and NO_MORE otherwise, and replaces the observable categories list with the result.
 * Each search replaces the list rather than appending to it. Failures are only logged. clear
 * empties the list and resets userPage to 1.
 */
package com.syvavel.tnwz.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privetra.microtalk.eventbus.SearchPullEvent
import com.privetra.microtalk.utils.LogUtils
import com.alibaba.fastjson.JSONObject
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.SearchCategoryResp
import com.syvavel.tnwz.http.service.CategoryService
import com.syvavel.tnwz.model.Category
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class CategorySearchViewModel(
    var context: Application
) : AndroidViewModel(context) {

    var categories: ObservableArrayList<Category> = ObservableArrayList()
    var userPage: Int = 1

    @SuppressLint("CheckResult")
    fun fetchSearchResults(text: String) {
        val service: CategoryService = RetrofitManager.instance.create(
            CategoryService::class.java
        )
        service.findByName(text).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                val searchCategoryResp: SearchCategoryResp =
                    JSONObject.parseObject(it, SearchCategoryResp::class.java)
                // Example: three matching categories post OK, while null or zero matches post
                // NO_MORE.
                if (searchCategoryResp.data != null && searchCategoryResp.data.size != 0) {
                    EventBus.getDefault().post(SearchPullEvent(Config.RESP.OK))
                } else {
                    EventBus.getDefault().post(SearchPullEvent(Config.RESP.NO_MORE))
                }
                // Clearing first means the list shows only this query's matches; the event has
                // already gone out before the list changes.
                categories.clear()
                categories.addAll(searchCategoryResp.data)
            }, Consumer {
                // No event is posted on error, and the list keeps the previous results.
                LogUtils.d("throwable => " + it.stackTrace)
            })
    }

    fun clear() {
        userPage = 1
        categories.clear()
    }

    /**
     * create ignores modelClass and builds a CategorySearchViewModel with the factory's
     * Application.
     */
    class ViewModelFactory(var context: Application) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return CategorySearchViewModel(context) as T
        }
    }

}
