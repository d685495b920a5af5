/*
 * Shows a centered pop-up with two choices. Create asks the server to start a battle and, if the
 * reply carries data, opens FriendPkActivity with the returned battle token. Join closes this
 * pop-up and opens JoinRoomDialog 600 ms later. The constructor inflates the layout, builds the
 * DialogPlus and wires both buttons, so show() only displays it and sets MicroTalk's dialog flag,
 * which the dismiss listener clears. Both outcomes of the create request close the progress
 * indicator and dismiss the dialog.
 */
package com.syvavel.tnwz.view.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.orhanobut.dialogplus.OnDismissListener
import com.orhanobut.dialogplus.OnItemClickListener
import com.orhanobut.dialogplus.ViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ChooseRoomDialog(context: Context) {
    lateinit var root: View

    var context: Context
    var create: View
    var join: View
    /**
     * Handler() binds to the Looper of the thread that builds the dialog, so the dialog must be
     * constructed on a thread with a Looper, normally the main one.
     */
    var handler: Handler

    var dialogPlus: DialogPlus

    init {
        this.context = context

        val view = LayoutInflater.from(context).inflate(R.layout.join_room_dialog, null)

        create = view.findViewById(R.id.create)
        join = view.findViewById(R.id.join)

        handler = Handler()

        // Content width is 80% of the screen, so a 1080 px wide screen gives 864 px. Being
        // cancelable, back or an outside tap also closes it and fires the dismiss listener.
        dialogPlus = DialogPlus.newDialog(this.context)
            .setContentHolder(ViewHolder(view))
            .setOverlayBackgroundResource(R.color.microtalk_translucent)
            .setContentWidth((SystemUtils.getScreenWidth(this.context) * 0.8f).toInt())
            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setCancelable(true).setBackgroundColorResId(R.color.microtalk_translate)
            .setOnDismissListener(OnDismissListener { MicroTalk.setDialogShowing(false) })
            .setGravity(Gravity.CENTER)
            .setOnItemClickListener(OnItemClickListener { dialog, item, view, position -> })
            .create()

        // The context must be an Activity here; any other Context makes this cast throw when the
        // button is tapped.
        create.setOnClickListener { startNBattle(this.context as Activity) }
        join.setOnClickListener {
            // Open the join dialog once this one has had time to close
            handler.postDelayed(Runnable {
                JoinRoomDialog(this.context).show()
            }, 600)
            dialogPlus.dismiss()
        }
    }

    fun show() {
        dialogPlus.show()
        MicroTalk.setDialogShowing(true)
    }

    /**
     * Shows progress, sends the stored user id with fixed "0" and "" arguments, runs the request
     * on the io scheduler and handles the reply on the main thread.
     */
    fun startNBattle(context: Activity) {
        MicroTalk.showProgress(context)
        val roomBattleService =
            RetrofitManager.instance.create(RoomBattleService::class.java)
        // userId must already be stored; the !! throws before any request is made if it is null.
        roomBattleService.startNBattle(
            DbManager.INSTANCE!!.userId!!,
            "0",
            ""
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<String> { t: String ->
                val resp = JSONObject.parseObject(t,
                    FriendSyncResp::class.java
                )
                // Only a null data field counts as failure; any non-null data is treated as a
                // created room.
                if (resp.data != null) {
                    val intent = Intent(context, FriendPkActivity::class.java)
                    intent.putExtra(Config.INTENT.TOKEN, resp.data.battle.token)
                    context.startActivity(intent)
                } else {
                    ToastUtils.showToast(context,  "创建房间失败")
                }
                MicroTalk.closeProgress()
                dialogPlus.dismiss()
            }, Consumer<Throwable> {
                // A failed request ends like a room that could not be created.
                LogUtils.d("throwable => " + it.stackTraceToString())
                ToastUtils.showToast(context,  "创建房间失败")
                MicroTalk.closeProgress()
                dialogPlus.dismiss()
            })
    }
}
