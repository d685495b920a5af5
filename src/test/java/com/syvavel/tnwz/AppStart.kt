/*
 * Starts a local GameServer and publishes its address as a system property. It then follows the
 * launch intent from activity to activity until MainActivity's home list fills. This happens twice
 * in one process, so the second run finds whatever the first one stored. On each round, follow
 * plays the part of the user and of the system: it accepts the first-run notice, grants each new
 * permission request and starts every activity the app asked for. At the home tab it prints the
 * visible texts and saves a PNG of the window under target/. Each run's activities are destroyed,
 * newest first, before the next run begins.
 */
package com.syvavel.tnwz

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syvavel.tnwz.view.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.server.GameServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start, not a test: the stand-in server, then the app as Android starts it (the Application from the
 * manifest, then the launcher activity), followed to the home tab twice, as a first and as a second run.
 * Run: mvn -B -o test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp-xxhdpi")
class AppStart {
    private val app = RuntimeEnvironment.getApplication()
    private val controllers = ArrayList<ActivityController<out Activity>>()

    @Test
    fun start() {
        val server = GameServer.start(0, true, true)
        // The port is read back from the running server, so the property names the port it
        // actually listens on.
        System.setProperty("tnwz.server", "http://127.0.0.1:${server.address.port}/")
        println("stand-in server on ${System.getProperty("tnwz.server")}, app ${app.javaClass.name}")
        for (run in listOf("first", "second")) {
            val home = follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            println("== $run run: ${home.javaClass.simpleName}")
            texts(home.window.decorView).forEach { println(it) }
            val file = File("target/app-start-$run.png")
            screenshot(home.window.decorView, file)
            println("screenshot: ${file.absolutePath}")
            controllers.reversed().forEach { it.pause().stop().destroy() }
            controllers.clear()
        }
    }

    /** Starts the activity an intent names and every one it starts, until the home tab shows its categories. */
    private fun follow(launch: Intent): Activity {
        var current = start(launch)
        var answered: Any? = null
        // 600 rounds of 50 ms give the app 30 s of looper time to reach the home tab.
        for (i in 0 until 600) {
            idle(50)
            // The host's part: the user accepts the first-run notice, the system grants what is asked.
            current.window.decorView.findViewById<View>(R.id.agree)?.let { if (it.isShown) it.performClick() }
            // lastRequestedPermission keeps returning the latest request, so answered makes sure
            // each request is granted and answered only once.
            shadowOf(current).lastRequestedPermission?.takeIf { it !== answered }?.let {
                answered = it
                shadowOf(app).grantPermissions(*it.requestedPermissions)
                // IntArray(size) is all zeros, which is PackageManager.PERMISSION_GRANTED for
                // every permission.
                current.onRequestPermissionsResult(it.requestCode, it.requestedPermissions,
                        IntArray(it.requestedPermissions.size))
            }
            // An intent with no component is the system's (the permission dialog).
            shadowOf(app).nextStartedActivity?.takeIf { it.component != null }?.let { current = start(it) }
            val list = current.findViewById<ViewGroup>(R.id.container)
            if (current is MainActivity && list != null && list.childCount > 0) {
                // Extra time lets the home tab's remaining requests and layout finish before the
                // texts and the screenshot are taken.
                idle(1500)
                return current
            }
        }
        throw IllegalStateException("the home tab did not fill; last screen ${current.javaClass.simpleName}")
    }

    private fun start(intent: Intent): Activity {
        // asSubclass throws if the named class is not an Activity. setup takes the activity
        // through create to resume and makes it visible.
        val c = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
        controllers.add(c)
        return c.setup().get()
    }

    /** Lets the main looper run `ms` of its time, while the server answers on other threads. */
    private fun idle(ms: Long) {
        for (i in 0 until ms / 50) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun texts(v: View): List<String> = when {
        // A hidden view hides its whole subtree, so the walk stops there. Only TextViews with
        // non-blank text and some part on screen are listed.
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView && v.text.isNotBlank() && v.getGlobalVisibleRect(Rect()) -> listOf(v.text.toString())
        else -> emptyList()
    }

    private fun screenshot(v: View, file: File) {
        // The decor view must already be laid out, because createBitmap throws for a zero width or
        // height. The NATIVE graphics mode makes draw produce real pixels.
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bitmap))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
