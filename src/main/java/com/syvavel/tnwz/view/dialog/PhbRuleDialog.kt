/*
 * Displays the phb_rule_dialog layout as a centred, cancelable DialogPlus built once in init and
 * reusable through show(). Its width is 88% of the screen and its height wraps the content.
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
class PhbRuleDialog(var context: Context) {

    lateinit var root: View
    lateinit var dialogPlus: DialogPlus

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.phb_rule_dialog, null)
        dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(ViewHolder(view))
                .setOverlayBackgroundResource(R.color.microtalk_translucent)
                .setContentWidth((SystemUtils.getScreenWidth(context) * 0.88f).toInt())   // 宽度为屏幕88%
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelable(true)
                .setBackgroundColorResId(R.color.microtalk_translate)
                .setOnDismissListener {
                    // Pairs with show(): the flag goes back to false however the dialog closes,
                    // including a back press or cancel.
                    MicroTalk.setDialogShowing(false)
                }
                .setGravity(Gravity.CENTER)
                .setOnItemClickListener { pDialog, item, view, position -> }
                .create()
    }

    fun show() {
        dialogPlus.show()
        // The flag is set only after show() is called, so code checking MicroTalk sees true once
        // the dialog has been asked to appear.
        MicroTalk.setDialogShowing(true)
    }
}
