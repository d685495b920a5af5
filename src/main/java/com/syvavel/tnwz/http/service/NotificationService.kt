package com.syvavel.tnwz.http.service

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** 消息通知 */
interface NotificationService {
    /** UnReadCountResp：data 为未读数 */
    @GET("notification/unReadCount")
    fun unReadCount(@Query("userId") userId: String): Observable<String>

    /** NotificationListResp，新的在前；取到的通知标为已读 */
    @GET("notification/list")
    fun notifications(@Query("userId") userId: String, @Query("page") page: Int, @Query("pageSize") pageSize: Int): Observable<String>
}
