/*
 * Sends the text typed in content to the server as feedback. A progress dialog shows while the
 * request runs, and the screen closes when the server answers OK.
 */
package com.syvavel.tnwz.view.activity

import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.alibaba.fastjson.JSONObject
import com.privetra.microtalk.core.MicroTalk
import com.privetra.microtalk.utils.LogUtils
import com.syvavel.tnwz.R
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.databinding.ActivityFeedBackBinding
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.BaseResp
import com.syvavel.tnwz.http.service.FeedbackService
import com.syvavel.tnwz.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 吐槽：把写下的意见发给服务器
 */
class FeedBackActivity : AppCompatActivity() {

    lateinit var binding: ActivityFeedBackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feed_back)
        binding.titleview.setCLickListener({ finish() }, null)
        binding.confirm.setOnClickListener { submit() }
    }

    fun submit() {
        // The text is trimmed, so text of only spaces counts as empty.
        val content = binding.content.text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, "反馈内容不能为空")
            return
        }
        // Both result paths close the dialog first thing, so it never outlives the request.
        MicroTalk.showProgress(this)
        RetrofitManager.instance.create(FeedbackService::class.java)
                .feedback(DbManager.INSTANCE!!.userId!!, content, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MicroTalk.closeProgress()
                    val resp = JSONObject.parseObject(it, BaseResp::class.java)
                    // The server's msg is shown whatever the status.
                    ToastUtils.showToast(this, resp.msg)
                    if (resp.status == Config.RESP.OK) {
                        // On any other status the screen stays open with the text kept, so it can
                        // be sent again.
                        finish()
                    }
                }, {
                    // A network failure is only logged: no toast appears, and the text stays.
                    MicroTalk.closeProgress()
                    LogUtils.d("feedback === " + it.stackTrace)
                })
    }
}
