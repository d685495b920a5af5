package com.syvavel.tnwz.http.service

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** 匹配对战(type 0)与排位赛(type 1) */
interface BattleService {
    /** MatchUserResp：data 为对手，user 为扣除体力后的自己；体力不足时 status 1 */
    @GET("battle/matchUser")
    fun matchUser(@Query("userId") userId: String, @Query("type") type: Int): Observable<String>

    /** QuestionResp，含 a1..a4 与 alternative_list */
    @GET("battle/randQuestion")
    fun randQuestion(@Query("userId") userId: String): Observable<String>

    /** AnswerResp，只记录答题，不消耗体力 */
    @GET("battle/answer")
    fun answer(@Query("userId") userId: String, @Query("questionId") questionId: String?, @Query("index") index: Int): Observable<String>

    /** PostResultResp：data 为新的自己；result 1 为胜；type 1 时段位升降 */
    @GET("battle/postResult")
    fun postResult(@Query("userId") userId: String, @Query("otherUserId") otherUserId: String, @Query("type") type: Int, @Query("result") result: Int): Observable<String>
}
