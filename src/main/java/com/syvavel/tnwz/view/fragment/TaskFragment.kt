/*
 * Runs the task screen: a seven-day sign-in row, an achievement task list, a daily task list, and
 * the user's coin and energy counts. onViewReady binds the TaskViewModel and registers for
 * EventBus. onInit then asks the view model for task and sign data, or, when no user is cached
 * yet, waits for a LoginEvent to retry. The row and both lists are rebuilt from the view model's
 * achiTask, dayTask, signRecords and has_sign whenever TaskLoaded, SignInfoLoaded, GetRewardEvent
 * or RefreshTaskEvent arrive. Taps claim a reward through the view model, open another screen, or
 * play a rewarded video; a verified video reward reloads the user and redraws the screen.
 */
package com.syvavel.tnwz.view.fragment

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.privetra.microtalk.config.Config
import com.privetra.microtalk.core.MicroTalk
import com.privetra.microtalk.eventbus.SignInfoLoaded
import com.privetra.microtalk.eventbus.TaskFirstLoaded
import com.privetra.microtalk.eventbus.TaskLoaded
import com.privetra.microtalk.scheduler.Scheduler
import com.privetra.microtalk.utils.LogUtils
import com.privetra.microtalk.utils.SystemUtils
import com.alibaba.fastjson.JSONObject
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.syvavel.tnwz.R
import com.syvavel.tnwz.analytics.Analytics
import com.syvavel.tnwz.config.Config.Task
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.databinding.FragmentTaskBinding
import com.syvavel.tnwz.event.GetRewardEvent
import com.syvavel.tnwz.event.LoginEvent
import com.syvavel.tnwz.event.RefreshTaskEvent
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.RequestUserInfoResp
import com.syvavel.tnwz.http.service.UserService
import com.syvavel.tnwz.model.TaskModel
import com.syvavel.tnwz.model.User
import com.syvavel.tnwz.utils.AnimateUtils
import com.syvavel.tnwz.utils.DateUtil
import com.syvavel.tnwz.utils.ResourceUtils
import com.syvavel.tnwz.utils.ToastUtils
import com.syvavel.tnwz.view.activity.PackageActivity
import com.syvavel.tnwz.view.activity.PpsActivity
import com.syvavel.tnwz.view.activity.SjdtActivity
import com.syvavel.tnwz.view.dialog.InviteCodeDialog
import com.syvavel.tnwz.view.refresh.PullToRefreshLayout
import com.syvavel.tnwz.viewmodel.TaskViewModel
import com.syvavel.tnwz.wxapi.WxMain

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TaskFragment : BaseFragment<FragmentTaskBinding>() {
    /**
     * Assigned in onViewReady, so onInit and every event handler depend on that having run first;
     * touching it earlier throws because it is lateinit.
     */
    lateinit var vm: TaskViewModel
    /**
     * This and the next two animators drive the sign row's bubble, the current-day icon and the
     * seventh-day icon. initSignLayout cancels and clears all three before drawing, so a redraw
     * never stacks a second animation on the same view.
     */
    var transDayAnim: ValueAnimator? = null;
    var curDayAnim: ValueAnimator? = null;
    var maxDayAnim: ValueAnimator? = null;
    /**
     * User snapshot used for the sign-cycle math and the reward toasts. initView and onInit
     * replace it from the DbManager cache, and requestUserInfo replaces it from the network
     * response.
     */
    var mUser: User? = null;
    /**
     * Set when onInit finds no cached user; userLogin reruns onInit only while this is true, then
     * clears it.
     */
    var needRefresh = false;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun initView() {
        // Re-read on every call, and taskLoaded calls initView each time, so mUser tracks the
        // cache after every task reload.
        mUser = if (DbManager.INSTANCE != null) DbManager.INSTANCE!!.cacheUser
        else null;

        // Plays gold.json from the lottie/ asset folder, with its images resolved from that
        // folder, looping at 0.8 speed and drawn at 1.5 times size.
        with (binding!!.gold){
            setImageAssetsFolder("lottie/")
            setAnimation("gold.json")
            speed = 0.8f
            this.scaleX = 1.5f

            this.scaleY = 1.5f
            loop(true)
            playAnimation()
        }

        with(binding!!.refresh){
            // Only pull-down refresh is used; the listener below also reports that load-more is
            // not possible.
            setPullUpEnable(false)
        }
        binding!!.refresh.setOnPullRefreshListener(object: PullToRefreshLayout.OnRefreshListener{
            override fun canRefresh(): Boolean {
                return true
            }

            override fun canOnLoadMore(): Boolean {
                return false
            }

            // Waits 200 ms and then reloads the task list; the spinner is ended in taskLoaded, not
            // here.
            override fun onRefresh(pullToRefreshLayout: PullToRefreshLayout?) {
                Scheduler.delay({
                    LogUtils.d("pull => onRefresh")
                    vm.getTaskList()
                }, 200)
            }

            override fun onLoadMore(pullToRefreshLayout: PullToRefreshLayout?) {
            }
        })
    }

    fun refreshGold(){
        // Reads the DbManager cache rather than mUser, and the !! throws when no user is cached,
        // which is why onInit calls this only after checking the cache.
        val user = if (DbManager.INSTANCE != null) DbManager.INSTANCE!!.cacheUser
         else null;
        binding!!.curGold.text = "金币:" + user!!.balance.toString();
        // With energy 3 and max_energy 5, the label reads "体力值:3/5".
        binding!!.tili.text = "体力值:${user!!.energy}/${user!!.max_energy}"
    }

    /**
     * Every task reload reruns initView, which restarts the gold animation and sets the refresh
     * listener again, then rebuilds both lists before ending whichever refresh gesture is in
     * progress with SUCCEED.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 2)
    fun taskLoaded(event: TaskLoaded){
        initView()
        refreshAchiLayout()
        refreshDayLayout()
        if (binding!=null){
            if (binding!!.refresh.isRefreshing){
                binding!!.refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            }else if (binding!!.refresh.isLoading){
                binding!!.refresh.loadmoreFinish(PullToRefreshLayout.SUCCEED)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 2)
    fun taskFirstLoaded(event: TaskFirstLoaded){
        // The 200 ms delay lets the lists settle before the loading view switches. binding is
        // checked inside the delayed block because the view may be gone by then. OK shows the
        // content, NO_MORE shows the empty state, and any other status shows the error state.
        Scheduler.delay({
            if (binding!=null){
                if (event.status == Config.RESP.OK){
                    binding!!.loaddingView.showContent(true)
                }else if (event.status == Config.RESP.NO_MORE){
                    binding!!.loaddingView.showEmpty(true)
                }else{
                    binding!!.loaddingView.showError(true)
                }
            }

        }, 200)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 2)
    fun getReward(event: GetRewardEvent){
        refreshAchiLayout()
        refreshDayLayout()
        ToastUtils.showToast(activity!!, "获得金币：${event.reward}")
        requestUserInfo { refreshGold() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 2)
    fun refresh(event: RefreshTaskEvent){
        refreshAll()
    }

    /**
     * The coin label here comes from the cached user, so it shows whatever balance was last
     * stored.
     */
    fun refreshAll(){
        refreshAchiLayout()
        refreshDayLayout()
        refreshGold()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 2)
    fun signInfoLoaded(event: SignInfoLoaded){
        initSignLayout()
    }

    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    fun userLogin(event: LoginEvent){
        if (needRefresh){
            onInit()
            needRefresh = false
        }
    }

    override fun onInit() {
        // The loading state is shown before the user check, so with no user it stays up until a
        // LoginEvent reruns this method; taskFirstLoaded later replaces it.
        binding!!.loaddingView.showLoading();
        if (DbManager.INSTANCE?.cacheUser==null){
            needRefresh = true;
            LogUtils.d("testing needRefresh => ${needRefresh}")
            return
        }else{
            mUser = DbManager.INSTANCE?.cacheUser
        }
        LogUtils.d("testing needRefresh => ${DbManager.INSTANCE?.cacheUser}")
        // Task list, then sign data, then the coin label. Clearing needRefresh at the end stops a
        // later LoginEvent from loading everything a second time.
        vm.getTaskList();
        vm.getSignData();
        refreshGold();
        needRefresh = false;
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_task;
    }

    override fun onViewReady() {
        binding!!.lifecycleOwner = this;
        // The view model is keyed by the class's simple name in this fragment's own store, so it
        // lives as long as this fragment.
        binding!!.vm = ViewModelProvider(this, TaskViewModel.ViewModelFactory(activity!!.application)).get(javaClass.simpleName, TaskViewModel::class.java)
        vm = binding!!.vm!!;
        // From here until onDestroy, the @Subscribe methods receive events.
        EventBus.getDefault().register(this)
        // With ads off the sign header is hidden, because signing from the row only happens
        // through showSignVedio.
        if (!com.syvavel.tnwz.config.Config.showAd){
            binding!!.signTopLayout.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * This list and the next two are filled once by initSignLayout; index i holds the views for
     * day i + 1.
     */
    var mSignLayout: ArrayList<View> = ArrayList();

    var mSignTextVIew: ArrayList<TextView> = ArrayList();

    var mSignImageView: ArrayList<ImageView> = ArrayList();

    /**
     * Shared by both ad flows. Each load overwrites it, and the delayed show plays whatever it
     * holds 200 ms later.
     */
    var vedioAd: TTRewardVideoAd? = null;

    private fun initSignLayout(){
        if (transDayAnim != null){
            transDayAnim!!.cancel();
            transDayAnim = null
        }
        if (curDayAnim != null){
            curDayAnim!!.cancel();
            curDayAnim = null
        }
        if (maxDayAnim != null){
            maxDayAnim!!.cancel();
            maxDayAnim = null
        }

        // Hidden on every redraw and shown again only for an unsigned current day.
        binding!!.bb1Layout.visibility = View.GONE;

        // Views are looked up by name only on the first call: day_layout_1 to day_layout_7, and
        // the matching day_text and day_image ids.
        if (mSignLayout.isEmpty()){
            for (i in 0..6){
                mSignLayout.add(binding!!.taskRoot.findViewById(ResourceUtils.getId(activity!!, String.format("day_layout_%d", (i + 1)))))
                mSignTextVIew.add(binding!!.taskRoot.findViewById(ResourceUtils.getId(activity!!, String.format("day_text_%d", (i + 1)))))
                mSignImageView.add(binding!!.taskRoot.findViewById(ResourceUtils.getId(activity!!, String.format("day_image_%d", (i + 1)))))
            }
        }
        // This is the position inside the current seven-day cycle. For example, 9 days gives 2, so
        // days 1-2 show as signed and index 2 is the current day. A count of 7 or 14 gives 7 when
        // today is signed (the cycle is complete), else 0, which starts a fresh cycle.
        val continueSign = if (vm.has_sign == 1) (mUser!!.continueSign - 1) % 7 + 1 else mUser!!.continueSign % 7;

        // Zero-based index of the last signed day in the cycle; 0 days gives -1 because Kotlin's %
        // keeps the sign, so the back-step below is -1 + 1 = 0 days and the row starts today. The
        // step is at most 7 days, 604,800,000 ms, which still fits in an Int.
        val preSignDay = (mUser!!.continueSign - 1) % 7

        // For example, with 9 days and not signed today, preSignDay + 1 = 2, so index 0 is two
        // days ago and index 2 is today. If already signed, it goes back 1 day instead.
        val cal = Date()

        // Start from the date of the first day in the current seven-day cycle
        cal.time = cal.time - (if (vm.has_sign != 1) preSignDay + 1 else preSignDay) * 24 * 60 * 60 * 1000

        LogUtils.d("initSignLayout => ,continuedays = ${continueSign}" + " has_sign = ${vm.has_sign}" )
        for (i in 0..6){
            var day_text = mSignTextVIew[i]
            var day_icon = mSignImageView[i]
            var day_layout = mSignLayout[i]

            // The seventh cell uses its own selector drawable; the others share the normal one.
            if (i == 6){
                day_icon.setImageResource(R.drawable.sign_gold_serven_selector)
            }else{
                day_icon.setImageResource(R.drawable.sign_gold_selector)
            }

            LogUtils.d("xxxx = ${day_icon.x},obj = $day_icon")
            // Set on every pass, but the value does not change within the loop.
            binding!!.signAlready.text = "已签到 ${continueSign}/7 天"
            day_text.textSize = 10f;
            // Clears any listener from an earlier draw, so the only cell that answers taps is an
            // unsigned current day.
            day_icon.setOnClickListener(null);
            // Days already signed in this cycle are shown selected, with the coins recorded for
            // that cell's date.
            if (i < continueSign){
                day_icon.isSelected = true
                day_text.setTextColor(Color.parseColor("#ff6432"))
                day_text.text = "${getGoldByDate(cal)}金币"
                day_text.textSize = 10f;
            }else if (i == continueSign){
                if (vm.has_sign == 0){
                    day_icon.setImageResource(R.drawable.hongbao)
                    day_icon.isSelected = false
                    day_text.text = "${i + 1}天"
                    day_text.setTextColor(Color.parseColor("#000000"))
                    curDayAnim = AnimateUtils.runBounceInOut(day_icon, 1.05f, 2000)
                    with (binding!!.bb1Layout){
                        visibility = View.VISIBLE
                        scaleY = 1f
                        val layout = this.layoutParams as FrameLayout.LayoutParams
                        // Moves the bubble over the current cell: the cell's x position plus
                        // SystemUtils.getScaleSize(activity, 14).
                        layout.leftMargin = (day_layout.x + SystemUtils.getScaleSize(activity!!, 14)).toInt()
                        this.layoutParams = layout
                        LogUtils.d("leftMargin = ${layout.leftMargin} i = $i, x = ${day_layout.x}")
                        transDayAnim = AnimateUtils.runTranslateBounce(binding!!.bb1Layout, SystemUtils.getScaleSize(activity!!, 5), 3000);
                    }
                    // Tapping the current unsigned day starts the sign-in reward video.
                    day_icon.setOnClickListener {
                        showSignVedio()
                    }
                }else {
                    day_icon.setImageResource(R.drawable.sign_gold_selector)
                }

            }else{
                // Later days show only their day number, for example "5天" at index 4.
                day_icon.isSelected = false
                day_text.setTextColor(Color.parseColor("#000000"))
                day_text.text = "${i + 1}天"
            }
            // This advances one day per cell so getGoldByDate looks up the record for that cell's
            // date.
            cal.time = cal.time + 24 * 60 * 60 * 1000;
            // The seventh icon keeps bouncing while it is unselected, that is, until the cycle's
            // seventh day is signed.
            if (i == 6 && !day_icon.isSelected){
                maxDayAnim = AnimateUtils.runBounceInOut(day_icon, 1.05f, 2000)
            }

        }
        // The tip uses the full streak, not the in-cycle position, so a 12-day streak reads 12
        // here even though the row shows 5/7.
        val con = mUser!!.continueSign.toString() + ""
        val percent = getSignRankPercent(mUser!!.continueSign).toString() + "%"
        val tip = "您已经连续签到${con}天,击败了${percent}的用户"
        val builder = SpannableStringBuilder(tip)
        val colorSpan = ForegroundColorSpan(resources.getColor(R.color.continue_day_color))

        // The tip's prefix before the count is 7 characters. For 12 days the count spans 7 to 9.
        builder.setSpan(colorSpan, 7, 7 + mUser!!.continueSign.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val colorSpan2 = ForegroundColorSpan(resources.getColor(R.color.continue_day_color))

        // Five characters separate the count from the percent. For 12 days the percent is 18 + 12
        // / 2 = 24, so "24%" spans 7 + 2 + 5 = 14 to 17.
        builder.setSpan(colorSpan2, 7 + con.length + 5, 7 + con.length + 5 + percent.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding!!.tipText.text = builder
    }

    fun showSignVedio(){
        // Closed only in onError or onRewardVideoCached; the load callback itself does not close
        // it.
        MicroTalk.showProgress(activity!!)
        val AdSdk = TTAdSdk.getAdManager()
        val adNativeVedio = AdSdk.createAdNative(activity!!)

        // Slot for one vertical rewarded video, tagged with the current user id.
        val adSlot =
            AdSlot.Builder().setCodeId(com.syvavel.tnwz.config.Config.TTA.DAY_SIGN) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920) //期望视频的宽高（单位像素）
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(1)
                .setUserID(DbManager.INSTANCE!!.userId)
                .setOrientation(TTAdConstant.VERTICAL) //视频的播放方向
                .build()

        // On load, the ad is stored, its listener is attached, and it is shown 200 ms later.
        adNativeVedio.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener{
            override fun onError(code: Int, message: String?) {
                MicroTalk.closeProgress()
            }

            override fun onRewardVideoCached() {
                MicroTalk.closeProgress()
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                vedioAd = ad
                if (vedioAd != null) {
                    vedioAd!!.setRewardAdInteractionListener(object: TTRewardVideoAd.RewardAdInteractionListener{
                        override fun onAdShow() {
                            // Logs the sign-video show event each time the ad appears.
                            Analytics.logEvent(activity!!, com.syvavel.tnwz.config.Config.EVENT.SHOW_SIGN_VEDIO)
                        }

                        override fun onAdVideoBarClick() {

                        }

                        override fun onAdClose() {

                        }

                        override fun onSkippedVideo() {
                        }

                        override fun onVideoComplete() {
                        }

                        override fun onVideoError() {
                        }

                        override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, code: Int, msg: String?) {
                            // Only a verified reward signs the user in; skipping or closing the
                            // video changes nothing here.
                            if (rewardVerify){
                                Scheduler.delay({
                                    // The user is reloaded first, so mUser.last_reward in the
                                    // toast comes from the fresh response.
                                    requestUserInfo(){
                                        ToastUtils.showToast(activity!!, R.drawable.emoji_good, "签到成功，获得${mUser!!.last_reward}金币")
                                        // The same sign-data request onInit makes before the row
                                        // is built.
                                        vm.getSignData()
                                        refreshGold()
                                    }
                                }, 1);

                            }
                        }

                    })
                }
                // Null-checked again because vedioAd is a shared field and may have changed during
                // the delay.
                Scheduler.delay({
                    if (vedioAd != null){
                        vedioAd!!.showRewardVideoAd(activity!!)
                    }
                }, 200)
            }
        })
    }

    fun showTaskRewardVedio(){
        // Same flow as showSignVedio, but with the task video slot and a task list reload on
        // reward.
        MicroTalk.showProgress(activity!!)
        val AdSdk = TTAdSdk.getAdManager()
        val adNativeVedio = AdSdk.createAdNative(activity!!)

        // The media extra sends the watch-ad task id along with the slot.
        val adSlot =
            AdSlot.Builder().setCodeId(com.syvavel.tnwz.config.Config.TTA.TASK_VEDIO) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920) //期望视频的宽高（单位像素）
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(1)
                .setUserID(DbManager.INSTANCE!!.userId)
                .setMediaExtra("task_id=${Task.TASK_ID_WATCH_AD}")
                .setOrientation(TTAdConstant.VERTICAL) //视频的播放方向
                .build()

        adNativeVedio.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener{
            override fun onError(code: Int, message: String?) {
                MicroTalk.closeProgress()
            }

            override fun onRewardVideoCached() {
                MicroTalk.closeProgress()
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                vedioAd = ad
                if (vedioAd != null) {
                    vedioAd!!.setRewardAdInteractionListener(object: TTRewardVideoAd.RewardAdInteractionListener{
                        override fun onAdShow() {

                        }

                        override fun onAdVideoBarClick() {

                        }

                        override fun onAdClose() {

                        }

                        override fun onVideoComplete() {
                        }

                        override fun onVideoError() {
                        }

                        override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, code: Int, msg: String?) {
                            // After a verified reward, the coins are refreshed and the task list
                            // reloaded, so the watch-ad task's new state arrives through
                            // taskLoaded.
                            if (rewardVerify){
                                Scheduler.delay({
                                    requestUserInfo(){
                                        ToastUtils.showToast(activity!!, "观看视频结束，获得${mUser!!.last_reward}金币")
                                        refreshGold()
                                        vm.getTaskList()
                                    }
                                }, 1);

                            }
                        }

                        override fun onSkippedVideo() {
                        }

                    })
                }
                Scheduler.delay({
                    if (vedioAd != null){
                        vedioAd!!.showRewardVideoAd(activity!!)
                    }
                }, 200)
            }
        })
    }

    fun requestUserInfo(callback: () -> Unit){
        // The request runs on the io scheduler and the result is handled on the main thread. The
        // JSON response is parsed, stored in DbManager and in mUser, and only then is the callback
        // run.
        RetrofitManager.instance.create(UserService::class.java)
            .requestUserInfo(DbManager.INSTANCE?.dbUserId())?.subscribeOn(
                Schedulers.io()
            )?.observeOn(
                AndroidSchedulers.mainThread()
            )?.subscribe(object: Consumer<String>{
                override fun accept(t: String?) {
                    var resp = JSONObject.parseObject(t, RequestUserInfoResp::class.java);
                    if (DbManager.INSTANCE != null){
                        DbManager.INSTANCE?.insertUser(resp.data)
                    }
                    // mUser is set before the callback, so callbacks that read mUser see the new
                    // data.
                    mUser = resp.data
                    callback.invoke()
                }

            }, object : Consumer<Throwable>{
                // On failure the error is only logged and the callback is skipped, so the screen
                // keeps its old values.
                override fun accept(t: Throwable?) {
                    LogUtils.d("requestUserInfo === ${t!!.stackTraceToString()}");
                }

            })
    }

    /**
     * Maps a streak to a percent: 5 days gives 8 + 2 = 10; 11 gives 18 + 5 = 23; 30 gives 33; 31
     * gives 35 + 6 = 41; 100 gives 55; 101 gives 55 + 10 = 65.
     */
    private fun getSignRankPercent(days: Int):Int{

        if (days == 0){
            return 0
        }else if (1 <= days && days <= 10){
            return 8 + days / 2
        }else if (10 < days && days <= 30){
            return 18 + days / 2
        }else if (30 < days && days <= 100){
            return 35 + days / 5
        }else{
            // Capped at 98, reached from 430 days upward (55 + 43).
            return Math.min(98, 55 + days / 10)
        }
    }

    /**
     * Scans vm.signRecords for a record on the same calendar day as date and returns its reward as
     * text. With no match the label shows only the coin unit.
     */
    private fun getGoldByDate(date: Date): String {
        LogUtils.d("getCashRecordByDate size ${vm.signRecords.size}")
        for (record in vm.signRecords){
            val data = Date()
            // data is only logged; the comparison below uses the date argument.
            LogUtils.d("getCashRecordByDate data = $data")
            if (DateUtil.sameDay(record.date,date)){
                return record.reward.toString()
            }
        }
        return "";
    }

    /**
     * Maps a task id to its row icon; ids without a case get the default icon.
     */
    fun getIconByTaskId(task: TaskModel):Int{

        when(task.taskId){
            Task.TASK_ID_FIRST_SIGN, Task.TASK_ID_CON_SIGN_CONTINUE_1, Task.TASK_ID_CON_SIGN_CONTINUE_2->{
                return R.drawable.task_sign;
            }

            Task.TASK_ID_WRITE_INVITE->{
                return R.drawable.task_write_invite_code;
            }

            // Id 26 shares the answer icon with the answer-target tasks.
            Task.TASK_ID_ANSWER_TOTAL_TARGET, Task.TASK_ID_ANSWER_DAY_TARGET1, Task.TASK_ID_ANSWER_DAY_TARGET2, Task.TASK_ID_ANSWER_DAY_TARGET3, 26->{
                return R.drawable.task_answer;
            }

            Task.TASK_ID_ANSWER_TARGET1->{
                return R.drawable.task_zhengquelv3;
            }
            Task.TASK_ID_ANSWER_TARGET2->{
                return R.drawable.task_zhengquelv2;
            }

            Task.TASK_ID_INVITE2->{
                return R.drawable.task_haoyou2;
            }

            Task.TASK_ID_INVITE4->{
                return R.drawable.share_icon;
            }

            Task.TASK_ID_INVITE1->{
                return R.drawable.task_invite;
            }
            Task.TASK_ID_WATCH_AD->{
                return R.drawable.task_video;
            }
            Task.TASK_ID_FIRST_LOGIN, Task.TASK_ID_BINDING->{
                return R.drawable.task_login;
            }
            Task.TASK_ID_ANSWER_TARGET3->{
                return R.drawable.task_right_rate;
            }
            Task.TASK_ID_TOTAL_GOLD_1->{
                return R.drawable.task_gold;
            }
            Task.TASK_ID_TOTAL_GOLD_2->{
                return R.drawable.task_gold2;
            }
            Task.TASK_ID_TOTAL_GOLD_3->{
                return R.drawable.task_gold3;
            }

            Task.TASK_ID_FIRST_GET_CASH->{
                return R.drawable.task_get_cash;
            }
            else->{
                // Fallback icon for every unlisted id.
                return R.drawable.statics_dati_icon;
            }
        }

    }

    fun refreshAchiLayout(){
        // The bounces of the rows about to be removed are stopped with them.
        for (i in 0 until binding!!.achiContainer.childCount){
            (binding!!.achiContainer.getChildAt(i).findViewById<TextView>(R.id.recv).tag as ValueAnimator?)?.cancel()
        }
        // The list is cleared and built again from vm.achiTask on each call.
        binding!!.achiContainer.removeAllViews();
        LogUtils.d("refreshAchiLayout => ${vm.achiTask.size}")
        for (task in vm.achiTask){
            // Each row comes from task_item and is inflated without a parent.
            val item = layoutInflater.inflate(R.layout.task_item, null)
            val title = item.findViewById<TextView>(R.id.title);
            val desc = item.findViewById<TextView>(R.id.desc);
            val icon = item.findViewById<ImageView>(R.id.icon);
            val reward = item.findViewById<TextView>(R.id.reward);
            val recv = item.findViewById<TextView>(R.id.recv);
            // A freshly inflated row has no animator, so this only clears a tag the layout itself
            // set.
            if (recv.tag != null){
                (recv.tag as ValueAnimator).cancel()
                recv.tag = null
            }
            recv.setOnClickListener(null)

            icon.setImageResource(getIconByTaskId(task));
            title.text = task.taskName;
            desc.text = task.des;
            reward.text = "+${task.amount}"
            // State 0 is claimable: red button that claims and bounces. State 1 is done: blue, no
            // action. State 2 is unfinished: the label from dealUnfinishText, and a tap runs
            // doTask. Any other state keeps the layout's default button with no listener.
            if (task.state == 0){
                recv.text = "领奖励";
                recv.setBackgroundResource(R.drawable.round_conner_red)
                recv.setOnClickListener {
                    getReward(task)
                }
                // The animator is kept in the button's tag, so the next refresh can find it and
                // cancel it.
                recv.tag = AnimateUtils.runBounceInOut(recv, 1.05f, 2000)
            }else if (task.state == 1){
                recv.text = "已完成"
                recv.setBackgroundResource(R.drawable.round_conner_blue_15dp)
            }else if (task.state == 2){
                recv.text = dealUnfinishText(task);
                recv.setOnClickListener {
                    doTask(task)
                }
                // Among unfinished tasks, only the watch-ad task bounces.
                if (task.taskId == Task.TASK_ID_WATCH_AD){
                    recv.tag = AnimateUtils.runBounceInOut(recv, 1.05f, 2000)
                }
            }
            LogUtils.d("refreshAchiLayout => ${task}")
            binding!!.achiContainer.addView(item);
            binding!!.achiContainer.invalidate()
        }
    }

    fun refreshDayLayout(){
        // Each row's bounce is read from its button tag before removeAllViews drops the rows.
        for (i in 0 until binding!!.dayContainer.childCount){
            (binding!!.dayContainer.getChildAt(i).findViewById<TextView>(R.id.recv).tag as ValueAnimator?)?.cancel()
        }
        binding!!.dayContainer.removeAllViews();
        for (task in vm.dayTask){
            // With ads off, the watch-ad task is left out of the daily list.
            if (task.taskId == Task.TASK_ID_WATCH_AD && !com.syvavel.tnwz.config.Config.showAd){
                continue;
            }
            val item = layoutInflater.inflate(R.layout.task_item, null)
            val title = item.findViewById<TextView>(R.id.title);
            val desc = item.findViewById<TextView>(R.id.desc);
            val icon = item.findViewById<ImageView>(R.id.icon);
            val reward = item.findViewById<TextView>(R.id.reward);
            val recv = item.findViewById<TextView>(R.id.recv);
            if (recv.tag != null){
                (recv.tag as ValueAnimator).cancel()
                recv.tag = null
            }
            icon.setImageResource(getIconByTaskId(task));
            // Tasks that repeat show progress; limite 3 with finishCount 1 gives "name(1/3)".
            if (task.limite > 1){
                title.text = "${task.taskName}(${task.finishCount}/${task.limite})";
            }else{
                title.text = task.taskName;
            }
            // Same state handling as the achievement list.
            if (task.state == 0){
                recv.text = "领奖励";
                recv.setBackgroundResource(R.drawable.round_conner_red)
                recv.setOnClickListener {
                    getReward(task)
                }
                recv.tag = AnimateUtils.runBounceInOut(recv, 1.05f, 2000)

            }else if (task.state == 1){
                recv.text = "已完成"
                recv.setBackgroundResource(R.drawable.round_conner_blue_15dp)

            }else if (task.state == 2){
                recv.text = dealUnfinishText(task);
                recv.setOnClickListener {
                    doTask(task)
                }

                if (task.taskId == Task.TASK_ID_WATCH_AD){
                    recv.tag = AnimateUtils.runBounceInOut(recv, 1.05f, 2000)
                }
            }
            desc.text = task.des;
            reward.text = "+${task.amount}"
            binding!!.dayContainer.addView(item);
            binding!!.dayContainer.invalidate()
        }
    }

    fun getReward(task: TaskModel){
        // Only the listed ids are claimed. Others, such as TASK_ID_INVITE4 and TASK_ID_BINDING,
        // make a claim tap do nothing.
        when (task.taskId){
            Task.TASK_ID_FIRST_LOGIN,
            Task.TASK_ID_WATCH_AD,
            Task.TASK_ID_ANSWER_TOTAL_TARGET,
            Task.TASK_ID_ANSWER_TARGET1,
            Task.TASK_ID_ANSWER_TARGET2,
            Task.TASK_ID_ANSWER_TARGET3,
            Task.TASK_ID_INVITE1,
            Task.TASK_ID_INVITE2,
            Task.TASK_ID_SHARE_APP,
            Task.TASK_ID_FIRST_SIGN,
            Task.TASK_ID_CON_SIGN_CONTINUE_1,
            Task.TASK_ID_CON_SIGN_CONTINUE_2,
            Task.TASK_ID_TOTAL_GOLD_1,
            Task.TASK_ID_TOTAL_GOLD_2,
            Task.TASK_ID_TOTAL_GOLD_3,
            Task.TASK_ID_WRITE_INVITE,
            Task.TASK_ID_FIRST_GET_CASH,
            Task.TASK_ID_ANSWER_DAY_TARGET1,
            Task.TASK_ID_ANSWER_DAY_TARGET2,
            Task.TASK_ID_ANSWER_DAY_TARGET3,
            26->{
                // The view model takes the id as a string.
                vm.getReward(task.taskId.toString());
            }
        }
    }

    fun doTask(task: TaskModel){
        // Routes an unfinished task to its action; ids without a case, such as
        // TASK_ID_FIRST_LOGIN, do nothing.
        when(task.taskId){
            Task.TASK_ID_ANSWER_TOTAL_TARGET,
            Task.TASK_ID_ANSWER_TARGET1,
            Task.TASK_ID_ANSWER_TARGET2,
            Task.TASK_ID_ANSWER_TARGET3,
            Task.TASK_ID_TOTAL_GOLD_1,
            Task.TASK_ID_TOTAL_GOLD_2,
            Task.TASK_ID_TOTAL_GOLD_3,
            Task.TASK_ID_ANSWER_DAY_TARGET1,
            Task.TASK_ID_ANSWER_DAY_TARGET2,
            Task.TASK_ID_ANSWER_DAY_TARGET3->{
                // Answer and coin-total tasks all open SjdtActivity.
                startActivity(Intent(activity!!, SjdtActivity::class.java))
            }

            Task.TASK_ID_WATCH_AD->{
                showTaskRewardVedio();
            }

            Task.TASK_ID_INVITE1,
            Task.TASK_ID_INVITE2,
            Task.TASK_ID_SHARE_APP->{
                // The share menu is set up first and then shown, anchored on the loading view.
                WxMain.initShareMenu(activity!!, "")
                WxMain.showMenuPopup(activity!!, binding!!.loaddingView)
            }
            Task.TASK_ID_WRITE_INVITE->{
                // The dialog opens only when the cached user has no beInviteCode; the !! throws
                // when no user is cached.
                if (TextUtils.isEmpty(DbManager.INSTANCE!!.cacheUser!!.beInviteCode)){
                    InviteCodeDialog(activity!!).show();
                }
            }
            Task.TASK_ID_FIRST_GET_CASH->{
                startActivity(Intent(activity!!, PackageActivity::class.java))
            }
            // Id 26 opens PpsActivity.
            26->{
                startActivity(Intent(activity!!, PpsActivity::class.java))
            }
        }
    }

    fun dealUnfinishText(task: TaskModel): String{
        // Button label for an unfinished task, checked in the same order as the branches. The
        // watch-ad task shows the same claim label as a claimable task, because tapping it plays
        // the video.
        if (task.taskId == 26){
            return "去对战";
        }
        else if (task.taskId == Task.TASK_ID_WATCH_AD){
            return "领奖励";
        }else if (task.taskId == Task.TASK_ID_WRITE_INVITE){
            return "去填写";
        }
        else if (task.taskId == Task.TASK_ID_FIRST_GET_CASH){
            return "去完成";
        }
        else if (task.taskId == Task.TASK_ID_ANSWER_TOTAL_TARGET
            || task.taskId == Task.TASK_ID_ANSWER_TARGET1
            || task.taskId == Task.TASK_ID_ANSWER_TARGET2
            || task.taskId == Task.TASK_ID_ANSWER_TARGET3
            || task.taskId == Task.TASK_ID_ANSWER_DAY_TARGET1
            || task.taskId == Task.TASK_ID_ANSWER_DAY_TARGET2
            || task.taskId == Task.TASK_ID_ANSWER_DAY_TARGET3){
            return "去答题"
        }else if (task.taskId == Task.TASK_ID_INVITE1
            || task.taskId == Task.TASK_ID_INVITE2){
            return "去邀请"
        }else if (task.taskId == Task.TASK_ID_SHARE_APP){
            return "去分享"
        }else if (task.taskId == Task.TASK_ID_TOTAL_GOLD_1
            || task.taskId == Task.TASK_ID_TOTAL_GOLD_2
            || task.taskId == Task.TASK_ID_TOTAL_GOLD_3){
            return "赚金币"
        }else{
            // Fallback label for any id not matched above.
            return "未完成"
        }
    }

}
