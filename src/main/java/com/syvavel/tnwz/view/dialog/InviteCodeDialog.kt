package com.syvavel.tnwz.view.dialog

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.privetra.microtalk.core.MicroTalk
import com.privetra.microtalk.utils.SystemUtils
import com.privetra.microtalk.utils.ToastUtils
import com.alibaba.fastjson.JSONObject
import com.syvavel.tnwz.R
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.event.RefreshUserEvent
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.InviteResp
import com.syvavel.tnwz.http.service.InviteService
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.OnDismissListener
import com.orhanobut.dialogplus.OnItemClickListener
import com.orhanobut.dialogplus.ViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * Shows a centered pop-up where the user types an invite code and submits it to the server along
 * with the stored user id. show() displays the dialog, sets MicroTalk's dialog flag and attaches
 * the confirm handler. The confirm button therefore does nothing until show() has run. On an OK
 * status the returned user is saved through DbManager, a RefreshUserEvent is posted and the dialog
 * closes. Any other status shows the server's message and leaves the dialog open for another try.
 */
class InviteCodeDialog(context: Context) {
    lateinit var root: View

    var context: Context
    var yaoqingma: EditText
    var confirm: View

    var dialogPlus: DialogPlus

    init {
        this.context = context

        val view = LayoutInflater.from(context).inflate(R.layout.invite_write_dialog, null)

        yaoqingma = view.findViewById(R.id.yaoqingma)
        confirm = view.findViewById(R.id.confirm)

        // Content width is 88% of the screen, so a 1080 px wide screen gives 950 px after toInt
        // truncates 950.4.
        dialogPlus = DialogPlus.newDialog(this.context)
            .setContentHolder(ViewHolder(view))
            .setOverlayBackgroundResource(R.color.microtalk_translucent)
            .setContentWidth((SystemUtils.getScreenWidth(this.context) * 0.88f).toInt())
            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setCancelable(true).setBackgroundColorResId(R.color.microtalk_translate)
            .setOnDismissListener(OnDismissListener { MicroTalk.setDialogShowing(false) })
            .setGravity(Gravity.CENTER)
            .setOnItemClickListener(OnItemClickListener { dialog, item, view, position -> })
            .create()
    }

    fun show() {
        dialogPlus.show()
        MicroTalk.setDialogShowing(true)
        // setOnClickListener replaces any earlier listener, so calling show() again does not stack
        // submit handlers.
        confirm.setOnClickListener {
            run {
                postInvite()
            }
        }
    }

    fun postInvite() {
        val inviteCode: String = yaoqingma.text.toString()
        // The cast runs before the empty check, so a non-Activity context throws even when the
        // field is blank.
        val activity = (context as Activity)
        // TextUtils.isEmpty rejects only an empty string; a code made of spaces is still sent.
        if (TextUtils.isEmpty(inviteCode)) {
            ToastUtils.showToast(activity, "邀请码不能为空")
            return
        }
        MicroTalk.showProgress(activity)
        val inviteService = RetrofitManager.instance.create(InviteService::class.java)
        inviteService.invite(
            DbManager.INSTANCE!!.userId!!,
            yaoqingma.text.toString()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<String> { t: String ->
                MicroTalk.closeProgress()
                val inviteResp = JSONObject.parseObject(t,
                    InviteResp::class.java
                )
                if (inviteResp.status == Config.RESP.OK) {
                    ToastUtils.showToast(activity,  "绑定成功")
                    // The user is saved before the event is posted, so a subscriber that reads
                    // DbManager when the event arrives finds the new record.
                    DbManager.INSTANCE!!.insertUser(inviteResp.data)
                    EventBus.getDefault().post(RefreshUserEvent())
                    dialogPlus.dismiss()
                } else {
                    // The dialog stays open with the typed code kept, so the user can edit it and
                    // submit again.
                    ToastUtils.showToast(activity, inviteResp.msg)
                }
            }, Consumer<Throwable> {
                // A failed request closes the progress indicator, shows a generic error toast and
                // leaves the dialog open.
                MicroTalk.closeProgress()
                ToastUtils.showToast(activity, "网络错误，请稍后重试")
            })
    }

}
