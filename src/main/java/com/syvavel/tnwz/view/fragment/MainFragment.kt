/*
 * Builds and runs the home tab. It shows a loading view that switches to content once the category
 * list, the random categories and a registered user are all present. It also shows a vertical list
 * of category cards, three recommendation slots, a gold-claim countdown and a stamina tip. The
 * view model's observable lists notify callbacks registered in initView, which inflate or fill
 * views. EventBus events (login, user refresh, first loads, pull done, red packet, gold) update
 * the shared user field and decide when the content and the guide appear. The bus handlers, the
 * timer and requestUserInfo all write user, and the timer task reads it on the UI thread every
 * second; onDestroy undoes the registrations made in onViewReady and initView.
 */
package com.syvavel.tnwz.view.fragment

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import android.renderscript.Allocation
import android.renderscript.RenderScript
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.ViewModelProvider

import co.mobiwise.materialintro.animation.MaterialIntroListener
import co.mobiwise.materialintro.shape.Focus
import co.mobiwise.materialintro.shape.FocusGravity
import co.mobiwise.materialintro.shape.ShapeType
import co.mobiwise.materialintro.view.MaterialIntroView

import com.privetra.microtalk.core.MicroTalk
import com.privetra.microtalk.database.ShareData
import com.privetra.microtalk.glide.RoundConerFactory
import com.privetra.microtalk.scheduler.Scheduler
import com.privetra.microtalk.utils.LogUtils
import com.privetra.microtalk.utils.SystemUtils
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.example.administrator.rs.ScriptC_huaijiu
import com.syvavel.tnwz.R
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.databinding.MainFragmentBinding
import com.syvavel.tnwz.event.GetRedPacketEvent
import com.syvavel.tnwz.event.LoginEvent
import com.syvavel.tnwz.event.MainCategoryToastEvent
import com.syvavel.tnwz.event.MainCategroyFirstLoadEvent
import com.syvavel.tnwz.event.MainCategroyReloadEvent
import com.syvavel.tnwz.event.MainRandCategroyLoadEvent
import com.syvavel.tnwz.event.PullDoneEvent
import com.syvavel.tnwz.event.RecvGoldEvent
import com.syvavel.tnwz.event.RefreshUserEvent
import com.syvavel.tnwz.event.ShowRedPacketEvent
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.RequestUserInfoResp
import com.syvavel.tnwz.http.service.UserService
import com.syvavel.tnwz.model.Category
import com.syvavel.tnwz.model.User
import com.syvavel.tnwz.utils.DateUtil
import com.syvavel.tnwz.utils.GuideUtils
import com.syvavel.tnwz.utils.ToastUtils
import com.syvavel.tnwz.utils.Tools
import com.syvavel.tnwz.view.activity.PhbActivity
import com.syvavel.tnwz.view.activity.PpsActivity
import com.syvavel.tnwz.view.activity.PwsActivity
import com.syvavel.tnwz.view.activity.SearchCategoryActivity
import com.syvavel.tnwz.view.activity.SjdtActivity
import com.syvavel.tnwz.view.dialog.ChooseRoomDialog
import com.syvavel.tnwz.view.dialog.RecvGoldDialog
import com.syvavel.tnwz.view.dialog.RedPacketDialog
import com.syvavel.tnwz.view.elastic.ElasticTextView
import com.syvavel.tnwz.view.refresh.PullToRefreshLayout
import com.syvavel.tnwz.viewmodel.MainCategoryViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every bus handler below uses the POSTING thread mode, so it runs on whatever thread posted the
 * event and touches views directly.
 */
class MainFragment : BaseFragment<MainFragmentBinding>() {

    lateinit var vm : MainCategoryViewModel
    /**
     * Null until a stored user is found. It is reloaded from DbManager's cache by onViewReady,
     * startGoldCount, userLogin, recvGold and refreshUser, so the next timer tick always reads the
     * latest next_gold_time and energy.
     */
    var user: User? = null
    /**
     * Stays null until the first login starts the countdown; refreshUser treats null as "no login
     * handled yet".
     */
    var timer: Timer? = null
    // Held so onDestroy can take them off the view model, which outlives this fragment.
    var categoriesCallback: ObservableList.OnListChangedCallback<ObservableArrayList<Category>>? = null
    var tuijianCallback: ObservableList.OnListChangedCallback<ObservableArrayList<Category>>? = null

