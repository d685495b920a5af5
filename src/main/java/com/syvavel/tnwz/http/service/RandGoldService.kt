/*
 * A single endpoint that claims timed gold for a user; the JSON comes back as text.
 */
package com.syvavel.tnwz.http.service

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface RandGoldService {
    /** RecvGoldResp：next_gold_time 之前 status 1 */
    @GET("gold/recGold")
    fun recGold(@Query("userId") userId: String): Observable<String>
}
