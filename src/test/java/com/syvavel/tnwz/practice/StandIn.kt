/*
 * Shared test helpers. start brings up StandInServer once. fetchUser and register get a user
 * through the app's own Retrofit stack and store it. resetDb rebuilds the DbManager singleton.
 * waitFor pumps the paused main looper so that replies posted from network threads reach the
 * screens. register relies on resetDb running first, so the new user goes into a fresh database.
 */
package com.syvavel.tnwz.practice

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.alibaba.fastjson.JSONObject
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.StandInServer
import com.syvavel.tnwz.http.resp.RequestUserInfoResp
import com.syvavel.tnwz.http.service.UserService
import com.syvavel.tnwz.model.User
import org.robolectric.Shadows.shadowOf

/** The stand-in server on a free loopback port (one per JVM), and the app's user on it. */
object StandIn {
    /** Before anything reads Config.NETWORK. */
    fun start() = StandInServer.start()

    fun fetchUser(id: String?): User {
        // blockingFirst makes the call synchronous: it waits for the first body, which fastjson
        // maps to RequestUserInfoResp before data is returned.
        val body = RetrofitManager.instance.create(UserService::class.java).requestUserInfo(id).blockingFirst()
        return JSONObject.parseObject(body, RequestUserInfoResp::class.java).data
    }

    /** A DbManager on this test's own database, with no user yet. */
    fun resetDb() {
        // Nulling the singleton first forces getInstance to build a new manager for the current
        // application rather than reuse the previous test's.
        DbManager.INSTANCE = null
        DbManager.getInstance(RuntimeEnvironment.getApplication())
    }

    /** A new player stored as the app stores it after its first start. */
    fun register(): User {
        resetDb()
        val user = fetchUser(null)
        DbManager.INSTANCE!!.insertUser(user)
        return user
    }

    /** Runs the main looper until cond holds (replies arrive on OkHttp's threads). */
    fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // The looper is idled before each check, so callbacks already posted by network
            // threads run first, and a condition that is already true passes on the first pass.
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(5)
        }
    }
}
