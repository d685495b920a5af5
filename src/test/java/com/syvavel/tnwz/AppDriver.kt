/*
 * Base class for the screen tests. Before each test it starts the server, resets DbManager and
 * turns off the dialog flag, ads and products. After each test it tears down every activity the
 * test launched. The server answers on other threads while Robolectric's main looper only moves
 * when told to, so idle and waitUntil mix real sleeps with looper time.
 */
package com.syvavel.tnwz

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.privetra.microtalk.core.MicroTalk
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.http.StandInServer
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Runs the app's screens against the stand-in server, as the app starts them. */
abstract class AppDriver {
    val app = RuntimeEnvironment.getApplication()
    private val controllers = ArrayList<ActivityController<out Activity>>()

    @Before
    fun startServer() {
        StandInServer.start()
        // The app's singletons outlive a test: each test starts from its own fresh install.
        DbManager.INSTANCE = null
        DbManager.getInstance(app)
        MicroTalk.setDialogShowing(false)
        Config.showAd = false
        Config.showProduct = false
    }

    @After
    fun close() {
        // Tears down the newest activity first. runCatching lets the rest close even when one
        // teardown throws.
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        // Replies still on their way land now, with no screen left to take them.
        idle(500)
    }

    fun <T : Activity> launch(c: Class<T>, intent: Intent = Intent(app, c)): T =
            Robolectric.buildActivity(c, intent).also { controllers.add(it) }.setup().get()

    /** Lets the main looper run `ms` of its time while the server answers on other threads. */
    fun idle(ms: Long) {
        // Works in 50 ms steps. For example, idle(500) is 10 steps: 200 ms of real sleep and 500
        // ms of looper time. Anything under 50 runs no step at all.
        for (i in 0 until ms / 50) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    fun waitUntil(what: String, done: () -> Boolean) {
        // Makes up to 300 checks, each followed by one 50 ms step, so the wait is about 6 s of
        // real time and 15 s of looper time before it fails.
        for (i in 0 until 300) {
            if (done()) return
            idle(50)
        }
        fail("timed out: $what")
    }

    /** The class of the next activity the app started, or null. */
    fun started(): String? = shadowOf(app).nextStartedActivity?.component?.className

    fun <T : View> find(a: Activity, id: Int): T? = a.window.decorView.findViewById(id)

    fun offline() = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)

    /** A finger tap at window coordinates. */
    fun tap(a: Activity, x: Float, y: Float) {
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        // Down and up at the same point, 10 ms apart, followed by 100 ms of idle so the click can
        // run.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
        idle(100)
    }
}
