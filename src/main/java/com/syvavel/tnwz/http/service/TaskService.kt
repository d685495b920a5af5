/*
 * Groups the task and sign-in endpoints: listing tasks, fetching one task, claiming its reward,
 * reading sign-in data and signing in. Each GET returns raw JSON text through an Observable, and
 * the caller parses it into the Resp type noted beside the method.
 */
package com.syvavel.tnwz.http.service

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface TaskService {
    /** GetRedPacketTaskResp */
    @GET("task/getTask")
    fun getTask(@Query("userId") userId: String, @Query("taskId") taskId: String): Observable<String>

    /** GetRewardResp：data 为任务，reward 为获得的金币 */
    @GET("task/getReward")
    fun getReward(@Query("userId") userId: String, @Query("taskId") taskId: String): Observable<String>

    /** TaskListResp：data.achi 成就任务，data.day 每日任务 */
    @GET("task/getTaskList")
    fun getTaskList(@Query("userId") userId: String): Observable<String>

    /** SignDataResp：data.has_sign 今天是否已签到，data.records 签到记录 */
    @GET("task/getSignData")
    fun getSignData(@Query("userId") userId: String): Observable<String>

    /** SignResp：今天已签到时 status 1 */
    @GET("task/sign")
    fun sign(@Query("userId") userId: String): Observable<String>
}
