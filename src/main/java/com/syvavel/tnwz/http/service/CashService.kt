package com.syvavel.tnwz.http.service

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** 钱包：提现与提现记录 */
interface CashService {
    /** WithdrawResp：data 为扣除金币后的用户；金币不足时 status 1 */
    @GET("cash/withdraw")
    fun withdraw(@Query("userId") userId: String, @Query("amount") amount: Int): Observable<String>

    /** CashRecordsResp，新的在前 */
    @GET("cash/records")
    fun cashRecords(@Query("userId") userId: String, @Query("page") page: Int, @Query("pageSize") pageSize: Int): Observable<String>
}
