/*
 * Checks MainActivity's start-up work. A new device registers a user once, and later starts log in
 * as that same user. The tasks tab shows only when Config.showProduct is set. The share image is
 * copied to external storage once the write permission is granted. A saved push token is uploaded.
 */
package com.syvavel.tnwz

import android.Manifest
import android.content.pm.PackageManager
import android.os.Environment
import android.widget.TextView
import com.privetra.microtalk.database.ShareData
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.event.LoginEvent
import com.syvavel.tnwz.view.activity.MainActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.io.File

/** MainActivity: the device's user, the tabs, the share image and the push token. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : AppDriver() {

    /**
     * Counts LoginEvent posts while it is registered on the default EventBus.
     */
    class Logins {
        var count = 0

        @Subscribe
        fun on(e: LoginEvent) {
            count++
        }
    }

    /**
     * Gives one tab name per adapter page, read from each tab view's name TextView.
     */
    private fun tabs(a: MainActivity) = (0 until a.binding.viewPager.adapter!!.count)
            .map { a.binding.smartTab.getTabAt(it).findViewById<TextView>(R.id.name)!!.text.toString() }

    @Test
    fun aNewDeviceIsRegisteredOnceAndLaterStartsLoadIt() {
        val logins = Logins()
        EventBus.getDefault().register(logins)
        // The default EventBus is shared by the whole process, so the finally unregisters even
        // when a wait fails.
        try {
            launch(MainActivity::class.java)
            waitUntil("LoginEvent") { logins.count == 1 }
            // The id stored at registration must be the userId that the second launch loads.
            val id = DbManager.INSTANCE!!.dbUserId()
            assertTrue(DbManager.INSTANCE!!.hasRegister())
            launch(MainActivity::class.java)
            waitUntil("second LoginEvent") { logins.count == 2 }
            assertEquals(id, DbManager.INSTANCE!!.userId)
        } finally {
            EventBus.getDefault().unregister(logins)
        }
    }

    @Test
    fun theTasksTabShowsOnlyWithShowProduct() {
        assertEquals(listOf("首页", "统计", "我的"), tabs(launch(MainActivity::class.java)))
        Config.showProduct = true
        assertEquals(listOf("首页", "统计", "任务", "我的"), tabs(launch(MainActivity::class.java)))
    }

    @Test
    fun theShareImageIsCopiedOnceStorageIsGrantedAndThePushTokenIsSent() {
        // Stored before launch, so MainActivity finds a token to upload.
        ShareData.put(Config.SHAREDATA.KEY_PUSH_DEV_TOKEN, "token-1")
        val a = launch(MainActivity::class.java)
        val copy = File(Environment.getExternalStorageDirectory(), "tnwz/share.png")
        val write = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Request code 1 with a denial copies nothing. The grant copies the asset whole, which is
        // checked by byte length.
        a.onRequestPermissionsResult(1, write, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertFalse(copy.exists())
        a.onRequestPermissionsResult(1, write, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(app.assets.open("share.png").use { it.readBytes().size }.toLong(), copy.length())

        waitUntil("the token upload's answer") {
            // The upload's answer shows up only in the log under the MicroTalk tag, and status 0
            // in it marks the upload as answered.
            ShadowLog.getLogsForTag("MicroTalk").any { it.msg.startsWith("提交友盟token") && it.msg.contains("\"status\":0") }
        }
    }
}
