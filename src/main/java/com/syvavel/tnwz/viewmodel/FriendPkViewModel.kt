/*
 * Drives a friend battle against the room service. startNBattle opens the battle, syncState polls
 * for the latest battle snapshot and answer submits a choice; each reply that carries data is
 * stored in curBattleElement after the previous value moves to oldBattleElement. statusChange
 * compares the status in those two snapshots and posts a FriendBattleSenceChangeEvent for the
 * matching step, so the snapshots must advance one reply at a time for a transition to be seen.
 * postResult and requestUserInfo report the outcome and refresh the stored user. Network work runs
 * on io threads, and every reply handler, so every change to the snapshots, runs on the main
 * thread.
 */
package com.syvavel.tnwz.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.alibaba.fastjson.JSONObject
import com.privetra.microtalk.utils.LogUtils
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.event.CreateRoomEvent
import com.syvavel.tnwz.event.FriendBattleSenceChangeEvent
import com.syvavel.tnwz.event.RefreshUserEvent
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.FriendAnswerResp
import com.syvavel.tnwz.http.resp.FriendSyncResp
import com.syvavel.tnwz.http.resp.RequestUserInfoResp
import com.syvavel.tnwz.http.service.BattleService
import com.syvavel.tnwz.http.service.RoomBattleService
import com.syvavel.tnwz.http.service.UserService
import com.syvavel.tnwz.model.BattleElement
import com.syvavel.tnwz.model.Question

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class FriendPkViewModel(context: Application) : AndroidViewModel(context) {

    var context: Application = context

    /**
     * Ignores modelClass and always builds a FriendPkViewModel around the held Application.
     */
    class ViewModelFactory(var context: Application) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return FriendPkViewModel(context) as T
        }

    }

    /**
     * Sent by startNBattle; syncState takes its token as a parameter instead.
     */
    var token:String = ""

    /**
     * Snapshot pair read by statusChange: cur is the latest reply, old is the one before it.
     */
    var curBattleElement: BattleElement? = null
    var oldBattleElement: BattleElement? = null

    var question_index:Int = 0

    var question: Question? = null

    var startAnswerTime:Long = 0//开始回答的时间

    var myNumber:Int = 0
    var otherNumber:Int = 0
    var myRights = 0//答对数
    var myWrongs:Int = 0//答错数
    /**
     * 挑战开始
     */
    fun startNBattle() {
        var service = RetrofitManager.instance.create(RoomBattleService::class.java)
        // Requires DbManager to hold a user id, since both !! throw otherwise; the second argument
        // is the fixed string "0".
        service.startNBattle(DbManager.INSTANCE!!.userId!!,"0",token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val friendSyncResp = JSONObject.parseObject(it, FriendSyncResp::class.java)
                    if(friendSyncResp.data!=null){
                        // Both snapshots start equal; the next sync moves this one into
                        // oldBattleElement and compares it with the new status.
                        curBattleElement = friendSyncResp.data
                        oldBattleElement = friendSyncResp.data
                        EventBus.getDefault().post(CreateRoomEvent(friendSyncResp.data))
                    }
                }, { throwable: Throwable ->
                    LogUtils.d("throwable => ${throwable.stackTrace}")
                })
    }

    /** 同步请求未返回时不再发起，快照按顺序到达 */
    @Volatile var syncing = false

    /**
     * 同步状态
     */
    fun syncState(token:String) {
        // A skipped call is not queued or retried here.
        if (syncing) return
        syncing = true
        var service = RetrofitManager.instance.create(RoomBattleService::class.java)
        service.syncState(token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { syncing = false }
                .subscribe({
                    val friendSyncResp = JSONObject.parseObject(it, FriendSyncResp::class.java)
                    // A reply without data leaves both snapshots alone and posts nothing.
                    if(friendSyncResp.data!=null){
                        oldBattleElement = curBattleElement
                        curBattleElement = friendSyncResp.data
                        statusChange()
                    }
                }, { throwable: Throwable ->
                    LogUtils.d("throwable => ${throwable.stackTrace}")
                })
    }


    fun postResult(result:Int,otherUserId:String){
        var service = RetrofitManager.instance.create(BattleService::class.java)
        // The third argument is the fixed 0; the reply body is ignored and errors are only logged.
        service.postResult(DbManager.INSTANCE!!.userId!!, otherUserId,0,result).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, { throwable: Throwable ->
                    LogUtils.d("throwable => ${throwable.stackTrace}")
                })
    }

    //获取用户信息
    fun requestUserInfo() {
        val service = RetrofitManager.instance.create(UserService::class.java)
        service.requestUserInfo(DbManager.INSTANCE?.dbUserId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val requestUserInfoResp = JSONObject.parseObject(it, RequestUserInfoResp::class.java)
                    LogUtils.d("requestUserInfo === 结果 : ${requestUserInfoResp.data}")
                    // The insert happens inside this log string, so removing the log line would
                    // drop the save; with no DbManager instance the safe call skips it.
                    LogUtils.d("requestUserInfo === 插入 : ${DbManager.INSTANCE?.insertUser(requestUserInfoResp.data)}")
                    LogUtils.d("requestUserInfo === ${DbManager.INSTANCE?.userInfo()}")
                    // Posted even if the insert did not happen.
                    EventBus.getDefault().post(RefreshUserEvent())
                }, { throwable:Throwable ->
                    LogUtils.d("requestUserInfo === ${throwable.stackTrace}")
                })
    }


    fun answer(question:Question,userId:String,select_index:Int){
        val service = RetrofitManager.instance.create(RoomBattleService::class.java)
        // The answer is sent with the given userId rather than the stored one.
        service.answerN(userId,question.question_id,select_index).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val opponentAnswerResp = JSONObject.parseObject(it, FriendAnswerResp::class.java)
                    // Only an OK status advances the snapshots. The posted reply makes
                    // FriendPkActivity.answerCallback call statusChange.
                    if(opponentAnswerResp.status==Config.RESP.OK){
                        oldBattleElement = curBattleElement
                        curBattleElement = opponentAnswerResp.data
                        EventBus.getDefault().post(opponentAnswerResp)
                    }
                }, { throwable:Throwable ->
                    LogUtils.d("answer === ${throwable.stackTrace}")
                })
    }

    /**
     * 状态变化
     */
    fun statusChange() {
        //对手已加入或休息结束，发送下一题
        if((oldBattleElement?.battle?.status ==Config.FRIEND_BATTLE_STATUS.WAIT || oldBattleElement?.battle?.status ==Config.FRIEND_BATTLE_STATUS.REST) && curBattleElement!!.battle.status ==Config.FRIEND_BATTLE_STATUS.SENDING){
            // Matches old WAIT or REST against current SENDING, e.g. old REST and cur SENDING
            // posts ACTION_TO_SENDING. The checks run in order and the first match returns; if no
            // pair matches, such as two polls both showing SENDING, nothing is posted, so a
            // repeated status raises no event. A null old snapshot matches no check, while
            // curBattleElement must be set, as its !! throws otherwise.
            EventBus.getDefault().post(FriendBattleSenceChangeEvent(Config.FRIEND_BATTLE_ACTION.ACTION_TO_SENDING))
            return
        }

        //回答状态改变，对手已回答
        if(oldBattleElement?.battle?.status ==Config.FRIEND_BATTLE_STATUS.SENDING && curBattleElement!!.battle.status ==Config.FRIEND_BATTLE_STATUS.ANSWER){
            EventBus.getDefault().post(FriendBattleSenceChangeEvent(Config.FRIEND_BATTLE_ACTION.ACTION_TO_ANSWER))
            return
        }
        //回答状态改变，我方已回答，对手已下一题 或 自动进入下一题（不论对手是否回答）
        if(oldBattleElement?.battle?.status ==Config.FRIEND_BATTLE_STATUS.ANSWER && curBattleElement!!.battle.status ==Config.FRIEND_BATTLE_STATUS.REST){
            EventBus.getDefault().post(FriendBattleSenceChangeEvent(Config.FRIEND_BATTLE_ACTION.ACTION_TO_REST))
            return
        }
        //休息结束，全部题目已答完
        if(oldBattleElement?.battle?.status ==Config.FRIEND_BATTLE_STATUS.REST && curBattleElement!!.battle.status ==Config.FRIEND_BATTLE_STATUS.ALL_FINISH){
            // ALL_FINISH is only announced when the snapshot before it was REST; after any other
            // old status it posts nothing.
            EventBus.getDefault().post(FriendBattleSenceChangeEvent(Config.FRIEND_BATTLE_ACTION.ACTION_TO_ALL_FINISH))
            return
        }

    }

}