    override fun getLayoutRes() = R.layout.main_fragment
    override fun onInit() {
        initView()
    }

    override fun onViewReady() {
        // Registered before any fetch is started, so first-load and login events posted later
        // reach this fragment.
        EventBus.getDefault().register(this)

        // Null-safe lookup: before registration there may be no stored user, and initView then
        // waits for a LoginEvent instead.
        user = DbManager.INSTANCE?.userInfo()
        binding!!.run {
            lifecycleOwner = this@MainFragment
            // Kept in this fragment's own store, keyed by its simple class name. initView reads
            // vm, so it must be assigned before initView runs.
            vm = ViewModelProvider(this@MainFragment, MainCategoryViewModel.ViewModelFactory(requireActivity().application)).get(this@MainFragment.javaClass.simpleName, MainCategoryViewModel::class.java)
            this@MainFragment.vm = vm!!
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops events from reaching a fragment whose views are gone; the timer
        // is cancelled so its task stops posting UI updates.
        EventBus.getDefault().unregister(this)
        timer?.cancel()
        categoriesCallback?.let { vm.categories.removeOnListChangedCallback(it) }
        tuijianCallback?.let { vm.tuijianCategories.removeOnListChangedCallback(it) }
    }

    fun initView() {
        //秒赚关闭
        if (!Config.showProduct) {
            binding!!.randGoldLayout.visibility = View.GONE
        }
        // When Tools.isCanShowWz says no, four entry points are hidden; userLogin checks the same
        // condition before sliding in the stamina tip.
        if (!Tools.isCanShowWz(activity!!)) {
            binding!!.pps.visibility = View.GONE
            binding!!.pws.visibility = View.GONE
            binding!!.tiliLayout.visibility = View.GONE
            binding!!.sjdtLayout.visibility = View.GONE
        }
        binding?.let {
            // The spinner stays until checkShowContent calls showContent, or listFirstLoad shows
            // the error state.
            it.loaddingView.showLoading()
            //点击搜索
            it.searchLayout.setOnClickListener {
                LogUtils.d("shit === ")
                var intent = Intent(activity, SearchCategoryActivity::class.java)
                startActivity(intent)
            }

            it.search.setOnClickListener {
                LogUtils.d("shit === ")
                var intent = Intent(activity, SearchCategoryActivity::class.java)
                startActivity(intent)
            }

            //体力值tip
            val tipLayout = it.tiliTipLayout
            // The tip's own button hides it by sliding it down; see hideTiliLayout.
            tipLayout.findViewById<ElasticTextView>(R.id.Iknow).setOnClickListener {
                hideTiliLayout()
            }

            //房间
            it.room.setOnClickListener {
                val dialog = ChooseRoomDialog(activity!!)
                dialog.show()
            }

            //洗脑
            it.sjdt.setOnClickListener {
                // These entry points refuse to start without a network and show a toast instead;
                // the ranking entry (phb) has no such check.
                if (!SystemUtils.isNetworkConnected(requireActivity())) {
                    ToastUtils.showToast(requireActivity(), "网络未连接")
                    return@setOnClickListener
                }

                var intent = Intent(requireActivity(), SjdtActivity::class.java)
                startActivity(intent)
            }
            //排行榜
            it.phb.setOnClickListener {
                var intent = Intent(requireActivity(), PhbActivity::class.java)
                startActivity(intent)
            }

            //pk
            it.pws.setOnClickListener {
                if (!SystemUtils.isNetworkConnected(requireActivity())) {
                    ToastUtils.showToast(requireActivity(), "网络未连接")
                    return@setOnClickListener
                }

                var intent = Intent(requireActivity(), PwsActivity::class.java)
                startActivity(intent)
            }

            //双人竞赛
            it.pps.setOnClickListener {
                if (!SystemUtils.isNetworkConnected(requireActivity())) {
                    ToastUtils.showToast(requireActivity(), "网络未连接")
                    return@setOnClickListener
                }
                var intent = Intent(requireActivity(), PpsActivity::class.java)
                startActivity(intent)
            }
            //重试请求
            it.loaddingView.setOnRetryClickListener {
                // Retry repeats all three initial requests; the user fetch ends in
                // RefreshUserEvent, which can also trigger the first login.
                requestUserInfo()
                vm.reloadCategoryList()
                vm.fetchRandCategories()
            }
            it.refresh.setOnPullRefreshListener(object : PullToRefreshLayout.OnRefreshListener {

                override fun onLoadMore(layout: PullToRefreshLayout?) {
                    // A pull-up asks the view model for more categories after 200 ms. New items
                    // arrive through categoriesCallback, and PullDoneEvent ends the spinner.
                    Scheduler.delay({
                        LogUtils.d("pull => onLoadMore")
                        vm.fetchMainCategory()
                    }, 200)

                }

                override fun onRefresh(layout: PullToRefreshLayout?) {
                    // A pull-down only refetches the user; requestUserInfo itself finishes the
                    // refresh as succeeded or failed.
                    Scheduler.delay({
                        LogUtils.d("pull => onRefresh")
                        requestUserInfo()
                    }, 200)
                }

                override fun canOnLoadMore() = true
                override fun canRefresh() = true

            })

            // Only insertions are drawn. Changes are just logged, and moves, removals and
            // onChanged are ignored, so clearing the cards is left to the reload handler.
            categoriesCallback = object : ObservableList.OnListChangedCallback<ObservableArrayList<Category>>() {
                override fun onItemRangeInserted(data: ObservableArrayList<Category>?, index: Int, count: Int) {
                    // Appends just the inserted range, e.g. index 10 and count 5 add items 10 to
                    // 14 as new cards at the bottom.
                    val list = data!!.subList(index, index+count)
                    addCategroyElement(list)
                    LogUtils.d("category => onItemRangeInserted ${index}, ${count}")
                }

                override fun onItemRangeMoved(p0: ObservableArrayList<Category>?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onItemRangeChanged(p0: ObservableArrayList<Category>?, p1: Int, p2: Int) {
                    LogUtils.d("category => onItemRangeChanged ${p1}")
                }

                override fun onChanged(p0: ObservableArrayList<Category>?) {

                }

                override fun onItemRangeRemoved(p0: ObservableArrayList<Category>?, p1: Int, p2: Int) {

                }

            }
            // The same callback object is kept in categoriesCallback so onDestroy can remove it.
            vm.categories?.addOnListChangedCallback(categoriesCallback)
            // A recreated tab first draws the items its retained view model already holds.
            addCategroyElement(vm.categories)

            tuijianCallback = object : ObservableList.OnListChangedCallback<ObservableArrayList<Category>>() {
                override fun onItemRangeInserted(data: ObservableArrayList<Category>?, index: Int, count: Int) {
                    // Each insertion refills all three slots from positions 0, 1 and 2 of the
                    // whole list, whatever index and count say, so the list must hold at least
                    // three items when it fires.
                    val list = arrayOf(binding!!.tuijian1, binding!!.tuijian2, binding!!.tuijian3).toMutableList()
                    for (i in 0 until list.size) {
                        val item = list[i]
                        val title = item.findViewById<TextView>(R.id.tuijian_name)
                        val icon = item.findViewById<ImageView>(R.id.tuijian_icon)
                        val category = data!![i]
                        title.setText(category.category_name)
                        Glide.with(requireActivity())
                                .load(category.category_banner)
                                .apply(RoundConerFactory.getRoundConnerOptions(requireActivity(), 20.0f))
                                .into(icon)
                        // Each click handler captures its own slot's category and passes it to
                        // SjdtActivity as CATEGORY_DATA.
                        icon.setOnClickListener {
                            if (!SystemUtils.isNetworkConnected(requireActivity())) {
                                ToastUtils.showToast(requireActivity(), "网络未连接")
                                return@setOnClickListener
                            }
                            var intent = Intent(requireActivity(), SjdtActivity::class.java)
                            intent.putExtra(Config.INTENT.CATEGORY_DATA, category)
                            startActivity(intent)
                        }

                        LogUtils.d("size === ${binding!!.tuijian1.width}" + ",height = ${binding!!.tuijian1.height}")
                    }
                }

                override fun onItemRangeMoved(p0: ObservableArrayList<Category>?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onItemRangeChanged(p0: ObservableArrayList<Category>?, p1: Int, p2: Int) {

                }

                override fun onChanged(p0: ObservableArrayList<Category>?) {

                }

                override fun onItemRangeRemoved(p0: ObservableArrayList<Category>?, p1: Int, p2: Int) {

                }

            }
            // Kept in tuijianCallback for removal in onDestroy.
            vm.tuijianCategories.addOnListChangedCallback(tuijianCallback)

            //金币
            var gold = it.gold
            // Looping asset animation with its images read from the lottie/ asset folder, drawn at
            // 1.5 times its size.
            gold.setImageAssetsFolder("lottie/")
            gold.setAnimation("gold.json")
            gold.scaleX = 1.5f
            gold.scaleY = 1.5f
            gold.loop(true)
            gold.playAnimation()
        }

        // A user stored before this tab was made (its LoginEvent may have gone by) is shown now;
        // without one, userLogin runs on LoginEvent.
        if (user != null) {
            userLogin(LoginEvent())
        }
        // bCanRecv is only set by the countdown tick, so it stays false (toast shown) until the
        // first tick, one second after login.
        binding!!.randGoldLayout.setOnClickListener {
            if (bCanRecv) {
                vm.recGold()
            } else {
                ToastUtils.showToast(requireActivity(), R.drawable.emoji_nice, "过一会再来吧")
            }
        }

        val categories = mutableListOf<String>()
        resources.getStringArray(R.array.categories).forEach { categories.add(it) }
        // The first fetch of both lists waits 300 ms. Their first-load events then call
        // checkShowContent.
        Scheduler.delay({
            vm.fetchMainCategory()
            vm.fetchRandCategories()
        }, 300)

        // Pull-to-refresh stays disabled until the guide is completed; the guide listener in
        // showGuide turns it back on.
        if (!GuideUtils.isAllGuideFinish()) {
            binding!!.refresh.setTouchEnable(false)
        }
    }

    /**
     * Set when the reward dialog's callback runs; it is only logged here.
     */
    var bgetRedPackage = false
    /**
     * Once true, this instance never runs the red packet check again; see the tick in
     * startGoldCount.
     */
    var hasRedPacketChecked = false

    override fun onResume() {
        super.onResume()
        // isActive is read by the countdown tick, so the red packet check only happens while this
        // fragment is resumed.
        isActive = true
        LogUtils.d("mainfragment onResume")
    }

    override fun onPause() {
        super.onPause()
        isActive = false
        LogUtils.d("mainfragment onPause")
    }

    var isActive = false

    /**
     * Restarts the countdown: any earlier timer is cancelled and dropped, so repeated logins leave
     * one timer ticking. The first tick comes after 1000 ms and then every 1000 ms. The body is
     * synchronized on the fragment so two callers cannot both create timers.
     */
    fun startGoldCount() {
        synchronized(this@MainFragment) {
            user = DbManager.INSTANCE!!.cacheUser
            if (timer != null) {
                timer?.cancel()
                timer?.purge()
                timer = null
            }
            timer = Timer()
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    // java.util.Timer runs tasks on its own background thread, so view updates hop
                    // to the UI thread. Once the fragment is detached, activity is null and the
                    // tick does nothing.
                    activity?.let {
                        it.runOnUiThread {
                            if (user != null) {
                                // The red packet check runs at most once per fragment instance. It
                                // needs a registered user, no MicroTalk dialog showing, and the
                                // fragment resumed. The flag is set even when Config.showProduct
                                // skips the call. It waits for the guide, whose mask would cover it.
                                if (!hasRedPacketChecked && DbManager.INSTANCE!!.hasRegister()&& !MicroTalk.isDialogShowing() && isActive && GuideUtils.isAllGuideFinish()) {
                                    //红包检测
                                    if (Config.showProduct) {
                                        vm.checkRedPacketTask()
                                    }
                                    hasRedPacketChecked = true
                                }

                                // A user with no next_gold_time can claim now.
                                if (user!!.next_gold_time == null) {
                                    binding!!.nextGoldTime.text = "可领取"
                                    bCanRecv = true
                                } else {
                                    // Example: next_gold_time 30 000 ms ahead gives a countdown
                                    // text from DateUtil.sper2Str and bCanRecv false; once the
                                    // difference reaches 0 or below, the label switches and
                                    // claiming is allowed.
                                    if (user!!.next_gold_time!!.time - System.currentTimeMillis() <= 0) {
                                        binding!!.nextGoldTime.text = "可领取"
                                        bCanRecv = true
                                    } else {
                                        val now = System.currentTimeMillis()
                                        val result = DateUtil.sper2Str(now, user!!.next_gold_time!!.time)
                                        binding!!.nextGoldTime.text = result
                                        bCanRecv = false
                                    }
                                }
                            }
                        }
                    }
                }

            }, 1000, 1000)
        }

    }

