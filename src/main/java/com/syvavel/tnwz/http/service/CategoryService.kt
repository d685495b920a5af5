/*
 * Retrofit endpoints for listing, sampling and searching categories. Every result is raw JSON text
 * emitted by an Observable, and the caller parses it itself.
 */
package com.syvavel.tnwz.http.service

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface CategoryService {
    /** SelectCategoryResp，页码从1开始 */
    @GET("category/selectCategroyList")
    fun selectCategroyList(@Query("page") page: Int, @Query("pageSize") pageSize: Int): Observable<String>

    /** SelectCategoryResp，随机n个赛道 */
    @GET("category/randCategory")
    fun randCategory(@Query("n") n: Int): Observable<String>

    /** SearchCategoryResp */
    @GET("category/findByName")
    fun findByName(@Query("name") name: String): Observable<String>
}
