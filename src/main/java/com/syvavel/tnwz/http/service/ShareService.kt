/*
 * Reports a share for a user; a null userId drops that query parameter.
 */
package com.syvavel.tnwz.http.service

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ShareService {
    /** BaseResp，分享任务进度 */
    @GET("share/share")
    fun share(@Query("userId") userId: String?): Observable<String>
}
