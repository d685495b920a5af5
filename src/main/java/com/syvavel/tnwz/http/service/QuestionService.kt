package com.syvavel.tnwz.http.service

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** 赛道答题 */
interface QuestionService {
    /** SelectQuestionsResp；categoryId 为空时不限赛道 */
    @GET("question/randQuestions")
    fun randQuestions(@Query("categoryId") categoryId: Int?, @Query("n") n: Int): Observable<String>

    /** AnswerResp：status 1 为体力不足，result 1 为答对，reward 为奖励金币，data 为新的用户 */
    @GET("question/answer")
    fun answer(@Query("userId") userId: String, @Query("questionId") questionId: String?, @Query("index") index: Int): Observable<String>

    /** QuestionResp */
    @GET("question/detail")
    fun detail(@Query("questionId") questionId: String?): Observable<String>
}
