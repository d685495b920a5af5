/*
 * Each test registers a fresh user and starts its screen through a kept controller. Taps are made
 * from inside pump's condition, so they land as the phases change. pump alternates short real
 * sleeps, during which network replies and the screens' 50 ms timer progress, with 100 ms steps of
 * fake looper time. Server state is read through the same Retrofit services the app uses. tearDown
 * destroys every controller still kept and turns ads off.
 */
package com.syvavel.tnwz.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.syvavel.tnwz.AppApplication
import com.syvavel.tnwz.R
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.event.PpsRandQuestionEvent
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.StandInServer
import com.syvavel.tnwz.http.resp.MatchUserResp
import com.syvavel.tnwz.http.resp.PostResultResp
import com.syvavel.tnwz.http.service.BattleService
import com.syvavel.tnwz.http.service.RoomBattleService
import com.syvavel.tnwz.http.service.TaskService
import com.syvavel.tnwz.http.service.UserService
import com.syvavel.tnwz.model.Question
import com.syvavel.tnwz.model.User
import com.syvavel.tnwz.practice.StandIn
import com.syvavel.tnwz.view.dialog.ChooseRoomDialog
import com.syvavel.tnwz.view.dialog.JoinRoomDialog
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config as RoboConfig
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Match battle, ranked battle and friend rooms, each from its screen against the stand-in server. The
 * battle screens' clock is Robolectric's, so the looper's fake time drives their phases.
 */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(instrumentedPackages = ["com.syvavel.tnwz.view.activity"])
class BattlesTest {

    /**
     * Status constants that each screen's status field is compared with.
     */
    private val status = Config.BATTLE_STATUS
    private val controllers = mutableListOf<ActivityController<*>>()
    private lateinit var user: User

    @Before
    fun setUp() {
        StandInServer.start()
        // The app's own start, after the user has agreed to the notice
        (RuntimeEnvironment.getApplication() as AppApplication).init()
        user = StandIn.register()
    }

    @After
    fun tearDown() {
        // Only controllers still listed are destroyed; runsAfterClose removes any it has already
        // destroyed, so none is torn down twice.
        controllers.forEach { it.pause().stop().destroy() }
        Config.showAd = false
    }

    private fun <T> service(c: Class<T>): T = RetrofitManager.instance.create(c)

