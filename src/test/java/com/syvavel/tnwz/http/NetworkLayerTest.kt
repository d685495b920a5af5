/*
 * Calls the app's Retrofit service interfaces through RetrofitManager against the local GameServer
 * that StandInServer starts. Each String body is parsed with fastjson into its response class. The
 * helpers create a fresh user, fetch a one-question practice set and post an answer, so every test
 * builds its own server-side state. The tests cover registration, category and question selection,
 * practice gold and energy, ranked matching against a robot and level changes, friend rooms joined
 * by token, the converter factory and the config check. A plain Application replaces the app's
 * class, so the app's own start-up code does not run here.
 */
package com.syvavel.tnwz.http

import android.app.Application
import com.alibaba.fastjson.JSONObject
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.http.resp.AnswerResp
import com.syvavel.tnwz.http.resp.FriendSyncResp
import com.syvavel.tnwz.http.resp.MatchUserResp
import com.syvavel.tnwz.http.resp.PostResultResp
import com.syvavel.tnwz.http.resp.QuestionResp
import com.syvavel.tnwz.http.resp.RequestUserInfoResp
import com.syvavel.tnwz.http.resp.SelectCategoryResp
import com.syvavel.tnwz.http.resp.SelectQuestionsResp
import com.syvavel.tnwz.http.service.BattleService
import com.syvavel.tnwz.http.service.CategoryService
import com.syvavel.tnwz.http.service.CheckService
import com.syvavel.tnwz.http.service.QuestionService
import com.syvavel.tnwz.http.service.RoomBattleService
import com.syvavel.tnwz.http.service.UserService
import com.syvavel.tnwz.model.AdRuleModel
import com.syvavel.tnwz.model.Question
import com.syvavel.tnwz.model.User
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RoboConfig
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/** The app's Retrofit services, through RetrofitManager, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(application = Application::class)
class NetworkLayerTest {

    @Before
    fun setUp() {
        // Calling start before every test costs little: after the first call the property check
        // returns at once.
        StandInServer.start()
    }

    /**
     * blockingFirst waits on the calling thread for the single body, so every request in these
     * tests runs synchronously. The reified T lets this one helper parse into any response class.
     */
    private inline fun <reified T> parse(o: Observable<String>): T = JSONObject.parseObject(o.blockingFirst(), T::class.java)

    private fun <T> service(c: Class<T>): T = RetrofitManager.instance.create(c)

    /**
     * A null id makes the server register a new user.
     */
    private fun newUser(): User = parse<RequestUserInfoResp>(service(UserService::class.java).requestUserInfo(null)).data

    /**
     * A null category with a count of 1 yields one random practice question.
     */
    private fun practiceQuestion(): Question =
            parse<SelectQuestionsResp>(service(QuestionService::class.java).randQuestions(null, 1)).data[0]

    /**
     * The index is an option position 0..3, as returned by toIntAnswer or randAWrongAnswer.
     */
    private fun answer(user: User, q: Question, index: Int): AnswerResp =
            parse(service(QuestionService::class.java).answer(user.user_id, q.question_id.toString(), index))

    @Test
    fun aNewDeviceGetsAUserThatIsKept() {
        // The loopback host shows that RetrofitManager was built after StandInServer set its base
        // URL.
        assertEquals("127.0.0.1", RetrofitManager.instance.baseUrl().host())
        val resp = parse<RequestUserInfoResp>(service(UserService::class.java).requestUserInfo(null))
        assertEquals(Config.RESP.OK, resp.status)
        val user = resp.data
        assertTrue(user.user_id.isNotEmpty())
        assertTrue(user.max_energy > 0)
        // A new user starts with a full tank, so energy equals max_energy.
        assertEquals(user.max_energy, user.energy)
        assertEquals(0, user.isSignIn)

        // Sending the returned id gives back the same user with the same create_time, not a second
        // registration.
        val again = parse<RequestUserInfoResp>(service(UserService::class.java).requestUserInfo(user.user_id)).data
        assertEquals(user.user_id, again.user_id)
        assertEquals(user.create_time, again.create_time)
    }

    @Test
    fun homeGetsThreeCategoriesAndEachGivesAFullPracticeRound() {
        val categories = parse<SelectCategoryResp>(service(CategoryService::class.java).randCategory(3)).data
        assertEquals(3, categories.size)
        val round = parse<SelectQuestionsResp>(service(QuestionService::class.java)
                .randQuestions(categories[0].category_id, Config.QUESTION.MAX_QUERSTION_IN_SJDT)).data
        assertEquals(Config.QUESTION.MAX_QUERSTION_IN_SJDT, round.size)
        // The set of ids is the same size as the list only if no question repeats within the
        // round.
        assertEquals(round.size, round.map { it.question_id }.toSet().size)
        round.forEach { assertTrue(it.toIntAnswer() in 0..3) }
    }

    @Test
    fun aRightPracticeAnswerEarnsGoldAndUsesEnergy() {
        val user = newUser()
        val q = practiceQuestion()
        val resp = answer(user, q, q.toIntAnswer())
        assertEquals(Config.RESP.OK, resp.status)
        assertEquals(1, resp.result)
        assertTrue(resp.reward > 0)
        // A right answer adds the reward to the balance, stores it as a string in last_reward and
        // costs one energy; for example, a balance of 200 with a reward of 10 must come back as
        // 210.
        assertEquals(user.balance + resp.reward, resp.data.balance)
        assertEquals(resp.reward.toString(), resp.data.last_reward)
        assertEquals(user.energy - 1, resp.data.energy)
    }

    @Test
    fun aWrongPracticeAnswerEarnsNothing() {
        val user = newUser()
        val q = practiceQuestion()
        val wrong = q.randAWrongAnswer()
        // isRight gives 0 here, which shows that the index sent below is really a wrong one.
        assertEquals(0, q.isRight(wrong))
        val resp = answer(user, q, wrong)
        assertEquals(Config.RESP.OK, resp.status)
        assertEquals(0, resp.result)
        assertEquals(0, resp.reward)
        assertEquals(user.balance, resp.data.balance)
        assertEquals(user.energy - 1, resp.data.energy)
    }

    @Test
    fun withNoEnergyLeftAnAnswerIsRefused() {
        val user = newUser()
        val q = practiceQuestion()
        var last: AnswerResp? = null
        // Each accepted answer costs one energy, so exactly user.energy answers empty the tank,
        // and the last of them still returns OK with energy 0.
        repeat(user.energy) { last = answer(user, q, q.toIntAnswer()) }
        assertEquals(Config.RESP.OK, last!!.status)
        assertEquals(0, last!!.data.energy)

        // The next answer is refused with ENERGY_EMPTY, no result and no reward, and the balance
        // stays where the last accepted answer left it.
        val refused = answer(user, q, q.toIntAnswer())
        assertEquals(Config.RESP.ENERGY_EMPTY, refused.status)
        assertEquals(0, refused.result)
        assertEquals(0, refused.reward)
        assertEquals(last!!.data.balance, refused.data.balance)
        assertEquals(0, refused.data.energy)
    }

    @Test
    fun aRankedMatchGivesARobotAndItsResultMovesTheLevel() {
        val battle = service(BattleService::class.java)
        val user = newUser()
        val match = parse<MatchUserResp>(battle.matchUser(user.user_id, 1))
        assertEquals(Config.RESP.OK, match.status)
        val robot = match.data
        assertNotEquals(user.user_id, robot.user_id)
        assertTrue(robot.answerTime > 0)
        assertTrue(robot.rightRate > 0f && robot.rightRate <= 1f)
        assertEquals(user.user_id, match.user.user_id)
        // Matching takes 10 energy at once, and the reply carries the updated user.
        assertEquals(user.energy - 10, match.user.energy)

        val q = parse<QuestionResp>(battle.randQuestion(user.user_id)).data
        // The battle question's alternative_list repeats a1..a4 in order, so an index means the
        // same option through either.
        assertEquals(listOf(q.a1, q.a2, q.a3, q.a4), q.alternative_list)
        assertEquals(1, parse<AnswerResp>(battle.answer(user.user_id, q.question_id.toString(), q.toIntAnswer())).result)

        val start = user.levelToStr()
        var self = user
        // Three wins move the tier name off its starting value; the same call with 0 as the last
        // argument then brings it back.
        repeat(3) { self = parse<PostResultResp>(battle.postResult(user.user_id, robot.user_id, 1, 1)).data }
        assertNotEquals(start, self.levelToStr())
        self = parse<PostResultResp>(battle.postResult(user.user_id, robot.user_id, 1, 0)).data
        assertEquals(start, self.levelToStr())
    }

    @Test
    fun matchingWithoutEnergyIsRefused() {
        val battle = service(BattleService::class.java)
        val user = newUser()
        // E / 10 matches succeed before a refusal. With 95 energy, for example, 9 matches pass and
        // the remaining 5 cannot pay the 10 that the next match needs.
        repeat(user.energy / 10) { assertEquals(Config.RESP.OK, parse<MatchUserResp>(battle.matchUser(user.user_id, 0)).status) }
        val refused = parse<MatchUserResp>(battle.matchUser(user.user_id, 0))
        assertEquals(Config.RESP.ENERGY_EMPTY, refused.status)
        // A refused match carries no robot.
        assertNull(refused.data)
    }

    @Test
    fun aFriendRoomIsCreatedAndJoinedByItsToken() {
        val rooms = service(RoomBattleService::class.java)
        val a = newUser()
        val b = newUser()
        // An empty token creates a room in WAIT with the creator as startUser, and a receptUser
        // object is present even before anyone joins.
        val created = parse<FriendSyncResp>(rooms.startNBattle(a.user_id, "0", "")).data
        val token = created.battle.token
        assertTrue(token.isNotEmpty())
        assertEquals(Config.FRIEND_BATTLE_STATUS.WAIT, created.battle.status)
        assertEquals(a.user_id, created.startUser.user_id)
        assertNotNull(created.receptUser)

        // Joining with the token fills receptUser and user2_name and moves the room to SENDING.
        val joined = parse<FriendSyncResp>(rooms.startNBattle(b.user_id, "0", token)).data
        assertEquals(token, joined.battle.token)
        assertEquals(Config.FRIEND_BATTLE_STATUS.SENDING, joined.battle.status)
        assertEquals(b.user_id, joined.receptUser.user_id)
        assertEquals(b.user_name, joined.battle.user2_name)

        // The creator re-entering with the token gets the same room with both players, and
        // syncState finds it by token alone.
        val reentered = parse<FriendSyncResp>(rooms.startNBattle(a.user_id, "0", token)).data
        assertEquals(a.user_id, reentered.startUser.user_id)
        assertEquals(b.user_id, reentered.receptUser.user_id)
        assertEquals(token, parse<FriendSyncResp>(rooms.syncState(token)).data.battle.token)

        // A third user cannot join a room that is already full, and an unknown token finds no
        // room; both replies carry null data.
        assertNull(parse<FriendSyncResp>(rooms.startNBattle(newUser().user_id, "0", token)).data)
        assertNull(parse<FriendSyncResp>(rooms.startNBattle(a.user_id, "0", "1")).data)
    }

    @Test
    fun theConverterHandsOnTheBodyText() {
        val factory = RetrofitJsonConverterFactory()
        val text = "{\"status\":0,\"msg\":\"好\"}"
        // For String targets the factory passes the body text through unchanged. For ResponseBody
        // it returns null, so Retrofit falls back to its built-in handling.
        val converter = factory.responseBodyConverter(String::class.java, arrayOf(), RetrofitManager.instance)!!
        assertEquals(text, converter.convert(ResponseBody.create(MediaType.parse("application/json"), text)))
        assertNull(factory.responseBodyConverter(ResponseBody::class.java, arrayOf(), RetrofitManager.instance))

        // modifyUser keeps Retrofit's own ResponseBody
        val user = newUser()
        val form = MediaType.parse("multipart/form-data")
        val parts = mapOf("userId" to RequestBody.create(form, user.user_id),
                "nickname" to RequestBody.create(form, "答题王"), "dev_token" to RequestBody.create(form, "token1"))
        // modifyUser is declared to return ResponseBody, so its text is read with string() and
        // parsed here. The follow-up request confirms that the new nickname was stored.
        val body = service(UserService::class.java).modifyUser(parts).blockingFirst().string()
        assertEquals("答题王", JSONObject.parseObject(body, RequestUserInfoResp::class.java).data.user_name)
        assertEquals("答题王", parse<RequestUserInfoResp>(service(UserService::class.java).requestUserInfo(user.user_id)).data.user_name)
    }

    @Test
    fun theConfigCheckAnswersWhatTheSplashReads() {
        // The config check uses its own Retrofit on Config.NETWORK.CHECK_URL, not
        // RetrofitManager's base URL, with the same converter and Rx adapter.
        val retrofit = Retrofit.Builder()
                .addConverterFactory(RetrofitJsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(Config.NETWORK.CHECK_URL)
                .build()
        // The reply must hold showad 1, showProduct 0 and an adList whose rules have ad_id 0 then
        // 1, in that order.
        val json = org.json.JSONObject(retrofit.create(CheckService::class.java).checkConfig("16", 1, "test").blockingFirst())
        assertEquals(1, json.getInt("showad"))
        assertEquals(0, json.getInt("showProduct"))
        assertEquals(listOf(0, 1), JSONObject.parseArray(json.get("adList").toString(), AdRuleModel::class.java).map { it.ad_id })
    }
}
