/*
 * Builds a centered DialogPlus from yhxz_dialog once, at construction, and wires its two buttons;
 * show() opens it. MicroTalk's dialog-showing flag is set to true in show and back to false by the
 * dismiss listener, so both agree and disagree clear it.
 */
package com.syvavel.tnwz.view.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.privetra.microtalk.core.MicroTalk
import com.privetra.microtalk.utils.SystemUtils
import com.syvavel.tnwz.R
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

/**
 * 用户须知: shown on the first start. Agreeing runs onAgree, disagreeing leaves the app.
 */
class YhxzDialog(var context: Context, var onAgree: () -> Unit) {

    var dialogPlus: DialogPlus

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.yhxz_dialog, null)
        dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(ViewHolder(view))
                .setOverlayBackgroundResource(R.color.microtalk_translucent)
                .setContentWidth((SystemUtils.getScreenWidth(context) * 0.88f).toInt())
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelable(false)
                .setBackgroundColorResId(R.color.microtalk_translate)
                .setOnDismissListener { MicroTalk.setDialogShowing(false) }
                .setGravity(Gravity.CENTER)
                .create()
        view.findViewById<android.view.View>(R.id.agree)!!.setOnClickListener {
            dialogPlus.dismiss()
            onAgree.invoke()
        }
        view.findViewById<android.view.View>(R.id.disagree)!!.setOnClickListener {
            dialogPlus.dismiss()
            (context as Activity).finish()
        }
    }

    fun show() {
        dialogPlus.show()
        MicroTalk.setDialogShowing(true)
    }
}
