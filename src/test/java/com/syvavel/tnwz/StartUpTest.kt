/*
 * Walks LogoActivity from the launcher intent through the first-run agreement, the permission
 * request and the config check, and on to MainActivity. Config.showProduct is set to true before a
 * start so the test can tell whether a config check overwrote it. Agreeing writes a ShareData
 * flag, and that flag makes the second start skip both the agreement view and the permission
 * request. The offline path is timed as well: it must wait at least two seconds before
 * MainActivity.
 */
package com.syvavel.tnwz

import android.Manifest
import android.app.Activity
import android.os.SystemClock
import android.view.View
import com.privetra.microtalk.database.ShareData
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.view.activity.LogoActivity
import com.syvavel.tnwz.view.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launcher start: the first-run notice, the permissions, the config check, MainActivity. */
@RunWith(RobolectricTestRunner::class)
class StartUpTest : AppDriver() {

    private fun logo(): Activity {
        // The package's launch intent starts the activity the way the launcher does.
        val a = launch(LogoActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        idle(100)
        return a
    }

    private fun answerPermissions(a: Activity) {
        val r = shadowOf(a).lastRequestedPermission
        // IntArray starts zero-filled, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission comes back granted.
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, IntArray(r.requestedPermissions.size))
    }

    @Test
    fun theNoticeShowsOnFirstRunOnlyThenTheConfigCheckOpensMain() {
        Config.showProduct = true
        val first = logo()
        // Until the notice is agreed to, no permission request is made.
        assertNull(shadowOf(first).lastRequestedPermission)
        find<View>(first, R.id.agree)!!.performClick()
        assertTrue(shadowOf(first).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.READ_PHONE_STATE))
        // Agreeing stores 1 under SHOW_YHXZ, which is what hides the notice on the next start.
        assertEquals(1, ShareData.getInt(Config.SHAREDATA.SHOW_YHXZ, 0))
        answerPermissions(first)
        waitUntil("MainActivity after the config check and the splash ad") { started() == MainActivity::class.java.name }
        // The stand-in answers showad 1, showProduct 0 and the ads TTA then Tencent; its splash ad reports no ad.
        assertTrue(Config.showAd)
        assertFalse(Config.showProduct)

        val second = logo()
        assertNull(find<View>(second, R.id.agree))
        assertNull(shadowOf(second).lastRequestedPermission)
        waitUntil("MainActivity on a later start") { started() == MainActivity::class.java.name }
    }

    @Test
    fun offlineOrAFailedConfigCheckGoesOnToMain() {
        Config.showProduct = true
        val a = logo()
        find<View>(a, R.id.agree)!!.performClick()
        offline()
        // The uptime is taken just before answering, so the wait for MainActivity can be measured
        // from the point where start-up may proceed.
        val answered = SystemClock.uptimeMillis()
        answerPermissions(a)
        waitUntil("MainActivity") { started() == MainActivity::class.java.name }
        // Offline, MainActivity still opens, but only after at least 2000 ms of uptime.
        assertTrue(SystemClock.uptimeMillis() - answered >= 2000)
        // No config check ran: the stand-in would have answered showProduct 0.
        assertTrue(Config.showProduct)

        // The property is set for this start only and cleared in finally, so it cannot leak into
        // later tests in the same JVM.
        System.setProperty("standin.down", "true")
        try {
            logo()
            waitUntil("MainActivity after a failed config check") { started() == MainActivity::class.java.name }
        } finally {
            System.clearProperty("standin.down")
        }
    }
}
