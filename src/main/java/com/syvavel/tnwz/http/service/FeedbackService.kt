/*
 * One GET endpoint that submits feedback text; contact is optional, and Retrofit omits it from the
 * query when null.
 */
package com.syvavel.tnwz.http.service

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface FeedbackService {
    /** BaseResp；内容为空时 status 1 */
    @GET("feedback/feedback")
    fun feedback(@Query("userId") userId: String, @Query("content") content: String, @Query("contact") contact: String?): Observable<String>
}
