/*
 * The opened flag, fixed at construction, decides in show whether the reward text and the collect
 * label are written. The action listener is set once in init. setCancelable(false) leaves that
 * button to close the dialog.
 */
package com.syvavel.tnwz.view.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.privetra.microtalk.core.MicroTalk
import com.privetra.microtalk.utils.SystemUtils
import com.syvavel.tnwz.R
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

/**
 * The new-user red packet: closed, its button opens it; opened, it shows the reward. Either button
 * closes the dialog and runs callback.
 */
class RedPacketDialog(var context: Context, var opened: Boolean, var callback: () -> Unit) {

    var dialogPlus: DialogPlus
    var reward: TextView
    var action: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.red_packet_dialog, null)
        reward = view.findViewById<TextView>(R.id.reward)!!
        action = view.findViewById<TextView>(R.id.action)!!
        dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(ViewHolder(view))
                .setOverlayBackgroundResource(R.color.microtalk_translucent)
                .setContentWidth((SystemUtils.getScreenWidth(context) * 0.75f).toInt())
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelable(false)
                .setBackgroundColorResId(R.color.microtalk_translate)
                .setOnDismissListener { MicroTalk.setDialogShowing(false) }
                .setGravity(Gravity.CENTER)
                .create()
        // Dismisses first, then runs callback, on every tap.
        action.setOnClickListener {
            dialogPlus.dismiss()
            callback.invoke()
        }
    }

    fun show(reward: String?) {
        // When the packet is closed, the reward argument is unused and the texts stay as inflated.
        if (opened) {
            // "88", for example, gives "恭喜获得88金币"; a null reward is printed as "null".
            this.reward.text = "恭喜获得${reward}金币"
            this.reward.visibility = View.VISIBLE
            action.text = "开心收下"
        }
        dialogPlus.show()
        MicroTalk.setDialogShowing(true)
    }
}
