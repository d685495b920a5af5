package com.syvavel.tnwz.http.service

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** 启动配置检查，基于 Config.NETWORK.CHECK_URL */
interface CheckService {
    /** 返回 {showad, showProduct, adList:[AdRuleModel]} */
    @GET("check/config")
    fun checkConfig(@Query("appId") appId: String, @Query("versionCode") versionCode: Int, @Query("market") market: String?): Observable<String>
}
