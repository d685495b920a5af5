/*
 * Exercises the Me tab from the main screen: the header, the WeChat login flow, each row's target
 * screen, the unread badge, the sound switch and the invite-code dialog. Server failures are
 * produced by setting the standin.down system property around a single step. The property is
 * cleared in finally, so a failed assertion cannot leave later steps or tests facing a failing
 * server. Results are checked on the cached user in DbManager and on the tab's binding, which
 * updates in place.
 */
package com.syvavel.tnwz.view.fragment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.alibaba.fastjson.JSONObject
import com.privetra.microtalk.database.ShareData
import com.privetra.microtalk.utils.SystemUtils
import com.syvavel.tnwz.R
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.RequestUserInfoResp
import com.syvavel.tnwz.http.service.UserService
import com.syvavel.tnwz.view.AppDriver
import com.syvavel.tnwz.view.activity.*
import com.syvavel.tnwz.wxapi.WxMain
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Me tab, from the main screen, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MeTabTest {
    private val d = AppDriver(showProduct = true)

    @After
    fun tearDown() = d.close()

    private fun user() = DbManager.INSTANCE!!.cacheUser!!

    @Test
    fun firstRunUserLogsInThroughWechatAndShowsSignedIn() {
        val (main, info) = d.mainOn(InfoFragment::class.java)
        val b = info.binding!!
        d.until("the header") { b.nickName.text.isNotEmpty() }
        assertEquals(user().user_name, b.nickName.text.toString())
        // This default signature shows while the user has none.
        assertEquals("还没有个性签名，快去编辑吧~", b.tips.text.toString())

        d.click(b.headLayout)
        val login = d.next(main) as LoginActivity
        d.click(login.findViewById(R.id.wechat_layout))
        // The agreement check comes before the WeChat-installed check. A click before agreeing
        // gives the agreement toast, and only after agree_layout is ticked does the missing-WeChat
        // toast appear.
        assertEquals("请先同意用户协议和隐私政策", d.toast())
        d.click(login.findViewById(R.id.agree_layout))
        d.click(login.findViewById(R.id.wechat_layout))
        assertEquals("尚未安装微信，请安装后登录", d.toast())
        d.installWechat()
        d.click(login.findViewById(R.id.wechat_layout))
        // Only after installWechat does the click get as far as the WeChat SDK request, which
        // WxMain.isLoginStart records.
        assertTrue("the SDK request went out", WxMain.isLoginStart)

        val cancelled = d.wechatAnswers(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        // A cancelled answer finishes the activity that received it, and nothing is bound.
        assertTrue(cancelled.isFinishing)
        System.setProperty("standin.down", "true")
        try {
            d.wechatAnswers(SendAuth.Resp().apply { code = "wx-code-0" })
            d.until("the failed bind told") { d.toast() == "网络错误，请稍后重试" }
        } finally {
            System.clearProperty("standin.down")
        }
        // The latest dialog, shown around the bind, is not left open after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        d.wechatAnswers(SendAuth.Resp().apply { code = "wx-code-1" })
        // A later answer with another code succeeds now that the property is cleared.
        d.until("the bind") { user().isSignIn == 1 }
        assertTrue(login.isFinishing)
        // The server names a WeChat user with the 微信用户 prefix, and the header shows the same name
        // without reopening the tab.
        assertTrue(user().user_name.startsWith("微信用户"))
        assertEquals("the server's name on the Me tab", user().user_name, b.nickName.text.toString())

        d.click(b.headLayout)
        // Signed in, the head row and the wallet row open their own screens; for an unsigned user
        // both lead to LoginActivity, as the next test checks.
        assertEquals(InfoSettingActivity::class.java.name, d.startedName(main))
        d.click(b.qianbao)
        assertEquals(PackageActivity::class.java.name, d.startedName(main))
    }

    @Test
    fun rowsOpenTheirScreensAndTheSwitchAndBadgeFollowTheServer() {
        val (main, info) = d.mainOn(InfoFragment::class.java)
        val b = info.binding!!
        // The badge is filled asynchronously and shows 1 for a new user, whose only notification
        // is unread.
        d.until("the unread badge") { b.unreadMsg.visibility == View.VISIBLE }
        assertEquals("1", b.unreadMsg.text.toString())
        // The version row reads versionName, an underscore, then the market; a version 1.2 on
        // market abc would read 1.2_abc.
        assertEquals(SystemUtils.getVersionName(main) + "_" + SystemUtils.getMarket(main), b.banbenm.text.toString())
        assertEquals("未填写", b.bangdingState.text.toString())

        // startedName is checked after every click, so each row must start its screen directly.
        // For an unsigned user, the wallet and head rows both go to LoginActivity.
        for ((row, screen) in listOf(b.qianbao to LoginActivity::class.java, b.headLayout to LoginActivity::class.java,
                b.dati to AnswerListActivity::class.java, b.zhangdan to CashRecordActivity::class.java,
                b.fankui to FeedBackActivity::class.java, b.xieyi to UserProtocolActivity::class.java,
                b.zhengce to PrivacyActivity::class.java, b.wenti to QAActivity::class.java,
                b.canjiapaiwei to PwsActivity::class.java, b.msg to NotificationListActivity::class.java)) {
            d.click(row)
            assertEquals(screen.name, d.startedName(main))
        }
        // Opening the notification list, the last row in the loop, hides the badge.
        assertEquals(View.GONE, b.unreadMsg.visibility)
        d.click(b.pingjia)
        val market = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        // Rating starts an ACTION_VIEW intent on the market URI for this app's own package.
        assertEquals("market://details?id=" + main.packageName, market.dataString)
        d.click(b.banben)
        assertEquals("已是最新版本", d.toast())
        d.click(b.fenxiang)
        assertTrue(shadowOf(d.app).latestPopupWindow.isShowing)

        assertTrue(b.yinxiaoBtn.isChecked)
        b.yinxiaoBtn.toggle()
        // Each getInt fallback is the opposite of the awaited value, so a missing key cannot pass
        // the wait: turning sound off must store 0, and turning it on must store 1.
        d.until("sound off stored") { ShareData.getInt(Config.SHAREDATA.YINXIAO, 1) == 0 }
        b.yinxiaoBtn.toggle()
        d.until("sound on stored") { ShareData.getInt(Config.SHAREDATA.YINXIAO, 0) == 1 }
    }

    @Test
    fun inviteCodeIsCheckedThenBound() {
        val (main, info) = d.mainOn(InfoFragment::class.java)
        val b = info.binding!!
        d.until("the header") { b.nickName.text.isNotEmpty() }
        d.click(b.yaoqingma)
        // The invite-code dialog is not an activity, so its EditText is found by id in the main
        // window, and confirm is found under the same parent.
        val code = find(main.window.decorView, R.id.yaoqingma, EditText::class.java)
        val confirm = find(code.parent as View, R.id.confirm, View::class.java)
        d.click(confirm)
        assertEquals("邀请码不能为空", d.toast())
        code.setText("999999")
        d.click(confirm)
        // An unknown code is refused, and the dialog stays open for another try.
        d.until("the refusal") { d.toast() == "邀请码不存在" }
        assertTrue(code.isShown)
        System.setProperty("standin.down", "true")
        try {
            d.click(confirm)
            d.until("the failure told") { d.toast() == "网络错误，请稍后重试" }
        } finally {
            System.clearProperty("standin.down")
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The dialog also survives a network failure, with its progress dialog dismissed.
        assertTrue(code.isShown)

        val inviter = JSONObject.parseObject(RetrofitManager.instance.create(UserService::class.java)
                .requestUserInfo(null).blockingFirst(), RequestUserInfoResp::class.java).data
        // The code used is the user_id of the user that requestUserInfo(null) returns from the
        // server.
        code.setText(inviter.user_id)
        d.click(confirm)
        d.until("the bind") { d.toast() == "绑定成功" }
        assertEquals(inviter.user_id, user().beInviteCode)
        // After the bind the code is stored on the cached user, and the state label changes from
        // 未填写 to 已填写.
        assertEquals("已填写", b.bangdingState.text.toString())
    }

    /**
     * Searches depth-first in pre-order and returns the first view that has the id and is of the
     * given type. A view with the right id but the wrong type is passed over, and its children are
     * searched.
     */
    private fun <T : View> find(root: View, id: Int, type: Class<T>): T {
        if (root.id == id && type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                try {
                    // A subtree with no match throws; catching that lets the loop try the next
                    // sibling, so the exception reaches the caller only when every branch has
                    // failed.
                    return find(root.getChildAt(i), id, type)
                } catch (e: NoSuchElementException) {
                }
            }
        }
        throw NoSuchElementException()
    }
}
