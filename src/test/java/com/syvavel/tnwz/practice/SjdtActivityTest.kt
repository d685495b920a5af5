/*
 * Drives SjdtActivity's ten-question practice round on a paused main looper against the local
 * server. The tests cover answering, the server's judgement, the end-of-round dialog and its gold,
 * doubling the gold through the video, the empty-tank refusal, the double-back exit and the share
 * menu. Each test registers a fresh user and opens the activity with or without a Category, then
 * waits for the ten questions and the first title. Answers go through chooseList and the confirm
 * button, which submits the choice and, once the answer is judged, moves on to the next question.
 */
package com.syvavel.tnwz.practice

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.syvavel.tnwz.R
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.service.BattleService
import com.syvavel.tnwz.model.Category
import com.syvavel.tnwz.model.User
import com.syvavel.tnwz.view.activity.SjdtActivity
import com.syvavel.tnwz.wxapi.WxMain
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SjdtActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = StandIn.start()
    }

    lateinit var user: User

    @Before
    fun setUp() {
        Config.showProduct = true
        Config.showAd = false
        // A new user per test means gold and energy start from the server's defaults and nothing
        // carries over between tests.
        user = StandIn.register()
    }

    /** Opened as the home tile or a category row opens it. */
    private fun open(category: Category? = null): SjdtActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SjdtActivity::class.java)
        category?.let { intent.putExtra(Config.INTENT.CATEGORY_DATA, it) }
        val a = Robolectric.buildActivity(SjdtActivity::class.java, intent).setup().get()
        // Ten questions and a non-empty title together mean the request has returned and the first
        // question is on screen.
        StandIn.waitFor("questions") { a.vm.questions.size == 10 && a.binding.title.text.isNotEmpty() }
        return a
    }

    private fun toastText(): String? {
        // For a custom toast the text is read from child index 1 of its view; a plain toast falls
        // back to the shadow's recorded text.
        val view = ShadowToast.getLatestToast()?.view as? ViewGroup ?: return ShadowToast.getTextOfLatestToast()
        return (view.getChildAt(1) as TextView).text.toString()
    }

    /** Picks the right or a wrong option and submits it; the toast the answer brought. */
    private fun answer(a: SjdtActivity, right: Boolean): String? {
        val q = a.vm.questions[a.question_index]
        // The judged count taken before the click lets the wait detect when this answer has been
        // judged.
        val done = a.rightTotal + a.wrongTotal
        a.chooseList[if (right) q.toIntAnswer() else q.randAWrongAnswer()].performClick()
        a.binding.confirm.performClick()
        StandIn.waitFor("the judgement") { a.rightTotal + a.wrongTotal > done }
        return toastText()
    }

    private fun playRound(a: SjdtActivity, right: (Int) -> Boolean) {
        // The loop starts at the current question_index, so a partly played round can be finished.
        // A confirm click after each judged answer moves on, except after the tenth, where the
        // round ends.
        for (i in a.question_index until 10) {
            answer(a, right(i))
            if (i < 9) a.binding.confirm.performClick()
        }
    }

    /**
     * The drawable's source resource id tells the right mark from the wrong one.
     */
    private fun icon(option: View) = shadowOf((option.findViewById<ImageView>(R.id.icon)!!).drawable).createdFromResId

    @Test
    fun randomRoundIsJudgedByTheServerAndEndsWithTheCreditedGold() {
        val a = open()
        assertEquals("随机答题", a.binding.bigTitle.text)
        val label = a.binding.confirm.text
        // Confirming with no option chosen judges nothing and keeps the button's label.
        a.binding.confirm.performClick()
        StandIn.waitFor("nothing") { true }
        assertEquals(0, a.rightTotal + a.wrongTotal)
        assertEquals(label, a.binding.confirm.text)

        val q = a.vm.questions[0]
        assertEquals("答对次数:${q.answer_right_times}", a.binding.rightTimes.text.toString())
        // A second tap while the answer is on its way posts nothing more (requests run in place here).
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        a.chooseList[q.toIntAnswer()].performClick()
        // Resetting the plugins in finally restores normal scheduling even if a click throws, so
        // later requests go back to running on the io scheduler.
        try { repeat(2) { a.binding.confirm.performClick() } } finally { RxJavaPlugins.reset() }
        StandIn.waitFor("the judgement") { a.rightTotal > 0 }
        assertEquals(1, a.rightTotal + a.wrongTotal)
        // After the judgement question_index already reads 1, though the second question appears
        // only after the next confirm click.
        assertEquals(1, a.question_index)
        assertEquals("回答正确,奖励10金币", toastText())
        assertEquals("下一题", a.binding.confirm.text.toString())
        assertEquals(q.answer, a.binding.rightAnswer.text.toString())
        assertEquals(View.VISIBLE, a.binding.rightLayout.visibility)
        assertEquals(R.drawable.answer_right, icon(a.chooseList[q.toIntAnswer()]))
        a.binding.confirm.performClick()

        val q2 = a.vm.questions[1]
        assertEquals(q2.title, a.binding.title.text.toString())
        val wrong = q2.randAWrongAnswer()
        a.chooseList[wrong].performClick()
        a.binding.confirm.performClick()
        StandIn.waitFor("the judgement") { a.wrongTotal == 1 }
        assertEquals("您答错啦", toastText())
        // A wrong pick gets the wrong mark, and the right option is still marked as right.
        assertEquals(R.drawable.answer_wrong, icon(a.chooseList[wrong]))
        assertEquals(R.drawable.answer_right, icon(a.chooseList[q2.toIntAnswer()]))
        a.binding.confirm.performClick()
        // With even indices right from index 2 on, questions 0, 2, 4, 6 and 8 are right, giving 5
        // right and 5 wrong, and 50 gold over 5 right answers is 10 per answer.
        playRound(a) { it % 2 == 0 }

        val dialog = a.findViewById<View>(R.id.main)!!
        // The gold the dialog shows is compared with what the server actually credited, read fresh
        // from the server.
        val credited = StandIn.fetchUser(user.user_id).balance - user.balance
        assertEquals(50, credited)
        assertEquals(credited.toString(), dialog.findViewById<TextView>(R.id.gold)!!.text.toString())
        assertEquals("5", dialog.findViewById<TextView>(R.id.right_num)!!.text.toString())
        assertEquals("${user.balance + credited}", dialog.findViewById<TextView>(R.id.cur_gold)!!.text.toString())
        assertEquals(View.GONE, a.binding.confirm.visibility)

        // The dialog's confirm shows a toast and finishes the activity.
        dialog.findViewById<View>(R.id.confirm)!!.performClick()
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast())
        assertTrue(a.isFinishing)
    }

    @Test
    fun categoryRoundDoublesItsGoldThroughTheVideoThenRestartsAtRandom() {
        Config.showAd = true
        val a = open(Category().apply { category_id = 1; category_name = "历史" })
        assertEquals("历史", a.binding.bigTitle.text)
        playRound(a) { true }
        // Ten right answers at 10 each make goldTotal 100.
        assertEquals(100, a.goldTotal)

        val dialog = a.findViewById<View>(R.id.main)!!
        val confirm = dialog.findViewById<TextView>(R.id.confirm)!!
        val before = StandIn.fetchUser(user.user_id).balance
        confirm.performClick()
        // With ads on, the first confirm goes through the video. The wait ends when the button
        // text changes, and the balances read before and after measure the extra credit.
        StandIn.waitFor("the refreshed user") { a.isRewarded(confirm) }
        // The video's reward call credited the round's gold once more.
        assertEquals("翻倍获得100金币，再来一局", confirm.text.toString())
        assertEquals(before + 100, StandIn.fetchUser(user.user_id).balance)
        assertEquals("休息一会", dialog.findViewById<TextView>(R.id.cancel)!!.text.toString())

        // In the same activity, the second confirm starts a new random round, so a sum of 0 checks
        // index, gold and right count together.
        confirm.performClick()
        StandIn.waitFor("a new round") { a.vm.questions.size == 10 }
        assertEquals("随机答题", a.binding.bigTitle.text)
        assertEquals(0, a.question_index + a.goldTotal + a.rightTotal)
        assertEquals("提交答案", a.binding.confirm.text.toString())
        assertEquals(View.VISIBLE, a.binding.confirm.visibility)
        assertFalse(a.isFinishing)
    }

    private fun SjdtActivity.isRewarded(confirm: TextView) = confirm.text.startsWith("翻倍")

    @Test
    fun cancelLeavesAndAnEmptyTankStopsTheRoundAndBackLeavesOnTheSecondPress() {
        val a = open()
        // A round of only wrong answers still ends in the dialog, and its cancel finishes the
        // activity.
        playRound(a) { false }
        a.findViewById<View>(R.id.main)!!.findViewById<View>(R.id.cancel)!!.performClick()
        assertTrue(a.isFinishing)

        val battles = RetrofitManager.instance.create(BattleService::class.java)
        // At 10 energy per match, nine matches take 90, and the refusal below relies on that
        // emptying a new user's tank.
        repeat(9) { battles.matchUser(user.user_id, 0).blockingFirst() }
        val b = open()
        b.chooseList[b.vm.questions[0].toIntAnswer()].performClick()
        b.binding.confirm.performClick()
        // A refused answer shows a toast, counts nothing and leaves the right-answer panel hidden.
        StandIn.waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "体力不足，无法继续答题" }
        assertEquals(0, b.rightTotal + b.wrongTotal)
        assertEquals(View.GONE, b.binding.rightLayout.visibility)

        // One back press is a DOWN event followed by an UP event.
        val back = { for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) b.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK)) }
        back()
        assertEquals("再点一次退出", ShadowToast.getTextOfLatestToast())
        // Advancing the looper by 2100 ms lets the first press lapse, so the next press only shows
        // the toast again. The press right after it falls inside the window and finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        back()
        assertFalse(b.isFinishing)
        back()
        assertTrue(b.isFinishing)
    }

    @Test
    fun shareMenuSendsTheQuestionToWeChatOrTheSystemShare() {
        val a = open()
        WxMain.init(a)
        a.binding.share.performClick()
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(pop.isShowing)
        // The other-apps entry closes the popup and starts a chooser that wraps a send intent
        // whose text begins with the index page under BASE_URL.
        pop.contentView.findViewById<View>(R.id.share_else)!!.performClick()
        assertFalse(pop.isShowing)
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(Config.NETWORK.BASE_URL + "index.html"))

        a.binding.share.performClick()
        val again = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(again.isShowing)
        // The friends entry closes the popup too.
        again.contentView.findViewById<View>(R.id.share_wx_friends)!!.performClick()
        assertFalse(again.isShowing)
    }
}
