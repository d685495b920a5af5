/*
 * User account endpoints: fetching or creating the user, editing profile fields and binding an
 * external login. Most results arrive as String JSON. modifyUser, however, returns an untouched
 * ResponseBody, so its caller must read and close it.
 */
package com.syvavel.tnwz.http.service

import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Query

interface UserService {
    /** RequestUserInfoResp；userId为空或未知时为新设备创建用户 */
    @GET("user/requestUserInfo")
    fun requestUserInfo(@Query("userId") userId: String?): Observable<String>

    /** 分段: userId 以及要修改的 nickname, sex, tips, head_img, dev_token；返回 RequestUserInfoResp 的形状 */
    @Multipart
    @POST("user/modifyUser")
    fun modifyUser(@PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>): Observable<ResponseBody>

    /** BindWechatResp；type 1 为微信，code 为授权码 */
    @GET("user/bind")
    fun bind(@Query("type") type: String, @Query("code") code: String, @Query("userId") userId: String): Observable<String>
}
