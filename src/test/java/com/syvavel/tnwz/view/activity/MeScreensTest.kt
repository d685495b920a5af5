/*
 * Drives the screens reached from the Me tab through the real activities under Robolectric. Data
 * is seeded and changed on the server over HTTP rather than in the local database. Each test
 * reaches a tab through mainOn and waits for the asynchronous loads before clicking rows. open
 * pairs a click with the activity that click started from main, so every row it is given must
 * start exactly one activity. After each server round trip, the cached user in DbManager is read
 * to check that the app stored the server's answer.
 */
package com.syvavel.tnwz.view.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.syvavel.tnwz.R
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.databinding.FragmentInfoBinding
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.SelectQuestionsResp
import com.syvavel.tnwz.http.service.QuestionService
import com.syvavel.tnwz.view.AppDriver
import com.syvavel.tnwz.view.fragment.InfoFragment
import com.syvavel.tnwz.view.fragment.TaskFragment
import com.tencent.mm.opensdk.modelmsg.SendAuth
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The screens the Me tab opens, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MeScreensTest {
    /**
     * JUnit makes a new test instance for every test, so each test gets its own instance of this,
     * and tearDown closes it after the test.
     */
    private val d = AppDriver(showProduct = true)
    private lateinit var main: MainActivity
    private lateinit var me: FragmentInfoBinding

    @After
    fun tearDown() = d.close()

    /**
     * Both !! throw NullPointerException while DbManager has no instance or no cached user yet.
     */
    private fun user() = DbManager.INSTANCE!!.cacheUser!!

    private fun openMe() {
        val (m, info) = d.mainOn(InfoFragment::class.java)
        main = m
        me = info.binding!!
        // The nickname comes from an asynchronous load, so the test waits on it before clicking
        // rows that depend on the user.
        d.until("the header") { me.nickName.text.isNotEmpty() }
    }

    private fun open(row: View): android.app.Activity {
        d.click(row)
        return d.next(main)
    }

    /**
     * A null view, or one that is not a TextView, makes the cast throw.
     */
    private fun text(v: View?) = (v as TextView).text.toString()

    @Test
    fun answerListPagesPullsAndOpensTheQuestion() {
        openMe()
        val questions = RetrofitManager.instance.create(QuestionService::class.java)
        // Seeds twelve answered questions by calling the service directly and blocking on each
        // call, so the list spans two pages. The first load shows 10, the pull-up brings the count
        // to qs.size (12), and the pull-down reload drops it back to 10.
        val qs = JSONObject.parseObject(questions.randQuestions(null, 12).blockingFirst(), SelectQuestionsResp::class.java).data
        // The first row is later expected to read 您答对了, so these posted answers must be ones the
        // server scores as right.
        for (q in qs) questions.answer(user().user_id, q.question_id, q.toIntAnswer()).blockingFirst()

        val list = open(me.dati) as AnswerListActivity
        val rows = list.binding.searchList
        d.until("the first page") { rows.adapter!!.itemCount == 10 }
        rows.scrollToPosition(9)
        // A negative drag pulls up, and it is made only once the list reports it can scroll no
        // further down.
        d.until("the end of the page") { !rows.canScrollVertically(1) }
        d.drag(list.binding.refresh, -600f)
        // The wait also requires isLoading to clear, so the next drag does not land while the load
        // is still open.
        d.until("the next page") { rows.adapter!!.itemCount == qs.size && !list.binding.refresh.isLoading }
        rows.scrollToPosition(0)
        d.until("the top") { !rows.canScrollVertically(-1) }
        d.drag(list.binding.refresh, 600f)
        // The reload shows only the first page again, and the wait requires isRefreshing to have
        // cleared.
        d.until("the reload") { rows.adapter!!.itemCount == 10 && !list.binding.refresh.isRefreshing }

        val row = rows.getChildAt(0)
        assertEquals("您答对了", text(row.findViewById(R.id.is_right)))
        d.click(row)
        // The question dialog's views sit in the list activity's own window, and its root is taken
        // as the parent of the options view.
        val dialog = list.window.decorView.findViewById<View>(R.id.options)!!.parent as View
        d.until("the question") { text(dialog.findViewById(R.id.title)).isNotEmpty() }
        // The same title on the row and in the dialog shows that the dialog loaded the clicked
        // question.
        assertEquals(text(row.findViewById(R.id.title)), text(dialog.findViewById(R.id.title)))
        assertEquals("您答对了", text(dialog.findViewById(R.id.result)))
        assertTrue(text(dialog.findViewById(R.id.answer)).startsWith("正确答案："))
    }

    @Test
    fun walletWithdrawsTheServersGoldAndTheRecordShows() {
        val (m, task) = d.mainOn(TaskFragment::class.java)
        main = m
        d.until("the task lists") { task.binding!!.achiContainer.childCount > 0 }
        // The wallet is reached through the Tasks tab's first-withdrawal row; first throws
        // NoSuchElementException if no row has that title.
        val withdraw = (0 until task.binding!!.achiContainer.childCount).map { task.binding!!.achiContainer.getChildAt(it) }
                .first { text(it.findViewById(R.id.title)) == "首次提现" }.findViewById<View>(R.id.recv)!!
        val wallet = open(withdraw) as PackageActivity
        // A new user starts at 0 gold, and cash_1 is refused at that balance.
        assertEquals("金币:0", text(wallet.balance))
        d.click(wallet.findViewById(R.id.cash_1))
        d.until("the refusal") { d.toast() == "金币不足" }

        // the reward network's server callback credits 1500 gold; a pull shows it
        OkHttpClient().newCall(Request.Builder().url(System.getProperty("tnwz.server") +
                "tnwz/ad/reward?userId=${user().user_id}&extra=task_id%3D101%26total%3D1500").build()).execute().close()
        // The pull-down re-reads the balance from the server after the credit.
        d.drag(wallet.binding.refresh, 600f)
        d.until("the new balance") { text(wallet.balance) == "金币:1500" }
        d.click(wallet.findViewById(R.id.cash_1))
        d.until("the withdrawal") { d.toast() == "提现成功" }
        // Worked through: cash_1 takes 1000 of the 1500 credited gold, which leaves 500.
        assertEquals("金币:500", text(wallet.balance))

        // tab switches main to the Me tab and returns its fragment, whose binding replaces the one
        // me held.
        me = d.tab(main, InfoFragment::class.java).binding!!
        val records = open(me.zhangdan) as CashRecordActivity
        d.until("the record") { records.binding.searchList.adapter!!.itemCount == 1 }
        // The single withdrawal gives exactly one record, and its amount text starts with 提现: +1.
        assertTrue(text(records.binding.searchList.getChildAt(0).findViewById(R.id.amount)).startsWith("提现: +1"))
    }

    @Test
    fun notificationsFeedbackAndTexts() {
        openMe()
        val notes = open(me.msg) as NotificationListActivity
        // A new user has exactly one notification, the welcome message, and it is still marked
        // unread.
        d.until("the welcome message") { notes.binding.searchList.adapter!!.itemCount == 1 }
        assertEquals(View.VISIBLE, notes.binding.searchList.getChildAt(0).findViewById<View>(R.id.is_un_read)!!.visibility)

        val feedback = open(me.fankui) as FeedBackActivity
        // An empty submission is refused with a toast, and the activity stays open for another
        // try.
        d.click(feedback.binding.confirm)
        assertEquals("反馈内容不能为空", d.toast())
        feedback.binding.content.setText("题目再多一些")
        d.click(feedback.binding.confirm)
        // A successful send finishes the feedback activity.
        d.until("the thanks") { feedback.isFinishing }
        assertEquals("感谢您的反馈", d.toast())

        // Each of the three text rows opens a screen whose content view shows its whole string
        // resource.
        for ((row, res) in listOf(me.wenti to R.string.qa_text, me.xieyi to R.string.protocol_text, me.zhengce to R.string.privacy_text)) {
            assertEquals(main.getString(res), text(open(row).findViewById(R.id.content)))
        }
    }

    @Test
    fun signedInUserEditsTheProfile() {
        openMe()
        // For an unsigned user this opens the login screen; the WeChat answer with a code then
        // signs the user in, which the isSignIn wait checks.
        open(me.headLayout)
        d.wechatAnswers(SendAuth.Resp().apply { code = "wx-code-2" })
        d.until("the bind") { user().isSignIn == 1 }
        // Once signed in, the same row opens the profile editor instead.
        val setting = open(me.headLayout) as InfoSettingActivity
        setting.nickName.setText("答题高手")
        setting.tips.setText("每天进步一点")
        d.click(setting.findViewById(R.id.save))
        d.until("the save") { setting.isFinishing }
        // Saving updates the Me tab header without reopening the tab, and it updates the cached
        // user's name as well.
        assertEquals("答题高手", text(me.nickName))
        assertEquals("每天进步一点", text(me.tips))
        assertEquals("答题高手", user().user_name)
    }
}
