/*
 * Builds one shared Retrofit on first access, with 60-second timeouts and RxJava2 Observable
 * results.
 */
package com.syvavel.tnwz.http

import com.syvavel.tnwz.config.Config
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit

/** 游戏服务器的Retrofit */
object RetrofitManager {
    /**
     * by lazy is synchronized by default, so concurrent first callers still get the same instance.
     */
    val instance: Retrofit by lazy {
        val client = OkHttpClient.Builder()
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build()
        // String bodies go through the factory above; a ResponseBody result such as modifyUser's
        // uses Retrofit's built-in handling.
        Retrofit.Builder()
                .client(client)
                .addConverterFactory(RetrofitJsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(Config.NETWORK.BASE_URL)
                .build()
    }
}