    private fun <T : Activity> start(c: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), c)): T {
        val controller = Robolectric.buildActivity(c, intent).setup()
        controllers.add(controller)
        return controller.get()
    }

    /** Runs the main looper on fake time while the 50 ms timer and the network work in real time. */
    private fun pump(maxMs: Long, until: () -> Boolean): Boolean {
        var t = 0L
        while (!until()) {
            if (t >= maxMs) return false
            Thread.sleep(10)
            // t counts fake time only: each pass adds 100 ms however long the real sleep takes. A
            // 400,000 ms budget is thus 4,000 passes, at least 40 s of wall time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            t += 100
        }
        return true
    }

    private fun backIsSwallowed(a: Activity): Boolean {
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        // If back was handled by the screen, it doesn't finish, so a screen that is not finishing
        // means the key was swallowed.
        return !a.isFinishing
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id)!!.text.toString()

    /** How many battle answers the server counted right for the user. */
    private fun rightTotal() = JSONObject.parseObject(service(UserService::class.java).requestUserInfo(user.user_id).blockingFirst())
            .getJSONObject("data").getIntValue("right_total")

    /** Closes the screen and tells whether an animator it ran still runs. */
    private fun runsAfterClose(a: Activity, animator: android.animation.Animator): Boolean {
        // The controller leaves the list before being destroyed, so tearDown won't destroy it
        // again. The animator is read only after destroy.
        controllers.removeAt(controllers.indexOfFirst { it.get() === a }).pause().stop().destroy()
        return animator.isRunning
    }

    /** 好友房 → 创建房间: the room screen's intent that the dialog starts. */
    private fun createRoom(host: Activity): Intent {
        // The create tap starts the room screen's intent on the host once the server replies.
        ChooseRoomDialog(host).apply {
            show()
            create.performClick()
        }
        var created: Intent? = null
        // The intent is kept inside the condition because nextStartedActivity consumes it on the
        // pass where it first appears.
        assertTrue(pump(5_000) { created = shadowOf(host).nextStartedActivity; created != null })
        return created!!
    }

    /** 领取奖励 with ads on: the video's reward turns the buttons to 再来一局 / 休息一会, whose confirm restarts. */
    private fun claimThenRestart(finish: View, rewarded: () -> Boolean) {
        // Ads must be on before the tap so the confirm takes the video path; rewarded turns true
        // when the video's reward arrives.
        Config.showAd = true
        finish.findViewById<View>(R.id.confirm)!!.performClick()
        assertTrue(pump(10_000, rewarded))
        // Only the suffix is checked, not the coin amount in front of it.
        assertTrue(text(finish, R.id.confirm).endsWith("金币,再来一局"))
        assertEquals("休息一会", text(finish, R.id.cancel))
        finish.findViewById<View>(R.id.confirm)!!.performClick()
    }

    /**
     * Depth-first search of the view tree for a TextView whose text is exactly s.
     */
    private fun shows(v: View, s: String): Boolean = v is TextView && v.text.toString() == s ||
            v is android.view.ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it), s) }

    @Test
    fun matchBattlePlaysTenQuestionsPostsItsResultAndRewardsThroughTheVideo() {
        val a = start(PpsActivity::class.java)
        // Opening the rules must leave the screen at READY.
        a.binding.preapre.findViewById<View>(R.id.rule)!!.performClick()
        assertEquals(status.READY, a.status)
        val start = a.binding.preapre.findViewById<View>(R.id.startBattle)!!
        start.performClick()
        assertEquals(status.MATCHING, a.status)
        // Cancelling mid-match must return to READY and restore the button text, so the second
        // start runs the full matching path again.
        a.binding.preapre.findViewById<View>(R.id.cancel_match)!!.performClick()
        assertEquals(status.READY, a.status)
        assertEquals("开始匹配", text(a.binding.preapre, R.id.match_text))
        start.performClick()
        // While matching, back is swallowed; in the no-energy test, where no match starts, it
        // isn't.
        assertTrue(backIsSwallowed(a))

        // The first question is left to time out, the others are answered right at once; a tap while a
        // question is being shown counts for nothing.
        assertTrue(pump(400_000) {
            // Wrong taps in the prepare phase must count for nothing, or dacuo below would exceed
            // 1.
            if (a.status == status.ANSWER_PREPARE) a.chooseList[a.vm.question!!.randAWrongAnswer()].performClick()
            // isMyAnswer stops a second tap in the same ANSWERING phase, and the chosen index
            // comes from the question, so the tap is right whatever the order of choices.
            if (a.status == status.ANSWERING && !a.isMyAnswer && a.vm.question_index > 1) {
                a.chooseList[a.vm.question!!.toIntAnswer()].performClick()
            }
            a.status == status.FINISH
        })
        // question_index stays at 10 after the last question: nine right, plus the first that
        // timed out.
        assertEquals(10, a.vm.question_index)
        val finish = a.binding.answerLayout.findViewById<View>(R.id.finish_layout)!!
        assertEquals(View.VISIBLE, finish.visibility)
        assertEquals("9", text(finish, R.id.dadui))
        assertEquals("1", text(finish, R.id.dacuo))
        // The server counted 9 right; the timed-out first question added none.
        assertEquals(9, rightTotal())
        assertEquals(a.otherPointTotal.toString(), text(a.binding.answerLayout, R.id.other_number))
        // The result image is the success drawable exactly when the user's points beat the
        // opponent's.
        assertEquals(a.myPointTotal > a.otherPointTotal,
                shadowOf(finish.findViewById<android.widget.ImageView>(R.id.result)!!.drawable).createdFromResId == R.drawable.tiaozhan_success)
        // The server counted the battle: today's battle task can be claimed.
        assertTrue(pump(5_000) {
            // The task list is requested again on each pass until task 26 in the day list reports
            // state 0, in case the result post has not yet been counted.
            JSONObject.parseObject(service(TaskService::class.java).getTaskList(user.user_id).blockingFirst())
                    .getJSONObject("data").getJSONArray("day").any { (it as JSONObject).getIntValue("taskId") == 26 && it.getIntValue("state") == 0 }
        })

        claimThenRestart(finish) { a.isRewarded }
        // The restart confirm returns the screen to READY and puts the finish buttons back to
        // their first texts.
        assertEquals(status.READY, a.status)
        assertEquals("领取奖励", text(finish, R.id.confirm))
        finish.findViewById<View>(R.id.cancel)!!.performClick()
        assertTrue(a.isFinishing)
        // The shadow animator must stop when the screen is destroyed.
        assertFalse(runsAfterClose(a, a.shadowAnimator!!))
    }

    @Test
    fun aTwoChoiceQuestionAfterAFourChoiceOneShowsOnlyItsTwoChoices() {
        val a = start(PpsActivity::class.java)
        // Each posted question gets a fake second to be drawn. The second question's empty third
        // and fourth choices must hide those buttons rather than keep the first question's.
        for (options in listOf(listOf("甲", "乙", "丙", "丁"), listOf("对", "错", "", ""))) {
            EventBus.getDefault().post(PpsRandQuestionEvent(Question().apply {
                title = "?"; a1 = options[0]; a2 = options[1]; a3 = options[2]; a4 = options[3]; answer = a1
            }))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE), a.chooseList.map { it.visibility })
    }

    @Test
    fun startingAMatchWithoutEnergyOnlyShowsItsToast() {
        var self = user
        // Ten matches on the server spend the user's energy. The last user returned replaces the
        // stored one, so the screen reads that energy.
        repeat(10) {
            self = JSONObject.parseObject(service(BattleService::class.java).matchUser(user.user_id, 0).blockingFirst(),
                    MatchUserResp::class.java).user
        }
        DbManager.INSTANCE!!.insertUser(self)
        assertTrue(self.energy < 10)

        val a = start(PpsActivity::class.java)
        a.binding.preapre.findViewById<View>(R.id.startBattle)!!.performClick()
        assertEquals("体力不足啦", ShadowToast.getTextOfLatestToast())
        assertEquals(status.READY, a.status)
        // With no match started, back is not swallowed and the screen finishes.
        assertFalse(backIsSwallowed(a))
    }

    @Test
    fun aRankedWinMovesTheLevelThatTheFinishShows() {
        // Bring the user one star under the next level.
        val battles = service(BattleService::class.java)
        // Results go straight to the server, and each call returns its updated user. The last one
        // is stored before the screen opens, so the finish's before level matches it.
        fun post(result: Int) = JSONObject.parseObject(battles.postResult(user.user_id, "", 1, result).blockingFirst(),
                PostResultResp::class.java).data
        var self = post(1)
        while (self.bigLevel == 0) self = post(1)
        self = post(0)
        DbManager.INSTANCE!!.insertUser(self)
        val before = self.levelToStr()

        val a = start(PwsActivity::class.java)
        a.binding.preapre.findViewById<View>(R.id.startBattle)!!.performClick()
        assertTrue(pump(400_000) {
            if (a.status == status.ANSWER_PREPARE) a.chooseList[a.vm.question!!.randAWrongAnswer()].performClick()
            // Every question is answered right, because the prepare-phase taps are ignored, so the
            // server counts 10.
            if (a.status == status.ANSWERING && !a.isMyAnswer) {
                a.chooseList[a.vm.question!!.toIntAnswer()].performClick()
            }
            a.binding.answerLayout.findViewById<View>(R.id.finish_layout)!!.visibility == View.VISIBLE
        })
        val finish = a.binding.answerLayout.findViewById<View>(R.id.finish_layout)!!
        assertTrue(a.myPointTotal > a.otherPointTotal)
        assertEquals(10, rightTotal())
        assertEquals(a.otherPointTotal.toString(), text(a.binding.answerLayout, R.id.other_number))
        assertEquals(before, text(finish, R.id.finish_origin_level_name))
        // The finish shows the level before and after: the origin name is the stored level from
        // the start, and the new name equals the cached user after the win.
        assertNotEquals(before, text(finish, R.id.finish_level_name))
        assertEquals(DbManager.INSTANCE!!.cacheUser!!.levelToStr(), text(finish, R.id.finish_level_name))

        // Ads are off in this test, so the confirm claims at once and a toast confirms it.
        finish.findViewById<View>(R.id.confirm)!!.performClick()
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast())
        assertEquals(status.READY, a.status)
        assertFalse(runsAfterClose(a, a.shadowAnimator!!))
    }

    @Test
    fun aRoomMadeByOneUserIsJoinedByItsToken() {
        // A plain Activity is enough to host the dialogs.
        val host = start(Activity::class.java)
        // A server that can't be reached: each dialog tells its failure and closes its progress.
        System.setProperty("standin.down", "true")
        // The property is cleared in finally so a failed assertion can't leave it set for the
        // tests that follow.
        try {
            ChooseRoomDialog(host).apply { show(); create.performClick() }
            assertTrue(pump(5_000) { ShadowToast.getTextOfLatestToast() == "创建房间失败" })
            JoinRoomDialog(host).apply { show(); roomNo.setText("123456"); confirm.performClick() }
            assertTrue(pump(5_000) { ShadowToast.getTextOfLatestToast() == "加入房间失败" })
            // Each failure must also close its progress dialog.
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        } finally {
            System.clearProperty("standin.down")
        }
        // Reset so the failure toasts above can't satisfy the next wait for the same text.
        ShadowToast.reset()

        val created = createRoom(host)
        val token = created.getStringExtra(Config.INTENT.TOKEN)!!
        assertEquals(FriendPkActivity::class.java.name, created.component!!.className)

        JoinRoomDialog(host).apply {
            show()
            // A token that no room has must also fail to join.
            roomNo.setText("no-such-room")
            confirm.performClick()
        }
        assertTrue(pump(5_000) { ShadowToast.getTextOfLatestToast() == "加入房间失败" })

        val owner = user
        // register resets the database and stores the new user, so the local user is now the
        // friend; owner keeps the creator.
        val friend = StandIn.register()
        JoinRoomDialog(host).apply {
            show()
            roomNo.setText(token)
            confirm.performClick()
        }
        var joined: Intent? = null
        assertTrue(pump(5_000) { joined = shadowOf(host).nextStartedActivity; joined != null })
        assertEquals(token, joined!!.getStringExtra(Config.INTENT.TOKEN))

        // Both answer the first question before the joiner's screen opens: it comes in at the 2nd.
        val rooms = service(RoomBattleService::class.java)
        fun snapshot() = JSONObject.parseObject(rooms.syncState(token).blockingFirst()).getJSONObject("data")
        // The snapshot is polled until the battle status reaches 2, and the first question id is
        // read after that. Both players then answer it with choice 0 until question_index reaches
        // 2.
        assertTrue(pump(100_000) { snapshot().getJSONObject("battle").getIntValue("status") == 2 })
        val first = snapshot().getJSONObject("question").getString("question_id")
        for (player in listOf(owner, friend)) rooms.answerN(player.user_id, first, 0).blockingFirst()
        assertTrue(pump(100_000) { snapshot().getJSONObject("battle").getIntValue("question_index") == 2 })

        // The room screen opens only now, so it joins with question 1 already done and must show
        // question 2.
        val room = start(FriendPkActivity::class.java, joined!!)
        // The game timer splits the room's snapshot: the joiner is user2, the owner user1.
        assertTrue(pump(5_000) { room.playerSelf?.nickName == friend.user_name && room.playerOther?.nickName == owner.user_name })
        assertTrue(pump(5_000) { room.status == status.ANSWER_PREPARE })
        assertEquals("第2题", text(room.binding.answerLayout, R.id.question_index))
    }

    @Test
    fun aRoomIsPlayedToItsFinishAgainstTheFriendWhoJoinedByItsNumber() {
        // Built from the created intent, the room screen carries the new room's token.
        val room = start(FriendPkActivity::class.java, createRoom(start(Activity::class.java)))
        val token = room.vm.token
        assertTrue(pump(5_000) { shows(room.binding.root, "房间号：$token") })

        val rooms = service(RoomBattleService::class.java)
        val friend = StandIn.fetchUser(null)
        // The friend is a server-only user, never stored; joining by token moves the host's screen
        // to ANSWER_PREPARE.
        rooms.startNBattle(friend.user_id, "0", token).blockingFirst()
        assertTrue(pump(10_000) { room.status == status.ANSWER_PREPARE })
        assertEquals(user.user_name, text(room.binding.answerLayout, R.id.answer_my_name))
        assertEquals(friend.user_name, text(room.binding.answerLayout, R.id.answer_other_name))

        // The friend is right on odd questions; the host is wrong on the 2nd and lets the 3rd time out.
        var friendAt = 0
        assertTrue(pump(2_000_000) {
            val q = room.vm.question
            // friendAt records the last question the friend answered, so each question gets
            // exactly one server answer from the friend.
            if (room.status == status.ANSWERING && friendAt < room.vm.question_index) {
                friendAt = room.vm.question_index
                rooms.answerN(friend.user_id, q!!.question_id, if (friendAt % 2 == 1) q.toIntAnswer() else q.randAWrongAnswer()).blockingFirst()
            }
            // The host is wrong on question 2, silent on question 3 and right elsewhere: 8 right
            // and 2 wrong. The friend's five right answers, on questions 1, 3, 5, 7 and 9, come to
            // the 50 points checked below.
            if (room.status == status.ANSWERING && !room.isMyAnswer && room.vm.question_index != 3)
                room.chooseList[if (room.vm.question_index == 2) q!!.randAWrongAnswer() else q!!.toIntAnswer()].performClick()
            room.status == status.FINISH
        })
        assertEquals(10, room.vm.question_index)
        val finish = room.binding.answerLayout.findViewById<View>(R.id.finish_layout)!!
        assertEquals("8", text(finish, R.id.dadui))
        assertEquals("2", text(finish, R.id.dacuo))
        assertEquals(50, room.otherPointTotal)
        assertEquals("${room.otherPointTotal}", text(room.binding.answerLayout, R.id.other_number))
        assertEquals(room.myPointTotal > room.otherPointTotal,
                shadowOf(finish.findViewById<android.widget.ImageView>(R.id.result)!!.drawable).createdFromResId == R.drawable.tiaozhan_success)

        claimThenRestart(finish) { room.isRewarded }
        assertEquals(status.READY, room.status)
        // After the restart, the answer layout hides and back is no longer swallowed.
        assertEquals(View.GONE, room.binding.answerLayout.visibility)
        assertFalse(backIsSwallowed(room))
    }
}
