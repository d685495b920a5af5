/*
 * A single GET endpoint that submits a user's invite code and returns raw JSON text.
 */
package com.syvavel.tnwz.http.service

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface InviteService {
    /** InviteResp */
    @GET("invite/invite")
    fun invite(@Query("userId") userId: String, @Query("inviteCode") inviteCode: String): Observable<String>
}
