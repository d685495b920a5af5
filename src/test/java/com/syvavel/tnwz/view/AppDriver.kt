/*
 * Lets a test drive the app screen by screen under Robolectric. init starts StandInServer and sets
 * the config flags. Each activity is built through a controller that is kept, and next follows the
 * intent one screen starts to build the following one. Waiting goes through until, which steps the
 * paused main looper in 50 ms slices while real threads reply. close must run at the end: it
 * destroys every kept controller and resets the DbManager singleton and both flags for the next
 * test.
 */
package com.syvavel.tnwz.view

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import org.robolectric.RuntimeEnvironment
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.http.StandInServer
import com.syvavel.tnwz.view.activity.MainActivity
import com.syvavel.tnwz.wxapi.WXEntryActivity
import com.syvavel.tnwz.wxapi.WxMain
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Runs the app as a user would under Robolectric, against the stand-in server on loopback.
 */
class AppDriver(showProduct: Boolean = false, showAd: Boolean = false) {
    /**
     * Every started activity in start order, so close can destroy them last-first.
     */
    private val controllers = ArrayList<ActivityController<out Activity>>()
    val app: android.app.Application = RuntimeEnvironment.getApplication()

    init {
        StandInServer.start()
        // What the splash's config check would have set.
        Config.showProduct = showProduct
        Config.showAd = showAd
    }

    fun <T : Activity> start(c: Class<T>, intent: Intent? = null): T {
        val ctl = Robolectric.buildActivity(c, intent).setup()
        controllers.add(ctl)
        return ctl.get()
    }

    /** Starts the activity that from asked for, and returns it. */
    fun next(from: Activity): Activity {
        // nextStartedActivity takes the intent off Robolectric's queue, so a second read for the
        // same start finds nothing.
        val intent = shadowOf(from).nextStartedActivity
        if (intent == null) fail("nothing was started")
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(intent!!.component!!.className) as Class<Activity>, intent)
    }

    /**
     * This is the same consuming read as next, so calling it and then next for one start makes
     * next fail.
     */
    fun startedName(from: Activity): String? = shadowOf(from).nextStartedActivity?.component?.className

    /** Lets the main looper and the server run until cond holds. */
    fun until(what: String = "condition", cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(10)
            // The real sleep lets network threads post replies, then idleFor runs them and moves
            // fake time 50 ms so timers fire; the 10 s limit is wall time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** The app from its main screen with a registered first-run user, on the given tab. */
    fun <F : Fragment> mainOn(tab: Class<F>): Pair<MainActivity, F> {
        val main = start(MainActivity::class.java)
        until("the user") { DbManager.INSTANCE?.cacheUser != null }
        return Pair(main, tab(main, tab))
    }

    fun <F : Fragment> tab(main: MainActivity, tab: Class<F>): F {
        val pager = main.binding.viewPager
        // Each page is made current in turn and the looper idled so its fragment resumes. The
        // first resumed fragment of the wanted class is returned, and a class on no page fails.
        for (i in 0 until pager.adapter!!.count) {
            pager.currentItem = i
            shadowOf(Looper.getMainLooper()).idle()
            val f = main.supportFragmentManager.fragments.firstOrNull { tab.isInstance(it) && it.isResumed }
            if (f != null) return tab.cast(f)!!
        }
        throw AssertionError("no tab " + tab.simpleName)
    }

    fun click(v: View?) {
        v!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A finger drag of dy pixels on the view: down pulls to refresh, up loads more. */
    fun drag(v: View, dy: Float) {
        // A fake second is run first so pending main-thread work is done before the gesture
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val t = android.os.SystemClock.uptimeMillis()
        for (i in 0..3) {
            val action = if (i == 0) android.view.MotionEvent.ACTION_DOWN else android.view.MotionEvent.ACTION_MOVE
            // DOWN, then three MOVEs 10 ms apart, step y from 400 by thirds of dy. For example, dy
            // = -300 gives 400, 300, 200 and 100, and UP lands at 100 after 50 ms.
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, action, 200f, 400 + dy * i / 3, 0))
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 200f, 400 + dy, 0))
    }

    /** The latest toast's text, for plain toasts and for the app's toasts with an icon. */
    fun toast(): String? {
        ShadowToast.getTextOfLatestToast()?.let { return it }
        // Toasts with a custom view carry no shadow text, so the first TextView child of that view
        // group is read; any other toast gives null.
        val v = ShadowToast.getLatestToast()?.view as? android.view.ViewGroup ?: return null
        return (0 until v.childCount).map { v.getChildAt(it) }.filterIsInstance<TextView>().firstOrNull()?.text?.toString()
    }

    fun installWechat() {
        // Registers the package with the shadow package manager, so code that looks this package
        // and its signatures up finds an entry.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(android.content.pm.Signature("00"))
        })
    }

    /** WeChat hands its answer to the app's WXEntryActivity, as it does after a login or share. */
    fun wechatAnswers(resp: BaseResp): Activity {
        val content = "weixin://sendresp?appid=" + WxMain.WX_APPID
        val bundle = Bundle()
        resp.toBundle(bundle)
        // The response travels as bundle extras. The checksum extra is computed by the SDK from
        // the same content, version 0 and package passed in the other extras, so all of them must
        // change together.
        val intent = Intent(app, WXEntryActivity::class.java).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0, "com.tencent.mm"))
        return start(WXEntryActivity::class.java, intent)
    }

    fun close() {
        for (c in controllers.reversed()) {
            try {
                // A failure while tearing down one screen is ignored so the remaining screens and
                // the resets below still run.
                c.pause().stop().destroy()
            } catch (e: Exception) {
            }
        }
        DbManager.INSTANCE = null
        Config.showProduct = false
        Config.showAd = false
    }
}
