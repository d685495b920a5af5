/*
 * Acts as an RxJava error consumer that writes the throwable's full stack trace to the debug log
 * under a "requestUserInfo" prefix.
 */
package com.syvavel.tnwz.view.activity

import com.privetra.microtalk.utils.LogUtils
import io.reactivex.functions.Consumer

object RequestUserInfoErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        LogUtils.d("requestUserInfo === " + t.stackTraceToString());
    }
}
