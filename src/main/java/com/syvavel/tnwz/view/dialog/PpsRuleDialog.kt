/*
 * Presents the pps_rule_dialog layout in a DialogPlus created once in init and opened with show().
 * The dialog is centred over a translucent overlay, 88% of the screen wide and as tall as its
 * content.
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
class PpsRuleDialog(var context: Context) {

    lateinit var root: View
    lateinit var dialogPlus: DialogPlus

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.pps_rule_dialog, null)
        // On a 720 px wide screen the width comes to 633.6, truncated to 633 px.
        dialogPlus = DialogPlus.newDialog(context)
            .setContentHolder(ViewHolder(view))
            .setOverlayBackgroundResource(R.color.microtalk_translucent)
            .setContentWidth((SystemUtils.getScreenWidth(context) * 0.88f).toInt())   // 宽度为屏幕88%
            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setCancelable(true)
            .setBackgroundColorResId(R.color.microtalk_translate)
            .setOnDismissListener {
                // Resets the flag that show() sets, on every dismissal.
                MicroTalk.setDialogShowing(false)
            }
            .setGravity(Gravity.CENTER)
            .setOnItemClickListener { pDialog, item, view, position -> }
            .create()
    }

    fun show() {
        dialogPlus.show()
        // The order matters only for the flag: it turns true after the dialog's show() call
        // returns.
        MicroTalk.setDialogShowing(true)
    }
}
