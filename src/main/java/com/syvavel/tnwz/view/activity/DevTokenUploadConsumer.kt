/*
 * Reads the server's reply to the push device token upload as text and writes it to the debug log.
 */
package com.syvavel.tnwz.view.activity

import com.privetra.microtalk.utils.LogUtils
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

object DevTokenUploadConsumer : Consumer<ResponseBody> {
    override fun accept(t: ResponseBody) {
        val result = t.string()
        LogUtils.d("提交友盟token =》 $result")
    }
}
