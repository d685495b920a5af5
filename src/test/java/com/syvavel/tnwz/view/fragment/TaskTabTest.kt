/*
 * Covers the Tasks tab: the achievement and daily lists, claiming a reward, each row's do-task
 * button, daily sign-in, the task video and the WeChat share report. Rows are looked up by title
 * prefix through rows and button, so a title that carries progress, such as 观看视频(1/…, is still
 * found. open fills task and waits for both lists, so every test calls it before touching task.
 * Gold is checked three ways: the toast, the cached user's balance and the curGold header.
 */
package com.syvavel.tnwz.view.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.syvavel.tnwz.R
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.event.RefreshTaskEvent
import com.syvavel.tnwz.view.AppDriver
import com.syvavel.tnwz.view.activity.PackageActivity
import com.syvavel.tnwz.view.activity.PpsActivity
import com.syvavel.tnwz.view.activity.SjdtActivity
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Tasks tab (shown with showProduct), against the stand-in server and the ad stand-in. */
@RunWith(RobolectricTestRunner::class)
class TaskTabTest {
    private val d = AppDriver(showProduct = true, showAd = true)
    private lateinit var task: TaskFragment

    @After
    fun tearDown() = d.close()

    /**
     * Achievement rows come before daily rows, so when a prefix matches a row in both lists,
     * button picks the achievement row.
     */
    private fun rows(): List<View> = listOf(task.binding!!.achiContainer, task.binding!!.dayContainer)
            .flatMap { c -> (0 until c.childCount).map { c.getChildAt(it) } }

    /** The button of the task row whose title starts with name. */
    private fun button(name: String): TextView = rows()
            .first { it.findViewById<TextView>(R.id.title)!!.text.startsWith(name) }.findViewById(R.id.recv)!!

    /**
     * Stores the fragment in task and returns the main activity, the first of the pair.
     */
    private fun open() = d.mainOn(TaskFragment::class.java).also {
        task = it.second
        // Both containers fill asynchronously, and button would throw on a list that is still
        // empty.
        d.until("the task lists") { task.binding!!.achiContainer.childCount > 0 && task.binding!!.dayContainer.childCount > 0 }
    }.first

    @Test
    fun listsClaimingAndEachDoTaskButton() {
        val main = open()
        assertEquals("领奖励", button("首次登录").text)
        // The expected balance is computed before the click; a user at 0 gold should end at 100
        // after the claim.
        val gold = DbManager.INSTANCE!!.cacheUser!!.balance + 100
        d.click(button("首次登录"))
        d.until("the claim") { d.toast() == "获得金币：100" }
        d.until("the server's gold stored") { DbManager.INSTANCE!!.cacheUser!!.balance == gold && task.binding!!.curGold.text.toString() == "金币:$gold" }
        // A claimed row's button changes to 已完成.
        assertEquals("已完成", button("首次登录").text)

        for ((name, screen) in listOf("累计答题" to SjdtActivity::class.java, "首次提现" to PackageActivity::class.java,
                "对战一场" to PpsActivity::class.java)) {
            d.click(button(name))
            // name is passed as the assertion message, so a failure names the row.
            assertEquals(name, screen.name, d.startedName(main))
        }
        assertEquals("去分享", button("分享App").text)
        d.click(button("分享App"))
        // The share row opens a popup window rather than an activity.
        assertTrue(shadowOf(d.app).latestPopupWindow.isShowing)
        d.click(button("累计答题"))
        val sjdt = d.next(main) as SjdtActivity
        d.until("the questions") { sjdt.vm.questions.size > 0 }
        d.click(sjdt.binding.share)
        // The question screen anchors its share popup in itself, so the popup's content context is
        // that SjdtActivity and not main.
        assertSame("the question's screen shares its own question", sjdt, shadowOf(d.app).latestPopupWindow.contentView.context)
        assertEquals("去填写", button("填写邀请码").text)
        d.click(button("填写邀请码"))
        // The invite-code row opens its dialog inside the main window, which is why the search
        // starts at main's decor view.
        assertTrue(findAll(main.window.decorView).any { it.id == R.id.yaoqingma && it is android.widget.EditText && it.isShown })
    }

    @Test
    fun signingInAndTheTaskVideoCreditTheServersGold() {
        open()
        val b = task.binding!!
        d.until("the calendar") { b.signAlready.text.isNotEmpty() }
        // A new user has signed in on 0 of 7 days; bb1Layout shows before the first sign-in and is
        // gone after it.
        assertEquals("已签到 0/7 天", b.signAlready.text.toString())
        assertEquals(View.VISIBLE, b.bb1Layout.visibility)
        d.click(b.taskRoot.findViewById<ImageView>(R.id.day_image_1))
        d.until("the sign-in") { d.toast()?.startsWith("签到成功") == true }
        val user = DbManager.INSTANCE!!.cacheUser!!
        // The toast reports the reward the app stored in last_reward, and the header then shows
        // the new balance.
        assertEquals("签到成功，获得${user.last_reward}金币", d.toast())
        assertTrue(user.last_reward.toInt() > 0)
        d.until("the calendar again") { b.signAlready.text.toString() == "已签到 1/7 天" }
        assertEquals(View.GONE, b.bb1Layout.visibility)
        assertEquals("金币:" + user.balance, b.curGold.text.toString())

        d.click(button("观看视频"))
        d.until("the task video") { d.toast()?.startsWith("观看视频结束") == true }
        assertEquals("观看视频结束，获得${DbManager.INSTANCE!!.cacheUser!!.last_reward}金币", d.toast())
        // The list reloads after the video, and the row's title then shows one watch.
        d.until("the list again") { rows().any { it.findViewById<TextView>(R.id.title)!!.text.startsWith("观看视频(1/") } }
    }

    @Test
    fun aWechatShareReportsAndAPullRefreshesTheTasks() {
        open()
        // a report the server can't take is dropped; io runs in place, so its answer is in once the looper idles
        val crashes = ArrayList<Throwable>()
        // Errors that have nowhere to go are collected here, so the empty-list assertion below
        // shows the failed report did not escape as an undeliverable error.
        RxJavaPlugins.setErrorHandler { crashes.add(it) }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        System.setProperty("standin.down", "true")
        try {
            d.wechatAnswers(SendMessageToWX.Resp())
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            System.clearProperty("standin.down")
            // reset runs in finally, so the handlers set above are dropped even if the share
            // answer throws.
            RxJavaPlugins.reset()
        }
        assertEquals(listOf<Throwable>(), crashes)
        val refreshed = Refreshed()
        // The subscriber is registered only around the successful share, so the count reflects
        // that answer alone.
        EventBus.getDefault().register(refreshed)
        d.wechatAnswers(SendMessageToWX.Resp())
        d.until("RefreshTaskEvent after the share") { refreshed.count > 0 }
        EventBus.getDefault().unregister(refreshed)
        // The share does not change the row by itself; only the pull-down reload turns the button
        // to 领奖励.
        assertEquals("去分享", button("分享App").text)
        d.drag(task.binding!!.refresh, 600f)
        d.until("the reload") { button("分享App").text == "领奖励" }
    }

    class Refreshed {
        var count = 0

        @Subscribe
        fun on(e: RefreshTaskEvent) {
            count++
        }
    }

    /**
     * Lists the view and all its descendants in pre-order.
     */
    private fun findAll(v: View): List<View> =
            listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { findAll(v.getChildAt(it)) } else emptyList()
}
