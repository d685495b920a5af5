package com.syvavel.tnwz.http

import android.app.Application
import com.alibaba.fastjson.JSONObject
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.http.resp.RequestUserInfoResp
import com.syvavel.tnwz.http.resp.SelectCategoryResp
import com.syvavel.tnwz.http.resp.SelectQuestionsResp
import com.syvavel.tnwz.http.service.CategoryService
import com.syvavel.tnwz.http.service.CheckService
import com.syvavel.tnwz.http.service.QuestionService
import com.syvavel.tnwz.http.service.UserService
import com.syvavel.tnwz.model.AdRuleModel
import com.syvavel.tnwz.model.User
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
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
        StandInServer.start()
    }

    private inline fun <reified T> parse(o: Observable<String>): T = JSONObject.parseObject(o.blockingFirst(), T::class.java)

    private fun <T> service(c: Class<T>): T = RetrofitManager.instance.create(c)

    private fun newUser(): User = parse<RequestUserInfoResp>(service(UserService::class.java).requestUserInfo(null)).data

    @Test
    fun aNewDeviceGetsAUserThatIsKept() {
        assertEquals("127.0.0.1", RetrofitManager.instance.baseUrl().host())
        val resp = parse<RequestUserInfoResp>(service(UserService::class.java).requestUserInfo(null))
        assertEquals(Config.RESP.OK, resp.status)
        val user = resp.data
        assertTrue(user.user_id.isNotEmpty())
        assertTrue(user.max_energy > 0)
        assertEquals(user.max_energy, user.energy)
        assertEquals(0, user.isSignIn)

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
        assertEquals(round.size, round.map { it.question_id }.toSet().size)
        round.forEach { assertTrue(it.toIntAnswer() in 0..3) }
    }

    @Test
    fun theConverterHandsOnTheBodyText() {
        val factory = RetrofitJsonConverterFactory()
        val text = "{\"status\":0,\"msg\":\"好\"}"
        val converter = factory.responseBodyConverter(String::class.java, arrayOf(), RetrofitManager.instance)!!
        assertEquals(text, converter.convert(ResponseBody.create(MediaType.parse("application/json"), text)))
        assertNull(factory.responseBodyConverter(ResponseBody::class.java, arrayOf(), RetrofitManager.instance))

        // modifyUser keeps Retrofit's own ResponseBody
        val user = newUser()
        val form = MediaType.parse("multipart/form-data")
        val parts = mapOf("userId" to RequestBody.create(form, user.user_id),
                "nickname" to RequestBody.create(form, "答题王"), "dev_token" to RequestBody.create(form, "token1"))
        val body = service(UserService::class.java).modifyUser(parts).blockingFirst().string()
        assertEquals("答题王", JSONObject.parseObject(body, RequestUserInfoResp::class.java).data.user_name)
        assertEquals("答题王", parse<RequestUserInfoResp>(service(UserService::class.java).requestUserInfo(user.user_id)).data.user_name)
    }

    @Test
    fun theConfigCheckAnswersWhatTheSplashReads() {
        val retrofit = Retrofit.Builder()
                .addConverterFactory(RetrofitJsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(Config.NETWORK.CHECK_URL)
                .build()
        val json = org.json.JSONObject(retrofit.create(CheckService::class.java).checkConfig("16", 1, "test").blockingFirst())
        assertEquals(0, json.getInt("showad"))
        assertEquals(0, json.getInt("showProduct"))
        assertTrue(JSONObject.parseArray(json.get("adList").toString(), AdRuleModel::class.java).isEmpty())
    }
}
