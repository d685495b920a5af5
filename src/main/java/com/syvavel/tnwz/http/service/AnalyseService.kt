/*
 * Declares Retrofit GET endpoints for rankings and for a user's answer history and statistics.
 * Each returns the raw JSON as an RxJava Observable<String>, which the caller parses into the Resp
 * class named in the method's comment.
 */
package com.syvavel.tnwz.http.service

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface AnalyseService {
    /** DwphResp，按段位排序 */
    @GET("analyse/selectDwphRank")
    fun selectDwphRank(): Observable<String>

    /** DwphResp，按答题数排序 */
    @GET("analyse/selectAnswerNumRank")
    fun selectAnswerNumRank(): Observable<String>

    /** SelectAnswersResp，新的在前 */
    @GET("analyse/selectAnswerList")
    fun selectAnswerList(@Query("userId") userId: String, @Query("page") page: Int, @Query("pageSize") pageSize: Int): Observable<String>

    /** StaticsResp，最近7天 */
    @GET("analyse/fetchStatics")
    fun fetchStatics(@Query("userId") userId: String): Observable<String>
}
