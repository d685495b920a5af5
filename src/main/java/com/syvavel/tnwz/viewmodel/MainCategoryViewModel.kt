/*
 * Backs the main category screen. It pages through the category list, loads a small random
 * recommended set, handles the new-user red packet task and gold collection, and refreshes the
 * stored user. Each method starts a request through RetrofitManager on the io scheduler and parses
 * the JSON reply with fastjson on the main thread. It then updates the observable lists or the
 * user record in DbManager, and reports the outcome by posting an EventBus event instead of
 * returning a value. The page counter and the load flags are shared between fetchMainCategory and
 * reloadCategoryList, so a reload goes through reloadCategoryList to reset paging first.
 */
package com.syvavel.tnwz.viewmodel

import android.app.Application

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.privetra.microtalk.config.Config
import com.privetra.microtalk.utils.LogUtils
import com.alibaba.fastjson.JSONObject
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.event.GetRedPacketEvent
import com.syvavel.tnwz.event.MainCategoryToastEvent
import com.syvavel.tnwz.event.MainCategroyFirstLoadEvent
import com.syvavel.tnwz.event.MainCategroyReloadEvent
import com.syvavel.tnwz.event.MainRandCategroyLoadEvent
import com.syvavel.tnwz.event.PullDoneEvent
import com.syvavel.tnwz.event.RecvGoldEvent
import com.syvavel.tnwz.event.RefreshUserEvent
import com.syvavel.tnwz.event.ShowRedPacketEvent
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.GetRedPacketTaskResp
import com.syvavel.tnwz.http.resp.GetRewardResp
import com.syvavel.tnwz.http.resp.RecvGoldResp
import com.syvavel.tnwz.http.resp.RequestUserInfoResp
import com.syvavel.tnwz.http.resp.SelectCategoryResp
import com.syvavel.tnwz.http.service.CategoryService
import com.syvavel.tnwz.http.service.RandGoldService
import com.syvavel.tnwz.http.service.TaskService
import com.syvavel.tnwz.http.service.UserService
import com.syvavel.tnwz.model.Category

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import com.syvavel.tnwz.config.Config as TnwzConfig

class MainCategoryViewModel : AndroidViewModel {
    var context: Application
    /**
     * Observable lists, so bound views follow adds and clears; categories accumulates pages, while
     * tuijianCategories holds only the latest random set.
     */
    var categories = ObservableArrayList<Category>()
    var tuijianCategories = ObservableArrayList<Category>()

    /**
     * Page number sent with the next list request, starting at 1; it advances only after a
     * non-empty reply, so an empty page is asked for again next time.
     */
    var page = 1

    /**
     * Set by reloadCategoryList and consumed by the next successful fetchMainCategory, which then
     * clears the list before adding the fresh first page.
     */
    var reloadFlag = false
    var isCategoryListLoaded = false
    var isRandCategoryLoaded = false
    /**
     * Becomes true only on the first successful fetch; until then each failed fetch posts a
     * first-load event carrying the error status.
     */
    var isFirstLoaded = false

    constructor(context: Application) : super(context) {
        this.context = context
    }

