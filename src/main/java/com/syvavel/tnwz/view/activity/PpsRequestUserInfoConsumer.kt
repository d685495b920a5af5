/*
 * Logs a failed requestUserInfo call's stack trace at debug level.
 */
package com.syvavel.tnwz.view.activity

import com.privetra.microtalk.utils.LogUtils
import io.reactivex.functions.Consumer

private object PpsRequestUserInfoConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        LogUtils.d("requestUserInfo === " + it.stackTrace.contentToString())
    }
}
