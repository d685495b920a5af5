/*
 * Shows a centred dialog for typing a room number and, on confirm, asks the room battle service to
 * join that room. A returned battle opens FriendPkActivity with its token, and anything else shows
 * a failure toast. show() must run first, since it attaches the confirm listener and sets
 * MicroTalk's dialog-showing flag. The dismiss listener clears that flag again.
 */
package com.syvavel.tnwz.view.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.privetra.microtalk.core.MicroTalk
import com.privetra.microtalk.utils.LogUtils
import com.privetra.microtalk.utils.SystemUtils
import com.privetra.microtalk.utils.ToastUtils
import com.alibaba.fastjson.JSONObject
import com.syvavel.tnwz.R
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.FriendSyncResp
import com.syvavel.tnwz.http.service.RoomBattleService
import com.syvavel.tnwz.view.activity.FriendPkActivity
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 加入房间弹窗
 */
class JoinRoomDialog(var context: Context) {

    lateinit var root: View
    var roomNo: EditText
    var confirm: View
    var dialogPlus: DialogPlus

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.choose_room_dialog, null)
        roomNo = view.findViewById(R.id.room_no)
        confirm = view.findViewById(R.id.confirm)
        // Width is 88% of the screen width truncated to an int, so a 1080 px screen gives 950.4,
        // stored as 950 px.
        dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(ViewHolder(view))
                .setOverlayBackgroundResource(R.color.microtalk_translucent)
                .setContentWidth((SystemUtils.getScreenWidth(context) * 0.88f).toInt())   // 宽度为屏幕88%
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelable(true)
                .setBackgroundColorResId(R.color.microtalk_translate)
                .setOnDismissListener {
                    // Runs on every dismissal, whether the user cancels or startNBattle calls
                    // dismiss(), undoing the flag set in show().
                    MicroTalk.setDialogShowing(false)
                }
                .setGravity(Gravity.CENTER)
                .setOnItemClickListener { pDialog, item, view, position -> }
                .create()
    }

    fun show() {
        dialogPlus.show()
        MicroTalk.setDialogShowing(true)
        // The listener is attached on each show() rather than in init, and the cast means context
        // must be an Activity or the click throws ClassCastException.
        confirm.setOnClickListener {
            startNBattle(context as Activity, roomNo.text.toString())
        }
    }

    /**
     * 加入对战房间
     */
    fun startNBattle(context: Activity, token: String) {
        MicroTalk.showProgress(context)
        // The !! operators throw if DbManager.INSTANCE or its userId is null. The typed room
        // number is sent as the token, the request runs on the IO scheduler, and both callbacks
        // come back on the main thread for the UI calls.
        RetrofitManager.instance.create(RoomBattleService::class.java).startNBattle(DbManager.INSTANCE!!.userId!!, "0", token)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(io.reactivex.functions.Consumer {
                    val resp = JSONObject.parseObject(it, FriendSyncResp::class.java)
                    if (resp.data != null) {
                        val intent = Intent(context, FriendPkActivity::class.java)
                        intent.putExtra(Config.INTENT.TOKEN, resp.data!!.battle.token)
                        context.startActivity(intent)
                    } else {
                        ToastUtils.showToast(context, "加入房间失败")
                    }
                    // Runs after either branch, so a rejected join still closes the dialog and the
                    // user must reopen it to retry.
                    MicroTalk.closeProgress()
                    dialogPlus.dismiss()
                }, io.reactivex.functions.Consumer {
                    // A failed request ends like a failed join.
                    LogUtils.d("throwable => ${it.stackTraceToString()}")
                    ToastUtils.showToast(context, "加入房间失败")
                    MicroTalk.closeProgress()
                    dialogPlus.dismiss()
                })
    }
}
