/*
 * Lists the user's notifications page by page. Pulling down fetches page 1 again and pulling up
 * fetches the next page. Each response goes into notifications, which the adapter reads directly,
 * and page is the only state kept between requests.
 */
package com.syvavel.tnwz.view.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSONObject
import com.privetra.microtalk.utils.LogUtils
import com.syvavel.tnwz.R
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.databinding.ActivityNotificationListBinding
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.NotificationListResp
import com.syvavel.tnwz.http.service.NotificationService
import com.syvavel.tnwz.model.Notification
import com.syvavel.tnwz.view.adapter.NofiticationListAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 消息列表，分页加载；取到的消息由服务器标为已读
 */
class NotificationListActivity : AppCompatActivity() {

    lateinit var binding: ActivityNotificationListBinding
    val notifications = ArrayList<Notification>()
    lateinit var adapter: NofiticationListAdapter
    /**
     * Next page to request. It starts at 1 and grows only after a page that had rows.
     */
    var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notification_list)
        binding.titleview.setCLickListener({ finish() }, null)
        adapter = NofiticationListAdapter(notifications)
        binding.searchList.layoutManager = LinearLayoutManager(this)
        binding.searchList.adapter = adapter
        binding.refresh.setOnPullRefreshListener(ListRefreshListener({
            page = 1
            fetchNotifications()
        }, { fetchNotifications() }))
        binding.loadingView.showLoading()
        fetchNotifications()
    }

    fun fetchNotifications() {
        // Captured before the request, because page may change before the response arrives.
        val first = page == 1
        // Needs a logged-in user: a null DbManager instance or userId throws here.
        RetrofitManager.instance.create(NotificationService::class.java)
                .notifications(DbManager.INSTANCE!!.userId!!, page, Config.PAGE.PAGESIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val resp = JSONObject.parseObject(it, NotificationListResp::class.java)
                    // Clearing happens only once page 1 answers, so the old list stays visible
                    // while a reload runs.
                    if (first) notifications.clear()
                    if (resp.data != null && resp.data.isNotEmpty()) {
                        notifications.addAll(resp.data)
                        // A page with no rows doesn't advance page, so pulling up again asks for
                        // the same page.
                        page++
                    }
                    adapter.notifyDataSetChanged()
                    binding.refresh.finishPull()
                    // The empty state covers both an empty first page and a reload that found
                    // nothing.
                    if (notifications.isEmpty()) binding.loadingView.showEmpty(true) else binding.loadingView.showContent(true)
                }, {
                    LogUtils.d("notifications === " + it.stackTrace)
                    binding.refresh.finishPull()
                    // A failed request shows the error state only when nothing is listed; existing
                    // rows are kept.
                    if (notifications.isEmpty()) binding.loadingView.showError(true)
                })
    }
}
