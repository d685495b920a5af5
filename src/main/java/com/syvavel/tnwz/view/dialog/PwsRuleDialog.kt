/*
 * Builds a centred, cancelable DialogPlus around the pws_rule_dialog layout once in init and shows
 * it on demand. show() and the dismiss listener keep MicroTalk's dialog-showing flag true only
 * while the dialog is up.
 */
package com.syvavel.tnwz.view.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.privetra.microtalk.core.MicroTalk
import com.privetra.microtalk.utils.SystemUtils
import com.syvavel.tnwz.R
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

/**
 * 规则弹窗
 */
class PwsRuleDialog(var context: Context) {

    lateinit var root: View
    lateinit var dialogPlus: DialogPlus

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.pws_rule_dialog, null)
        dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(ViewHolder(view))
                .setOverlayBackgroundResource(R.color.microtalk_translucent)
                .setContentWidth((SystemUtils.getScreenWidth(context) * 0.88f).toInt())   // 宽度为屏幕88%
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelable(true)
                .setBackgroundColorResId(R.color.microtalk_translate)
                .setOnDismissListener {
                    // Called on any dismissal, whether by the user cancelling or by code, so the
                    // flag cannot stay true after the dialog closes.
                    MicroTalk.setDialogShowing(false)
                }
                .setGravity(Gravity.CENTER)
                .setOnItemClickListener { pDialog, item, view, position -> }
                .create()
    }

    fun show() {
        dialogPlus.show()
        // Setting the flag after dialogPlus.show() mirrors the other dialogs, and repeated calls
        // just set it to true again.
        MicroTalk.setDialogShowing(true)
    }
}
