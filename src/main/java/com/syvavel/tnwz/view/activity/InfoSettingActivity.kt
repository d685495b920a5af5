/*
 * Edits the cached user's nickname, sex and tips. onCreate fills the fields from DbManager's
 * cached user, and save posts them as multipart parts. An OK reply with data replaces the stored
 * user and posts RefreshUserEvent so other screens can reload it.
 */
package com.syvavel.tnwz.view.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.RadioGroup

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.fastjson.JSONObject
import com.privetra.microtalk.utils.LogUtils
import com.syvavel.tnwz.R
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.event.RefreshUserEvent
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.RequestUserInfoResp
import com.syvavel.tnwz.http.service.UserService
import com.syvavel.tnwz.utils.ToastUtils
import com.syvavel.tnwz.view.custom.CommonTitleView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

/**
 * 个人资料：昵称、性别和签名，保存到服务器
 */
class InfoSettingActivity : AppCompatActivity() {

    lateinit var nickName: EditText
    lateinit var sex: RadioGroup
    lateinit var tips: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info_setting)
        nickName = findViewById(R.id.nick_name)!!
        sex = findViewById(R.id.sex)!!
        tips = findViewById(R.id.tips)!!
        findViewById<CommonTitleView>(R.id.titlebar)!!.setCLickListener({ finish() }, null)
        // Requires a cached user; without one the screen throws on opening.
        val user = DbManager.INSTANCE!!.cacheUser!!
        nickName.setText(user.user_name)
        // Sex 0 checks man; any other value checks woman.
        sex.check(if (user.sex == 0) R.id.man else R.id.woman)
        tips.setText(user.tips)
        findViewById<android.view.View>(R.id.save)!!.setOnClickListener { save() }
    }

    fun save() {
        // Each field is sent as its own part with a form-data type.
        val type = MediaType.parse("multipart/form-data")
        val body = HashMap<String, RequestBody>()
        body["userId"] = RequestBody.create(type, DbManager.INSTANCE!!.userId!!)
        body["nickname"] = RequestBody.create(type, nickName.text.toString())
        // Maps back to the same codes: man gives 0, anything else gives 1.
        body["sex"] = RequestBody.create(type, if (sex.checkedRadioButtonId == R.id.man) "0" else "1")
        body["tips"] = RequestBody.create(type, tips.text.toString())
        RetrofitManager.instance.create(UserService::class.java)
                .modifyUser(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // string() reads the whole body once and closes it.
                    val resp = JSONObject.parseObject(it.string(), RequestUserInfoResp::class.java)
                    if (resp.status == Config.RESP.OK && resp.data != null) {
                        // Stores the server's copy, not the typed values, before telling other
                        // screens to refresh.
                        DbManager.INSTANCE!!.insertUser(resp.data)
                        EventBus.getDefault().post(RefreshUserEvent())
                        ToastUtils.showToast(this, "保存成功")
                        finish()
                    } else {
                        ToastUtils.showToast(this, resp.msg)
                    }
                }, {
                    // A network error is only logged and leaves the screen open with the edits.
                    LogUtils.d("modifyUser === " + it.stackTrace)
                })
    }
}
