/*
 * Starts the app: it sets a StrictMode VM policy, opens the database and the MicroTalk library,
 * and starts sound, the ad SDK and analytics only when a stored flag equals 1.
 */
package com.syvavel.tnwz

import android.app.Application
import android.os.StrictMode

import com.privetra.microtalk.core.MicroTalk
import com.privetra.microtalk.database.ShareData
import com.privetra.microtalk.utils.LogUtils
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.syvavel.tnwz.analytics.Analytics
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.utils.SoundPlayUtils

/**
 * App入口
 */
class AppApplication : Application() {
    override fun onCreate() {
        super.onCreate()

        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()

        // The returned instance is discarded; the call is made for its set-up effect.
        DbManager.getInstance(this)
        MicroTalk.init(this, 0)

        // The flag is read through MicroTalk's preferences, so MicroTalk.init must run first. A
        // missing key reads as 0, so a fresh install skips init here.
        if (ShareData.getInt(Config.SHAREDATA.SHOW_YHXZ, 0) == 1) {
            init()
        }
    }

    fun init(){
        LogUtils.d("sdk init")
        SoundPlayUtils.init(this)

        // 头条
        TTAdSdk.init(this, TTAdConfig.Builder()
            .appId(Config.TTA.APP_ID)
            .useTextureView(false) //默认使用SurfaceView播放视频广告
            .allowShowNotify(true) //是否允许sdk展示通知栏提示
            .debug(true) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
            .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
            .supportMultiProcess(false) //是否支持多进程，true支持
            .build())

        Analytics.init(this)
    }
}
