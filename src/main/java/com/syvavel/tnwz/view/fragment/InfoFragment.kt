/*
 * Builds the profile page for the cached user: avatar, nickname, signature, version label,
 * sound-effect toggle, invite-code state, and entries that open other activities. onViewReady runs
 * first; it binds an InfoViewModel, registers the fragment on EventBus, attaches click listeners
 * and shows the loading view. onInit fills the page only when DbManager reports a registered user;
 * otherwise it sets needRefresh, so the next LoginEvent runs onInit again. Login, refresh and
 * unread-count events reload the user from DbManager and redraw the page until onDestroy
 * unregisters the fragment.
 */
package com.syvavel.tnwz.view.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.privetra.microtalk.database.ShareData
import com.privetra.microtalk.glide.RoundConerFactory
import com.privetra.microtalk.utils.LogUtils
import com.privetra.microtalk.utils.SystemUtils
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.syvavel.tnwz.R
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.databinding.FragmentInfoBinding
import com.syvavel.tnwz.event.LoginEvent
import com.syvavel.tnwz.event.RefreshUserEvent
import com.syvavel.tnwz.event.UnReadNotifiEvent
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.RequestUserInfoResp
import com.syvavel.tnwz.http.service.UserService
import com.syvavel.tnwz.model.ConfigModel
import com.syvavel.tnwz.model.User
import com.syvavel.tnwz.utils.ToastUtils
import com.syvavel.tnwz.utils.Tools
import com.syvavel.tnwz.view.activity.AnswerListActivity
import com.syvavel.tnwz.view.activity.CashRecordActivity
import com.syvavel.tnwz.view.activity.FeedBackActivity
import com.syvavel.tnwz.view.activity.InfoSettingActivity
import com.syvavel.tnwz.view.activity.LoginActivity
import com.syvavel.tnwz.view.activity.NotificationListActivity
import com.syvavel.tnwz.view.activity.PackageActivity
import com.syvavel.tnwz.view.activity.PrivacyActivity
import com.syvavel.tnwz.view.activity.PwsActivity
import com.syvavel.tnwz.view.activity.QAActivity
import com.syvavel.tnwz.view.activity.UserProtocolActivity
import com.syvavel.tnwz.view.dialog.InviteCodeDialog
import com.syvavel.tnwz.viewmodel.InfoViewModel
import com.syvavel.tnwz.wxapi.WxMain

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InfoFragment : BaseFragment<FragmentInfoBinding>() {

    /**
     * Assigned in onViewReady, and onInit calls vm.getUnReadCount(), so onViewReady must run
     * before onInit or this throws UninitializedPropertyAccessException.
     */
    lateinit var vm: InfoViewModel
    /**
     * Many listeners dereference this with !!, so a tap while it is null throws.
     */
    var mUser: User? = null
    var configModel: ConfigModel? = null

    /**
     * Set true only after onInit completes the full setup.
     */
    var isInit = false

    override fun getLayoutRes(): Int = R.layout.fragment_info

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * True when onInit returned early for an unregistered user; userLogin reads it to run onInit
     * once more.
     */
    var needRefresh = false

    /**
     * Rebuilds every user-dependent view from DbManager's cached user; it throws if there is no
     * cached user, so it is only reached after the hasRegister check or from the events below.
     */
    fun initView() {
        //设置颜色
        if (!Tools.isCanShowWz(activity!!)) {
            binding!!.meniLayout.visibility = View.GONE
            binding!!.colorLayout.setBackgroundColor(Color.parseColor("#43c7f5"))
        } else {
            binding!!.colorLayout.setBackgroundColor(Color.parseColor("#FF683A"))
        }
        mUser = DbManager.INSTANCE?.cacheUser
        // When Config.showProduct is false, the wallet, FAQ and share entries are hidden.
        if (!Config.showProduct) {
            binding!!.qianbao.visibility = View.GONE
            binding!!.wenti.visibility = View.GONE
            binding!!.fenxiang.visibility = View.GONE
        }
        // Joins version name and market with an underscore, e.g. "2.1" and "store" give
        // "2.1_store".
        binding!!.banbenm.text =
            SystemUtils.getVersionName(activity!!) + "_" + SystemUtils.getMarket(
                activity!!
            )
        // With no head_img, the default avatar is picked by sex: 0 gives default_man and any other
        // value gives default_woman. Both defaults and the remote image use the same round
        // options.
        if (TextUtils.isEmpty(mUser!!.head_img)) {
            if (mUser!!.sex == 0) {
                Glide.with(this)
                    .load(R.drawable.default_man)
                    .apply(RoundConerFactory.getRoundOptions(activity!!))
                    .into(binding!!.headImg)
            } else {
                Glide.with(this)
                    .load(R.drawable.default_woman)
                    .apply(RoundConerFactory.getRoundOptions(activity!!))
                    .into(binding!!.headImg)
            }
        } else {
            Glide.with(this)
                .load(mUser!!.head_img)
                .apply(RoundConerFactory.getRoundOptions(activity!!))
                .into(binding!!.headImg)
        }
        binding!!.nickName.text = mUser!!.user_name
        if (TextUtils.isEmpty(mUser!!.tips)) {
            binding!!.tips.text = "还没有个性签名，快去编辑吧~"
        } else {
            binding!!.tips.text = mUser!!.tips
        }
        //竞技资格
        binding!!.canjiapaiwei.setOnClickListener {
            startActivity(Intent(
                activity!!,
                PwsActivity::class.java
            ))
        }
        // Defaults to 1 (on) when nothing has been stored yet.
        val yinxiao = ShareData.getInt(Config.SHAREDATA.YINXIAO, 1)
        // Effects are switched off only while the stored state is applied. On the first call no
        // listener exists yet; on later calls the earlier listener writes back the value just
        // read.
        binding!!.yinxiaoBtn.setEnableEffect(false)
        if (yinxiao == 1) {
            //开
            binding!!.yinxiaoBtn.setChecked(true)
        } else {
            binding!!.yinxiaoBtn.setChecked(false)
        }
        binding!!.yinxiaoBtn.setEnableEffect(true)
        // Writes 1 for on and 0 for off, the same encoding read above.
        binding!!.yinxiaoBtn.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                ShareData.putInt(Config.SHAREDATA.YINXIAO, 1)
            } else {
                ShareData.putInt(Config.SHAREDATA.YINXIAO, 0)
            }
        }
        //绑定状态
        mUser?.run {
            // The label depends only on whether beInviteCode is empty.
            val hasInviteCode = !TextUtils.isEmpty(beInviteCode)
            binding!!.bangdingState.text = if (hasInviteCode) "已填写" else "未填写"
        }

    }

    /**
     * The badge is shown only for a count above 0. A count of 0 leaves it as it was; it is hidden
     * only by tapping msg.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 2)
    fun unReadNotifi(notifi: UnReadNotifiEvent) {
        LogUtils.d("unReadNotifi = " + notifi.count)
        if (notifi.count > 0) {
            binding!!.unreadMsg.visibility = View.VISIBLE
            binding!!.unreadMsg.text = notifi.count.toString()
        }
    }

    override fun onInit() {
        LogUtils.d("login => " + DbManager.INSTANCE!!.hasRegister())
        // For an unregistered user the page stays in its loading state until a LoginEvent arrives.
        if (!DbManager.INSTANCE!!.hasRegister()) {
            needRefresh = true
            return
        }
        initView()
        vm.getUnReadCount()
        isInit = true
        // Switches from the loading view shown in onViewReady to the content, only after a
        // successful init.
        binding!!.loadingView.showContent(true)
    }

    override fun onViewReady() {
        // Lets the binding observe LiveData exposed by the view model.
        binding!!.setLifecycleOwner(this)
        val viewModelFactory = InfoViewModel.ViewModelFactory(activity!!.application)
        // Keyed by the class's simple name, so repeated lookups in this fragment's ViewModelStore
        // return the same instance.
        binding!!.vm =
            ViewModelProvider(
                this,
                viewModelFactory
            )[javaClass.simpleName, InfoViewModel::class.java]

        vm = binding!!.vm!!
        // Paired with the unregister in onDestroy; registering the same object twice makes
        // EventBus throw.
        EventBus.getDefault().register(this)
        binding!!.qianbao.setOnClickListener {
            //钱包
            if (mUser!!.isSignIn == 1) {
                startActivity(Intent(activity!!, PackageActivity::class.java))
            } else {
                startActivity(Intent(activity!!, LoginActivity::class.java))
            }
        }
        binding!!.dati.setOnClickListener {
            //回答列表
            startActivity(Intent(activity!!, AnswerListActivity::class.java))
        }
        binding!!.zhangdan.setOnClickListener {
            //提现记录
            startActivity(Intent(activity!!, CashRecordActivity::class.java))
        }
        binding!!.fankui.setOnClickListener {
            //吐槽
            startActivity(Intent(activity!!, FeedBackActivity::class.java))
        }
        //邀请码
        binding!!.yaoqingma.setOnClickListener {
            // Reads the cached user afresh rather than mUser. When an invite code is already set,
            // the tap does nothing.
            val user = DbManager.INSTANCE!!.cacheUser!!
            if (TextUtils.isEmpty(user.beInviteCode)) {
                InviteCodeDialog(activity!!).show()
            }
        }
        binding!!.xieyi.setOnClickListener {
            //用户协议
            startActivity(Intent(activity!!, UserProtocolActivity::class.java))
        }
        binding!!.zhengce.setOnClickListener {
            startActivity(Intent(activity!!, PrivacyActivity::class.java))
        }
        binding!!.headLayout.setOnClickListener {
            if (mUser!!.isSignIn == 1) {
                startActivity(Intent(activity!!, InfoSettingActivity::class.java))
            } else {
                startActivity(Intent(activity!!, LoginActivity::class.java))
            }
        }
        binding!!.banben.setOnClickListener {
            ToastUtils.showToast(activity!!, "已是最新版本")
        }
        //常见问题
        binding!!.wenti.setOnClickListener {
            startActivity(Intent(activity!!, QAActivity::class.java))
        }
        binding!!.pingjia.setOnClickListener {
            //给好评
            val applicationId = SystemUtils.getPackageName(
                activity!!
            )
            // Opens the store page for this app's own package name.
            SystemUtils.goToMarket(activity!!, applicationId!!)
        }
        binding!!.msg.setOnClickListener {
            // Hides the badge before opening the list, since a later count of 0 would not hide it.
            binding!!.unreadMsg.visibility = View.GONE
            startActivity(Intent(activity!!, NotificationListActivity::class.java))
        }
        binding!!.fenxiang.setOnClickListener {
            //分享
            WxMain.initShareMenu(activity!!, null)
            WxMain.showMenuPopup(activity!!, binding!!.root)
        }
        binding!!.loadingView.showLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Requests on the IO scheduler and handles the result on the main thread. The parsed data is
     * saved to the database and to mUser before callback runs. On error the failure is only logged
     * and callback is never called.
     */
    fun requestUserInfo(callback: () -> Unit) {
        val retrofit = RetrofitManager.instance.create(UserService::class.java)
        retrofit.requestUserInfo(DbManager.INSTANCE?.dbUserId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val resp = JSONObject.parseObject(it, RequestUserInfoResp::class.java)
                DbManager.INSTANCE?.insertUser(resp.data)
                mUser = resp.data
                callback()
            }, {
                LogUtils.d("requestUserInfo === " + it.stackTraceToString())
            })
    }

    /**
     * POSTING runs on the poster's thread, and onInit touches views, so this must be posted from
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    fun userLogin(eventLogin: LoginEvent) {
        LogUtils.d("userLogin => ")
        mUser = DbManager.INSTANCE?.userInfo()
        if (needRefresh) {
            onInit()
            // Cleared even if onInit deferred again, so a second LoginEvent will not retry.
            needRefresh = false
        }
    }

    //微信登录成功
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    fun wechatLogin(eventLogin: RefreshUserEvent) {
        mUser = DbManager.INSTANCE?.userInfo()
        LogUtils.d("WechatLoginEvent => $mUser")
        initView()
    }

    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    fun refreshUserInfo(notifi: RefreshUserEvent) {
        // Replaces mUser with the database copy before redrawing.
        mUser = DbManager.INSTANCE?.userInfo()
        initView()
    }

}
