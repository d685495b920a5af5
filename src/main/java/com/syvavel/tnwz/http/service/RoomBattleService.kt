package com.syvavel.tnwz.http.service

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** 好友房间 */
interface RoomBattleService {
    /** FriendSyncResp；token 为空时创建房间，否则加入或重新进入该房间 */
    @GET("room/startNBattle")
    fun startNBattle(@Query("userId") userId: String, @Query("mode") mode: String, @Query("token") token: String): Observable<String>

    /** FriendSyncResp */
    @GET("room/syncState")
    fun syncState(@Query("token") token: String): Observable<String>

    /** FriendAnswerResp */
    @GET("room/answerN")
    fun answerN(@Query("userId") userId: String, @Query("questionId") questionId: String?, @Query("index") index: Int): Observable<String>
}
