/*
 * Wallet screen that shows the cached user's gold balance and sends withdrawals of 1, 5 or 10. The
 * balance text always comes from DbManager's cacheUser. A withdrawal or a pull-to-refresh fetches
 * on an io thread, then on the main thread stores the returned user with insertUser and posts
 * RefreshUserEvent. refreshUser then redraws the balance and ends the pull. onCreate must run
 * first, because it sets the lateinit balance view and the pull listener.
 */
package com.syvavel.tnwz.view.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.alibaba.fastjson.JSONObject
import com.privetra.microtalk.core.MicroTalk
import com.privetra.microtalk.utils.LogUtils
import com.syvavel.tnwz.R
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.databinding.PackageMain2Binding
import com.syvavel.tnwz.event.RefreshUserEvent
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.RequestUserInfoResp
import com.syvavel.tnwz.http.resp.WithdrawResp
import com.syvavel.tnwz.http.service.CashService
import com.syvavel.tnwz.http.service.UserService
import com.syvavel.tnwz.utils.ToastUtils
import com.syvavel.tnwz.view.refresh.PullToRefreshLayout
import com.syvavel.tnwz.viewmodel.TaskViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 钱包：金币余额和提现
 */
class PackageActivity : BaseActivity<PackageMain2Binding>() {

    /**
     * Set in onCreate; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var balance: TextView

    override fun getLayoutResId(): Int = R.layout.package_main_2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        // Keyed by the simple class name, so this activity gets the same TaskViewModel back from
        // its ViewModelStore until it is finished.
        binding.vm = ViewModelProvider(this, TaskViewModel.ViewModelFactory(application))
                .get(javaClass.simpleName, TaskViewModel::class.java)
        // With attachToRoot true, inflate returns signLayout itself, so the lookups below search
        // the whole sign layout with the wallet inside it.
        val wallet = LayoutInflater.from(this).inflate(R.layout.package_wallet, binding.signLayout, true)
        balance = wallet.findViewById(R.id.balance)!!
        // Each button id is paired with its amount; tapping cash_5, for example, calls
        // withdraw(5).
        for ((id, amount) in listOf(R.id.cash_1 to 1, R.id.cash_5 to 5, R.id.cash_10 to 10)) {
            wallet.findViewById<View>(id)!!.setOnClickListener { withdraw(amount) }
        }
        binding.refresh.setPullUpEnable(false)
        binding.refresh.setOnPullRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
            override fun canRefresh(): Boolean = true
            override fun canOnLoadMore(): Boolean = false
            // A pull starts requestUserInfo; the pull is ended either by refreshUser after a
            // success or by the error handler there.
            override fun onRefresh(pullToRefreshLayout: PullToRefreshLayout?) = requestUserInfo()
            override fun onLoadMore(pullToRefreshLayout: PullToRefreshLayout?) {}
        })
        // Fills the balance from the cache before any request returns.
        showBalance()
        binding.loaddingView.showContent(false)
    }

    /**
     * Throws if DbManager.INSTANCE or its cacheUser is null.
     */
    fun showBalance() {
        balance.text = "金币:${DbManager.INSTANCE!!.cacheUser!!.balance}"
    }

    /** amount in yuan; the server takes the gold for it, or refuses with its message. */
    fun withdraw(amount: Int) {
        // Closed again in both the success and the error handler.
        MicroTalk.showProgress(this)
        RetrofitManager.instance.create(CashService::class.java)
                .withdraw(DbManager.INSTANCE!!.userId!!, amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MicroTalk.closeProgress()
                    val resp = JSONObject.parseObject(it, WithdrawResp::class.java)
                    // On OK the returned user replaces the cached one and the event redraws the
                    // balance; otherwise the server's msg is toasted.
                    if (resp.status == Config.RESP.OK) {
                        DbManager.INSTANCE!!.insertUser(resp.data)
                        EventBus.getDefault().post(RefreshUserEvent())
                        ToastUtils.showToast(this, "提现成功")
                    } else {
                        ToastUtils.showToast(this, resp.msg)
                    }
                }, {
                    MicroTalk.closeProgress()
                    // A failed request only closes the progress and logs; the user sees no
                    // message.
                    LogUtils.d("withdraw === " + it.stackTrace)
                })
    }

    fun requestUserInfo() {
        RetrofitManager.instance.create(UserService::class.java)
                .requestUserInfo(DbManager.INSTANCE?.dbUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val resp = JSONObject.parseObject(it, RequestUserInfoResp::class.java)
                    // The posted event makes refreshUser redraw the balance and end the pull.
                    DbManager.INSTANCE?.insertUser(resp.data)
                    EventBus.getDefault().post(RefreshUserEvent())
                }, {
                    LogUtils.d("requestUserInfo === " + it.stackTrace)
                    // No event follows a failure, so the pull is ended here.
                    binding.refresh.finishPull()
                })
    }

    /**
     * Runs on the main thread; priority 1 puts it ahead of priority 0 subscribers with the same
     * thread mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    fun refreshUser(event: RefreshUserEvent) {
        showBalance()
        binding.refresh.finishPull()
    }
}
