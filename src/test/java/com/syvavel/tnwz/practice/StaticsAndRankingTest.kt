/*
 * Drives the statistics screen and the two ranking lists against StandInServer under a paused main
 * looper, so UI callbacks run only when StandIn.waitFor idles it. Each test rebuilds the database,
 * registers a user and posts answers through QuestionService before opening a screen, because the
 * screens load those records when they start. The statistics test then also edits the view model's
 * day lists and redraws, to check the three-day comparison texts without waiting for real days.
 */
package com.syvavel.tnwz.practice

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.github.mikephil.charting.data.PieEntry
import com.privetra.microtalk.core.MicroTalk
import com.syvavel.tnwz.R
import com.syvavel.tnwz.event.LoginEvent
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.SelectQuestionsResp
import com.syvavel.tnwz.http.service.QuestionService
import com.syvavel.tnwz.model.User
import com.syvavel.tnwz.view.activity.PhbActivity
import com.syvavel.tnwz.view.adapter.DtphViewHolder
import com.syvavel.tnwz.view.adapter.DwphViewHolder
import com.syvavel.tnwz.view.fragment.DtphFragment
import com.syvavel.tnwz.view.fragment.DwphFragment
import com.syvavel.tnwz.view.fragment.StaticsFragment
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StaticsAndRankingTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = StandIn.start()
    }

    /** Answers n history questions, the first `right` of them rightly. */
    private fun answer(user: User, n: Int, right: Int) {
        val service = RetrofitManager.instance.create(QuestionService::class.java)
        // Every answer call blocks, so all records exist on the server before any screen opens. An
        // index below right sends the correct choice and every later index sends a wrong one; for
        // example n=4, right=3 gives three right and one wrong.
        val qs = JSONObject.parseObject(service.randQuestions(1, n).blockingFirst(), SelectQuestionsResp::class.java).data
        qs.forEachIndexed { i, q ->
            service.answer(user.user_id, q.question_id.toString(), if (i < right) q.toIntAnswer() else q.randAWrongAnswer()).blockingFirst()
        }
    }

    private fun statics(): StaticsFragment {
        // A bare AppCompatActivity is enough as host. commitNow attaches the fragment
        // synchronously, so its binding exists when this returns.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val f = StaticsFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        return f
    }

    @Test
    fun statisticsWaitForTheUserThenDrawTheWeekFromTheAnswerRecords() {
        StandIn.resetDb()
        val f = statics()
        // An always-true condition just idles the looper once, letting start-up work run so the
        // null chart data shows nothing is drawn before a user exists.
        StandIn.waitFor("nothing") { true }
        assertNull(f.binding!!.lineChat.data)

        val user = StandIn.register()
        // The screen starts loading only on the login event; with no answer records yet, it ends
        // on its sample data.
        EventBus.getDefault().post(LoginEvent())
        StandIn.waitFor("the sample data") { f.binding!!.testData.visibility == View.VISIBLE }
        assertEquals("题型涉及3个题库", f.binding!!.pieBarTopText.text.toString())

        answer(user, 4, 3)
        // A second fragment is opened because the first already drew sample data; this one loads
        // the four new records when it starts.
        val g = statics()
        StandIn.waitFor("the records") { g.vm.categoryTotal == 1 }
        assertEquals(View.GONE, g.binding!!.testData.visibility)
        // Entry 6 is the last of the seven days, today: 4 answers, and 3 of 4 right gives the 75.
        assertEquals(4f, g.binding!!.lineChat.data.getDataSetByIndex(0).getEntryForIndex(6).y)
        assertEquals(75f, g.binding!!.barChat.data.getDataSetByIndex(0).getEntryForIndex(6).y)
        val slice = g.binding!!.pieChart.data.getDataSetByIndex(0).getEntryForIndex(0) as PieEntry
        assertEquals("历史", slice.label)
        assertEquals("过去7天总共答题：4题", g.binding!!.lineBarTopText.text.toString())
        assertEquals("扶我起来，我还能刷！", g.binding!!.linePingjia.text.toString())
        assertEquals("75%", g.binding!!.zhuBarTopText.text.toString())
        assertEquals("没错，我就是那么聪明~", g.binding!!.barPingjia.text.toString())
        assertEquals("题型涉及1个题库", g.binding!!.pieBarTopText.text.toString())
        assertEquals("回答最多的是：历史", g.binding!!.pieBarTopText2.text.toString())
        StandIn.waitFor("the content") { g.binding!!.lineChat.isShown }

        // The last three days against the three before: 45 answers after 30, and rates of 90 after 60, are 50% up.
        g.vm.myAnswers.forEachIndexed { i, d -> d.totalAnswerInDay = if (i < 4) 10 else 15 }
        // Day 0 falls outside both windows: days 1 to 3 give 10+10+10=30 answers and days 4 to 6
        // give 15+15+15=45, so (45-30)/30 is the +50.00% checked below.
        g.vm.myRightRate.forEachIndexed { i, d -> d.answerRate = if (i < 4) 20 else 30 }
        // Redraws from the edited lists; false is passed as the screen's own argument, and the
        // texts then come only from these values.
        g.updateChartData(false)
        assertEquals("近3天答题数：+50.00%", g.binding!!.lineBarTopText3.text.toString())
        assertEquals("近3天：+50.00%", g.binding!!.zhuBarTopText3.text.toString())
    }

    private fun <T : RecyclerView.ViewHolder> row(list: RecyclerView, i: Int): T {
        // A fixed 480x800 measure and layout makes the RecyclerView bind its visible rows; without
        // it, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        @Suppress("UNCHECKED_CAST")
        return list.findViewHolderForAdapterPosition(i) as T
    }

    /**
     * The shadow records which resource id a drawable was created from, so a row's medal can be
     * compared with R.drawable ids.
     */
    private fun medal(d: Drawable?) = shadowOf(d).createdFromResId

    @Test
    fun rankingsListPlayersByLevelAndByAnswerCountAndShowTheirRules() {
        StandIn.resetDb()
        val user = StandIn.register()
        // Three right answers give this user an answer_total of at least 3, which the answer
        // ranking's first row must reach.
        answer(user, 3, 3)
        val c = Robolectric.buildActivity(PhbActivity::class.java).setup()
        val a = c.get()
        assertTrue((0 until a.binding.titleview.childCount).any { (a.binding.titleview.getChildAt(it) as TextView).text == "排行榜" })
        val dw = a.supportFragmentManager.fragments.filterIsInstance<DwphFragment>().single()
        val dt = a.supportFragmentManager.fragments.filterIsInstance<DtphFragment>().single()
        // setup creates both fragments, so their fetches run together; waiting on both lists keeps
        // the second from being read before its reply arrives.
        StandIn.waitFor("both rankings") { dw.vm.users.isNotEmpty() && dt.vm.users.isNotEmpty() }
        assertTrue(dw.binding!!.searchList.isShown)

        val top = row<DwphViewHolder>(dw.binding!!.searchList, 0)
        assertEquals(dw.vm.users[0].user_name, top.binding.nickName.text.toString())
        assertEquals(dw.vm.users[0].levelToStr(), top.binding.dwText.text.toString())
        // The first row of the level ranking carries the first-place medal as its number
        // background.
        assertEquals(R.drawable.jinpai, medal(top.binding.num.background))

        // Only the current pager page is shown, so the answer-ranking list's isShown stays false
        // until this switch.
        a.binding.viewPager.currentItem = 1
        StandIn.waitFor("the answer ranking") { dt.binding!!.searchList.isShown }
        val most = row<DtphViewHolder>(dt.binding!!.searchList, 0)
        assertTrue(dt.vm.users[0].answer_total >= 3)
        assertEquals("${dt.vm.users[0].answer_total}题", most.binding.dtText.text.toString())

        a.binding.rule.performClick()
        assertTrue(MicroTalk.isDialogShowing())

        // Turned, the screen keeps its view models; their fetch again replaces the rows and shows them.
        val rows = dw.vm.users.size to dt.vm.users.size
        // recreate destroys and rebuilds the activity and its fragments, so dw and dt are stale,
        // and the new fragments must be looked up again.
        c.recreate()
        val dw2 = c.get().supportFragmentManager.fragments.filterIsInstance<DwphFragment>().single()
        val dt2 = c.get().supportFragmentManager.fragments.filterIsInstance<DtphFragment>().single()
        StandIn.waitFor("the rankings again") { dw2.binding!!.searchList.isShown && dt2.binding!!.searchList.isShown }
        // Equal sizes show that the second fetch replaced the rows kept in the view models rather
        // than appending to them.
        assertEquals(rows, dw2.vm.users.size to dt2.vm.users.size)
    }
}