    fun fetchMainCategory() {
        // Requests half of Config.PAGE.PAGESIZE per page; for example, a PAGESIZE of 20 asks for
        // 10 categories of the current page.
        RetrofitManager.instance.create<CategoryService>(CategoryService::class.java)
                .selectCategroyList(page, Config.PAGE.PAGESIZE / 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val resp = JSONObject.parseObject(it, SelectCategoryResp::class.java)
                    if (!isFirstLoaded) {
                        isCategoryListLoaded = true
                        isFirstLoaded = true
                        EventBus.getDefault().post(MainCategroyFirstLoadEvent(resp.status))
                    }
                    // Example: at page 1, a reply with 10 items moves page to 2, while an empty or
                    // missing list leaves it at 1.
                    if (resp.data != null && resp.data.size > 0)
                        page += 1
                    // The clear happens only once the reply arrives, so the old items stay shown
                    // during a reload; after the flag is reset, later pages append again.
                    if (reloadFlag) {
                        EventBus.getDefault().post(MainCategroyReloadEvent())
                        reloadFlag = false
                        categories.clear()
                    }
                    categories.addAll(resp.data)

                    // Posted on both success and failure, so a pull-to-refresh indicator can stop
                    // either way.
                    EventBus.getDefault().post(PullDoneEvent())

                }, {
                    LogUtils.d("throwable => " + it.stackTrace)
                    EventBus.getDefault().post(PullDoneEvent())
                    if (!isFirstLoaded) {
                        EventBus.getDefault().post(MainCategroyFirstLoadEvent(Config.RESP.ERROR))
                    }
                })
    }

    fun fetchRandCategories() {
        // Asks for 3 random categories and replaces the recommended list wholesale; a failure is
        // only logged and leaves the previous list and flag as they were.
        RetrofitManager.instance.create<CategoryService>(CategoryService::class.java)
                .randCategory(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val resp = JSONObject.parseObject(it, SelectCategoryResp::class.java)
                    tuijianCategories.clear()
                    tuijianCategories.addAll(resp.data)
                    isRandCategoryLoaded = true
                    EventBus.getDefault().post(MainRandCategroyLoadEvent(Config.RESP.OK))
                }, {
                    LogUtils.d("throwable => " + it.stackTrace)
                })
    }

    fun checkRedPacketTask() {
        RetrofitManager.instance.create<TaskService>(TaskService::class.java)
                .getTask(DbManager.INSTANCE!!.getUserId()!!, TnwzConfig.Task.TASK_ID_NEW_USER_REDPACKET.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val resp = JSONObject.parseObject(it, GetRedPacketTaskResp::class.java)
                    LogUtils.d("checkRedPacketTask => " + resp.data)
                    // A task state of 0 triggers the red packet prompt; any other state, or a
                    // failed request, shows nothing.
                    if (resp.data.state == 0) {
                        EventBus.getDefault().post(ShowRedPacketEvent())
                    }
                }, {

                })
    }

    fun getRedPacketTask() {
        // Claims the reward for the same new-user red packet task that checkRedPacketTask looked
        // up.
        RetrofitManager.instance.create<TaskService>(TaskService::class.java)
                .getReward(DbManager.INSTANCE!!.getUserId()!!, TnwzConfig.Task.TASK_ID_NEW_USER_REDPACKET.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val resp = JSONObject.parseObject(it, GetRewardResp::class.java)
                    LogUtils.d("checkRedPacketTask => " + resp.data?.state)
                    // The coin value comes from data and the gold value from reward. Any other
                    // status shows the server message as a toast, and a failed request a network one.
                    if (resp.status == Config.RESP.OK) {
                        val coin = resp.data
                        val gold = resp.reward
                        EventBus.getDefault().post(GetRedPacketEvent(coin, gold))
                    } else {
                        EventBus.getDefault().post(MainCategoryToastEvent(resp.msg))
                    }
                }, {
                    EventBus.getDefault().post(MainCategoryToastEvent("网络错误，请稍后重试"))
                })
    }

    fun requestUserInfo() {
        RetrofitManager.instance.create<UserService>(UserService::class.java)
                .requestUserInfo(DbManager.INSTANCE?.dbUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    LogUtils.d("requestUserInfo === " + it)
                    val resp = JSONObject.parseObject(it, RequestUserInfoResp::class.java)
                    // Saves the returned user locally before posting RefreshUserEvent, so
                    // listeners reading DbManager see the new data.
                    DbManager.INSTANCE?.insertUser(resp.data)
                    EventBus.getDefault().post(RefreshUserEvent())
                }, {
                    LogUtils.d("requestUserInfo === " + it.stackTrace)
                })
    }

    fun recGold() {
        // 领取金币
        LogUtils.d("recGold")
        RetrofitManager.instance.create<RandGoldService>(RandGoldService::class.java)
                .recGold(DbManager.INSTANCE!!.getUserId()!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val resp = JSONObject.parseObject(it, RecvGoldResp::class.java)
                    // On OK the updated user record is stored before RecvGoldEvent reports the
                    // gold amount; other statuses toast the server message, and a failed request
                    // is only logged.
                    if (resp.status == TnwzConfig.RESP.OK) {
                        DbManager.INSTANCE!!.insertUser(resp.data)
                        EventBus.getDefault().post(RecvGoldEvent(resp.gold))
                    } else {
                        EventBus.getDefault().post(MainCategoryToastEvent(resp.msg))
                    }
                }, {
                    LogUtils.d("throwable => " + it.stackTrace)
                })

    }

    fun reloadCategoryList() {
        LogUtils.d("findTopicList reload")
        // Resetting page and setting reloadFlag makes the next successful reply replace the list
        // instead of appending; if this fetch fails, both stay as set, so the next successful
        // fetch still clears.
        page = 1
        reloadFlag = true
        fetchMainCategory()
    }

    /**
     * Passes the Application into the ViewModel, since the base NewInstanceFactory would build it
     * through a no-argument constructor, which this class lacks.
     */
    class ViewModelFactory : ViewModelProvider.NewInstanceFactory {
        var context: Application

        constructor(context: Application) : super() {
            this.context = context
        }

        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // Ignores modelClass and builds a new MainCategoryViewModel on each call, so this
            // factory serves only this class.
            return MainCategoryViewModel(context) as T
        }
    }
}
