/*
 * Error handler for an RxJava stream that logs the full stack trace of any failure.
 */
package com.syvavel.tnwz.view.activity

import com.privetra.microtalk.utils.LogUtils
import io.reactivex.functions.Consumer

object UserInfoErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        LogUtils.d("requestUserInfo === ${t.stackTraceToString()}")
    }
}
