/*
 * Runs MainActivity's home tab against the server and checks what it shows and starts. That covers
 * the category list and recommended tiles, each mode's activity, the offline toast, the load error
 * and its retry, a failing pull-to-refresh, the gold countdown and its video, the first-run guide
 * followed by the red packet, and a recreated tab. home() launches the activity and waits until
 * the list and the energy line are filled. Each test then acts through clicks or touch events and
 * waits on what the app shows or stores.
 */
package com.syvavel.tnwz

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.mobiwise.materialintro.view.MaterialIntroView
import com.privetra.microtalk.core.MicroTalk
import com.privetra.microtalk.database.ShareData
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.utils.GuideUtils
import com.syvavel.tnwz.view.activity.MainActivity
import com.syvavel.tnwz.view.activity.PhbActivity
import com.syvavel.tnwz.view.activity.PpsActivity
import com.syvavel.tnwz.view.activity.PwsActivity
import com.syvavel.tnwz.view.activity.SearchCategoryActivity
import com.syvavel.tnwz.view.activity.SjdtActivity
import com.syvavel.tnwz.view.fragment.MainFragment
import com.syvavel.tnwz.view.fragment.StaticsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.util.TimerTask

/** The home tab: its lists from the server, its modes, the gold, the red packet and the guide. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest : AppDriver() {

    /**
     * redPacket = false marks the red packet as already checked, for tests that need another
     * dialog to open.
     */
    private fun home(redPacket: Boolean = true): Pair<MainActivity, MainFragment> {
        val a = launch(MainActivity::class.java)
        waitUntil("the home tab") { a.supportFragmentManager.fragments.any { it is MainFragment } }
        val f = a.supportFragmentManager.fragments.filterIsInstance<MainFragment>().first()
        // Only one DialogPlus shows at a time: the red packet would hold back the others.
        f.hasRedPacketChecked = !redPacket
        waitUntil("the home tab's content") { f.binding!!.container.childCount > 0 && f.binding!!.tili.text.isNotEmpty() }
        return a to f
    }

    private fun text(a: MainActivity, id: Int) = find<TextView>(a, id)?.text?.toString()

    @Test
    fun theHomeTabFillsFromTheServerAndOpensEachMode() {
        Config.showProduct = true
        val (a, f) = home()
        val b = f.binding!!
        assertEquals(Config.PAGE.PAGESIZE / 2, b.container.childCount)
        assertEquals("体力值：100/100", b.tili.text.toString())
        waitUntil("the recommended tiles") { b.tuijian3.findViewById<TextView>(R.id.tuijian_name)!!.text.isNotEmpty() }
        val tiles = listOf(b.tuijian1, b.tuijian2, b.tuijian3).map { it.findViewById<TextView>(R.id.tuijian_name)!!.text.toString() }
        // The three recommended tiles must carry three different, non-empty names.
        assertEquals(3, tiles.filter { it.isNotEmpty() }.distinct().size)
        assertTrue(b.container.getChildAt(0).findViewById<TextView>(R.id.answer_total)!!.text.endsWith("w人回答过"))

        // started() takes each intent off the queue, so every assert checks only the activity that
        // one click started. The first list row opens the same activity as b.sjdt.
        for ((view, screen) in listOf(b.sjdt to SjdtActivity::class.java, b.phb to PhbActivity::class.java,
                b.pws to PwsActivity::class.java, b.pps to PpsActivity::class.java, b.search to SearchCategoryActivity::class.java,
                b.container.getChildAt(0) to SjdtActivity::class.java)) {
            view.performClick()
            assertEquals(screen.name, started())
        }
        b.room.performClick()
        assertTrue(MicroTalk.isDialogShowing())

        // With no active network the click starts nothing, so the toast text is checked instead.
        offline()
        b.pps.performClick()
        assertNull(started())
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFailedFirstLoadShowsTheErrorWhoseRetryLogsInEveryTab() {
        System.setProperty("standin.down", "true")
        val a = launch(MainActivity::class.java)
        waitUntil("the home tab") { a.supportFragmentManager.fragments.any { it is MainFragment } }
        val b = a.supportFragmentManager.fragments.filterIsInstance<MainFragment>().first().binding!!
        // The error view is found by its text among the loading view's children before it is
        // shown.
        val error = (0 until b.loaddingView.childCount).map { b.loaddingView.getChildAt(it) }
                .first { (it as? TextView)?.text == "加载失败，点击重试" }
        // System properties are shared by the whole process, so each finally clears standin.down
        // even when a wait times out.
        try {
            waitUntil("the load error") { error.isShown }
        } finally {
            System.clearProperty("standin.down")
        }
        error.performClick()
        // The retry must bring back the list and the energy line. The statistics tab must also
        // fill its line chart, so one retry reloads every tab.
        waitUntil("the home tab's content") { b.refresh.isShown && b.container.childCount > 0 && b.tili.text == "体力值：100/100" }
        val statics = a.supportFragmentManager.fragments.filterIsInstance<StaticsFragment>().first()
        waitUntil("the statistics tab's charts") { statics.binding!!.lineChat.data != null }

        // A pull-to-refresh whose request fails ends its spinner.
        System.setProperty("standin.down", "true")
        try {
            // The drag starts the refresh at once, and the failed request must still end the
            // spinner.
            pullDown(a, b.refresh)
            assertTrue(b.refresh.isRefreshing())
            waitUntil("the refresh's end") { !b.refresh.isRefreshing() }
        } finally {
            System.clearProperty("standin.down")
        }
    }

    @Test
    fun dueGoldOpensRecvGoldDialogWhoseVideoPaysItAgainThenTheCountdownRuns() {
        Config.showProduct = true
        val (a, f) = home(redPacket = false)
        val b = f.binding!!
        // Ads are turned on only after the countdown shows its ready text, so the dialog's confirm
        // button plays the video.
        waitUntil("可领取") { b.nextGoldTime.text == "可领取" }
        Config.showAd = true
        b.randGoldLayout.performClick()
        waitUntil("RecvGoldDialog") { text(a, R.id.recv_gold)?.matches(Regex("\\+\\d+金币")) == true }
        // Its video pays the same gold again.
        val balance = DbManager.INSTANCE!!.cacheUser!!.balance + text(a, R.id.recv_gold)!!.filter { it.isDigit() }.toInt()
        find<View>(a, R.id.confirm)!!.performClick()
        waitUntil("the video's gold") { DbManager.INSTANCE!!.cacheUser!!.balance == balance }
        waitUntil("the countdown") { b.nextGoldTime.text.contains(":") }
        b.randGoldLayout.performClick()
        // A click before the countdown ends shows a custom toast whose second child holds the
        // text.
        val toast = ShadowToast.getLatestToast().view as ViewGroup
        assertEquals("过一会再来吧", (toast.getChildAt(1) as TextView).text)

        // The countdown's timer goes with the tab.
        a.supportFragmentManager.beginTransaction().remove(f).commitNow()
        // Removing the tab cancels its Timer, and a cancelled java.util.Timer throws
        // IllegalStateException on schedule.
        assertThrows(IllegalStateException::class.java) { f.timer!!.schedule(object : TimerTask() { override fun run() {} }, 0) }
    }

    @Test
    fun aNewUserHasTheGuideThenTheRedPacketAndATapUsesEach() {
        Config.showProduct = true
        // With IS_GUIDE_DATI at 0 the guide shows before anything else.
        ShareData.putInt(Config.SHAREDATA.IS_GUIDE_DATI, 0)
        val (a, f) = home()
        assertFalse(GuideUtils.isAllGuideFinish())
        val decor = a.window.decorView as ViewGroup
        waitUntil("the guide") { (0 until decor.childCount).any { decor.getChildAt(it) is MaterialIntroView } }
        // Two more seconds show that the red packet waits for the guide instead of opening over
        // it.
        idle(2000)
        assertNull("no red packet under the guide", find<View>(a, R.id.action))
        // A touch dispatched through the window, so the guide overlay on top receives it.
        // performClick would instead call the button's listener directly.
        tap(a, f.binding!!.sjdt)
        assertTrue(GuideUtils.isAllGuideFinish())
        assertEquals(SjdtActivity::class.java.name, started())
        waitUntil("the guide closes") { (0 until decor.childCount).none { decor.getChildAt(it) is MaterialIntroView } }
        waitUntil("the closed red packet") { text(a, R.id.action) == "开" }
        // The first tap on the action opens the packet, and the second takes it and sets
        // bgetRedPackage.
        tap(a, find(a, R.id.action)!!)
        waitUntil("the opened red packet") { text(a, R.id.reward)?.matches(Regex("恭喜获得\\d+金币")) == true }
        tap(a, find(a, R.id.action)!!)
        waitUntil("the packet taken") { f.bgetRedPackage }
    }

    @Test
    fun aRecreatedHomeTabShowsItsLists() {
        // Built directly rather than through launch, so the test tears it down itself at the end.
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        fun tab() = c.get().supportFragmentManager.fragments.filterIsInstance<MainFragment>().firstOrNull()?.binding
        // A tab that does not exist yet counts as 0 rows.
        waitUntil("the home tab's content") { tab()?.container?.childCount ?: 0 > 0 }
        c.recreate()
        // The old tab no longer hears its view model, which the new one gets back.
        waitUntil("the recreated tab's lists") {
            tab()!!.container.childCount > 0 && tab()!!.tuijian1.findViewById<TextView>(R.id.tuijian_name)!!.text.isNotEmpty()
        }
        c.pause().stop().destroy()
    }

    private fun pullDown(a: MainActivity, v: View) {
        // Starts 10 px below the view's top edge in window coordinates, moves 40 px down in each
        // of 10 steps 10 ms apart, and lifts at 400 px.
        val xy = IntArray(2).also { v.getLocationInWindow(it) }
        val x = xy[0] + v.width / 2f
        val y = xy[1] + 10f
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..10) a.dispatchTouchEvent(MotionEvent.obtain(0, 10L * i, MotionEvent.ACTION_MOVE, x, y + 40f * i, 0))
        a.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, x, y + 400f, 0))
    }

    private fun tap(a: MainActivity, v: View) {
        val xy = IntArray(2).also { v.getLocationInWindow(it) }
        // Taps at the view's centre in window coordinates.
        tap(a, xy[0] + v.width / 2f, xy[1] + v.height / 2f)
    }
}