    var bCanRecv = false

    /**
     * Inflates one card per category and appends it to the container in list order. It is used
     * both for the items a retained view model already holds and for newly inserted ranges.
     */
    fun addCategroyElement(data: List<Category>) {
        for (category in data) {

            // Inflated without a parent, so the LinearLayout params set below decide width and
            // margins when the card is added.
            val categoryItem = layoutInflater.inflate(R.layout.category_item, null)
            val icon = categoryItem.findViewById<ImageView>(R.id.icon)
            val title = categoryItem.findViewById<TextView>(R.id.title)
            val tips = categoryItem.findViewById<TextView>(R.id.tips)
            val answer = categoryItem.findViewById<TextView>(R.id.answer_total)
            val question = categoryItem.findViewById<TextView>(R.id.question_total)

            Glide.with(requireActivity())
                    .load(category.category_banner)
                    .apply(RoundConerFactory.getRoundConnerOptions(requireActivity(), 20.0f))
                    .into(icon)

            categoryItem.setOnClickListener {
                if (!SystemUtils.isNetworkConnected(requireActivity())) {
                    ToastUtils.showToast(requireActivity(), "网络未连接")
                    return@setOnClickListener
                }
                var intent = Intent(requireActivity(), SjdtActivity::class.java)
                intent.putExtra(Config.INTENT.CATEGORY_DATA, category)
                startActivity(intent)
            }
            title.text = category.category_name
            tips.text = category.tips
            // Counts are shown in units of 10,000 (w), e.g. answer_total 123456 -> "12.35w人回答过".
            answer.text = String.format("%.2f", (category.answer_total / 10000f)) + "w人回答过"
            question.text = String.format("%.2f", (category.question_total / 10000f)) + "w道题目"

            val layoutParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // 20 scaled units above and below every card, so adjacent cards are separated by both
            // margins.
            layoutParam.topMargin = SystemUtils.getScaleSize(requireActivity(), 20)
            layoutParam.bottomMargin = SystemUtils.getScaleSize(requireActivity(), 20)
            binding!!.container.addView(categoryItem, layoutParam)
        }

    }

    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    fun userLogin(event: LoginEvent) {
        user = DbManager.INSTANCE!!.cacheUser
        startGoldCount()
        binding?.tili?.let {
            it.text = "体力值：" +user!!.energy + "/" + user!!.max_energy
        }
        checkShowContent()
        // Only at full stamina, and only where the entries are allowed, does the tip slide in,
        // 2000 ms later.
        if (user!!.energy == user!!.max_energy) {
            if (Tools.isCanShowWz(activity!!)) {
                //检测体力并展示tip
                Scheduler.delay({
                    showTiliLayout()
                }, 2000)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    fun showRedPacket(event: ShowRedPacketEvent) {
        val dialog = RedPacketDialog(requireActivity(), false) {
            vm.getRedPacketTask()
        }
        dialog.show(null)
    }

    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    fun getRedPacket(event: GetRedPacketEvent) {
        // Waits 300 ms before showing the reward dialog with event.reward as its text.
        Scheduler.delay({
            val dialog = RedPacketDialog(requireActivity(), true) {
                LogUtils.d("getRedPackage = $bgetRedPackage")
                bgetRedPackage = true
            }
            dialog.show(event.reward.toString())
        }, 300)

    }

    fun hideTiliLayout() {
        // Slides the tip down from offset 0 to 300 scaled units over 500 ms. It always starts from
        // 0, whatever the tip's current offset.
        val animator = ValueAnimator.ofFloat(0f, SystemUtils.getScaleSize(requireActivity(), 300).toFloat())
        animator.addUpdateListener {
            // Each frame checks the binding, since the animation can keep ticking after the view
            // is gone.
            if (binding != null && binding!!.tiliTipLayout != null) {
                binding!!.tiliTipLayout.translationY = it.animatedValue as Float
            }
        }
        animator.duration = 500L
        animator.start()
    }

    fun showTiliLayout() {
        // Slides the tip from wherever it is back to offset 0 over 500 ms, undoing hideTiliLayout.
        val animator = ValueAnimator.ofFloat(binding!!.tiliTipLayout.translationY, 0f)
        animator.addUpdateListener {
            if (binding != null && binding!!.tiliTipLayout != null) {
                binding!!.tiliTipLayout.translationY = it.animatedValue as Float
            }
        }
        animator.duration = 500L
        animator.start()
    }

    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    fun reload(event: MainCategroyReloadEvent) {
        LogUtils.d("reload === ")
        // Removes every card; the cards drawn afterwards come only from later insertions into
        // vm.categories.
        binding!!.container.removeAllViews()
    }

    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    fun recvGold(event: RecvGoldEvent) {
        // Reloads the user so the next countdown tick reads the new next_gold_time.
        user = DbManager.INSTANCE!!.cacheUser
        LogUtils.d("=====RecvGoldEvent=====")
        val dialog = RecvGoldDialog(requireActivity())
        dialog.show(event.gold)
    }

    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    fun toast(event: MainCategoryToastEvent) {
        ToastUtils.showToast(requireActivity(), event.msg)
    }

    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    fun listFirstLoad(event: MainCategroyFirstLoadEvent) {
        LogUtils.d("MainFragment firstLoaded")
        // An error only switches the loading view to its error state (with retry).
        // checkShowContent still runs, but content needs both loaded flags.
        if (event.status == Config.RESP.ERROR) binding!!.loaddingView.showError(true)
        checkShowContent()
    }

    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    fun randFirstLoaded(event: MainRandCategroyLoadEvent) {
        LogUtils.d("MainFragment firstLoaded")
        checkShowContent()
    }

    fun checkShowContent() {
        LogUtils.d("checkShowContetn => ${vm.isCategoryListLoaded}  ${vm.isRandCategoryLoaded}  ${DbManager.INSTANCE!!.hasRegister()}")
        // Content appears only when both lists have loaded and the user is registered. The
        // introView check shows the guide at most once per fragment.
        if (vm.isCategoryListLoaded && vm.isRandCategoryLoaded && DbManager.INSTANCE!!.hasRegister()) {
            binding!!.loaddingView.showContent(true)
            if (!GuideUtils.isAllGuideFinish() && introView == null) showGuide()
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    fun pullDone(event: PullDoneEvent) {
        binding?.let {
            // Finishes whichever gesture is running, refresh first, so a pull-up and a pull-down
            // are never both closed by one event.
            if (it.refresh.isRefreshing()) {
                it.refresh.refreshFinish(PullToRefreshLayout.SUCCEED)
            } else if (it.refresh.isLoading) {
                it.refresh.loadmoreFinish(PullToRefreshLayout.SUCCEED)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    fun refreshUser(event: RefreshUserEvent) {
        this.user = DbManager.INSTANCE!!.cacheUser
        binding?.tili?.let {
            it.text = "体力值：" +user?.energy + "/" + user?.max_energy
        }
        // A user first loaded by the retry (no login came, so no countdown yet) logs in now, on the
        // bus, so every tab waiting for the login hears it.
        if (timer == null && user != null) EventBus.getDefault().post(LoginEvent())
    }

    /**
     * Fetches the user, stores it, then posts RefreshUserEvent. The post happens on the main
     * thread, so the POSTING handler can update views. A failure ends the spinner as failed.
     */
    fun requestUserInfo() {
        val service = RetrofitManager.instance.create(UserService::class.java)
        // The user id may be null when DbManager.INSTANCE is null; the request is sent anyway.
        service.requestUserInfo(DbManager.INSTANCE?.dbUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val resp = JSONObject.parseObject(it, RequestUserInfoResp::class.java)
                    LogUtils.d("requestUserInfo === ${resp.data}")
                    DbManager.INSTANCE?.let {
                        var data = resp.data
                        // The user is stored before RefreshUserEvent is posted, so refreshUser and
                        // other subscribers read the new cached copy.
                        it.insertUser(data)
                    }
                    EventBus.getDefault().post(RefreshUserEvent())
                    // Finishing the refresh here covers the pull-down path, which does not wait
                    // for PullDoneEvent.
                    binding!!.refresh.refreshFinish(PullToRefreshLayout.SUCCEED)
                }, {
                    binding!!.refresh.refreshFinish(PullToRefreshLayout.FAIL)
                })
    }

    var introView: MaterialIntroView? = null

    var needShowGuide = 0

    private fun showGuide() {
        // Shared builder settings: centered rectangular focus, fade and dot animations, no icon.
        // performClick makes a tap on the target also trigger its click.
        val builder = MaterialIntroView.Builder(requireActivity())
                .enableDotAnimation(true)
                .setFocusGravity(FocusGravity.CENTER)
                .setFocusType(Focus.NORMAL)
                .setShape(ShapeType.RECTANGLE)
                .setDelayMillis(200)
                .enableIcon(false)
                .setTextColor(Color.WHITE)
                .enableFadeAnimation(true)
                .performClick(true)
        // Highlights the sjdt entry and cannot be dismissed by touching the mask, so the only way
        // out is tapping the target. The listener records IS_GUIDE_DATI as 1 and re-enables
        // pull-to-refresh.
        introView = builder
                .setTarget(binding!!.sjdt)
                .setMaskColor(Color.parseColor("#dc000000"))
                .setInfoText("点击这里开始答题练习")
                .setTextColor(Color.parseColor("#000000"))
                .dismissOnTouch(false)
                .setTargetPadding(0)
                .setListener(object : MaterialIntroListener {
                    override fun onUserClicked(s: String?) {
                        //完成引导后恢复下拉刷新
                        ShareData.putInt(Config.SHAREDATA.IS_GUIDE_DATI, 1)
                        binding!!.refresh.setTouchEnable(true)
                    }

                })
                .setUsageId("7") //THIS SHOULD BE UNIQUE ID

                .show()
    }

    @Throws(FileNotFoundException::class)
    fun testRs() {
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.test)
        LogUtils.d("testRs1")
        // The mutable copy shares the source's config, so the allocation's contents can be copied
        // into it.
        val bitmapOut = bitmap.copy(bitmap.config, true)
        val renderScript = RenderScript.create(context)
        val ain: Allocation = Allocation.createFromBitmap(renderScript, bitmap)
        val ait: Allocation = Allocation.createTyped(renderScript, ain.type)
        val scriptC_huidu = ScriptC_huaijiu(renderScript)
        LogUtils.d("testRs2")
        scriptC_huidu.set_inputAllocation(ain)
        scriptC_huidu.forEach_magnify(ain, ait)
        LogUtils.d("testRs3")
        ait.copyTo(bitmapOut)
        LogUtils.d("testRs4")
        val path = Environment.getExternalStorageDirectory().absolutePath + "/tnwz/huidu.jpg"
        FileOutputStream(path).use { bitmapOut.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        LogUtils.d("testRs5")

        // Both bitmaps and both allocations are released after the file is written; use closes the
        // stream even if compress throws.
        bitmap.recycle()
        ain.destroy()
        ait.destroy()
        bitmapOut.recycle()
    }

}
