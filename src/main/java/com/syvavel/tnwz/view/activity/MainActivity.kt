/*
 * Hosts the app's main tabbed screen: a ViewPager of three or four fragment pages, where the task
 * page is present only when Config.showProduct is set, and a SmartTabLayout whose tab labels and
 * icons are chosen from each page's title. On creation it binds the view model, builds the pager
 * and tabs, asks the view model for user info, calls WxMain.init and logs an open event. Later it
 * uploads the stored push token together with the current user through UserService. Page changes
 * switch the status bar styling by position, touches on the tab bar are blocked until all guides
 * are finished, and posted ToastEvents are shown as toasts.
 */
package com.syvavel.tnwz.view.activity

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.privetra.microtalk.database.ShareData
import com.privetra.microtalk.eventbus.ToastEvent
import com.privetra.microtalk.scheduler.Scheduler
import com.privetra.microtalk.utils.SystemUtils
import com.privetra.microtalk.utils.ToastUtils
import com.syvavel.tnwz.R
import com.syvavel.tnwz.analytics.Analytics
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.databinding.MainActivityBinding
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.service.UserService
import com.syvavel.tnwz.utils.FileUtils
import com.syvavel.tnwz.utils.GuideUtils
import com.syvavel.tnwz.utils.Tools
import com.syvavel.tnwz.view.fragment.InfoFragment
import com.syvavel.tnwz.view.fragment.MainFragment
import com.syvavel.tnwz.view.fragment.StaticsFragment
import com.syvavel.tnwz.view.fragment.TaskFragment
import com.syvavel.tnwz.viewmodel.MainActivityViewModel
import com.syvavel.tnwz.wxapi.WxMain
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity<MainActivityBinding>() {

    /**
     * Assigned in onCreate from the binding's view model; reading it before then throws, because
     * it is lateinit.
     */
    lateinit var vm: MainActivityViewModel;
    private var mTabViewList: ArrayList<View> = ArrayList()

    override fun getLayoutResId(): Int {
        return R.layout.main_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        // The view model is stored under the key "MainActivity" (the class's simple name) in this
        // activity's ViewModelStore, so the same instance comes back after a configuration change;
        // the factory receives the Application.
        binding.vm = ViewModelProvider(this, MainActivityViewModel.ViewModelFactory(application))[javaClass.simpleName, MainActivityViewModel::class.java]
        // Non-null because it was assigned on the line above; initView must run after this, since
        // it calls vm.requestUserInfo().
        vm = binding.vm!!
        initView()

        WxMain.init(this)
        Analytics.logEvent(this, Config.EVENT.OPEN)
        // The push token upload is deferred by 3 * 1000 = 3000 through Scheduler.delay instead of
        // running inside onCreate; postDevToekn returns early when offline, without a token or
        // without a stored user.
        Scheduler.delay({ postDevToekn() }, 3 * 1000L)
    }

    fun initView() {
        // Pages are titled page1 to page4; when Config.showProduct is false the run block returns
        // the builder unchanged, so page3 (TaskFragment) is skipped and the pager has three pages.
        val adapter = FragmentPagerItemAdapter(
                supportFragmentManager, FragmentPagerItems.with(this)
                .add("page1", MainFragment::class.java)
                .add("page2", StaticsFragment::class.java)
                .run {
                    if (Config.showProduct) {
                        add("page3", TaskFragment::class.java)
                    } else {
                        this
                    }
                }
                .add("page4", InfoFragment::class.java).create())

        // Tab views are matched to pages by title rather than position, so the labels stay right
        // whether or not page3 exists; a title that matches none keeps the layout's defaults.
        binding.smartTab.setCustomTabView(object : SmartTabLayout.TabProvider {
            override fun createTabView(container: ViewGroup?, position: Int, adapter: PagerAdapter): View {
                val inflater = LayoutInflater.from(this@MainActivity)
                val tabTitle = adapter.getPageTitle(position).toString()
                val tab_content = inflater.inflate(R.layout.tab_item, null)
                val tv_name = tab_content.findViewById<View>(R.id.name) as TextView
                val tv_icon = tab_content.findViewById<View>(R.id.icon) as ImageView
                if (tabTitle.equals("page1", ignoreCase = true)) {
                    tv_name.text = getString(R.string.tabbar_item_1)
                    tv_icon.setImageResource(R.drawable.mainitem_tab_1_selector)
                } else if (tabTitle.equals("page2", ignoreCase = true)) {
                    tv_name.text = getString(R.string.tabbar_item_2)
                    tv_icon.setImageResource(R.drawable.mainitem_tab_2_selector)
                } else if (tabTitle.equals("page3", ignoreCase = true)) {
                    tv_name.text = getString(R.string.tabbar_item_4)
                    tv_icon.setImageResource(R.drawable.mainitem_tab_4_selector)
                } else if (tabTitle.equals("page4", ignoreCase = true)) {
                    tv_name.text = getString(R.string.tabbar_item_5)
                    tv_icon.setImageResource(R.drawable.mainitem_tab_5_selector)
                }
                mTabViewList.add(tab_content)
                // The tab is inflated with a null parent, which drops the root's layout params, so
                // WRAP_CONTENT params are set here before returning it.
                tab_content.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                return tab_content
            }
        })
        val viewPager = binding.viewPager
        viewPager.adapter = adapter
        // The tab provider must be set before this call, because SmartTabLayout builds its tab
        // views when the pager is attached.
        binding.smartTab.setViewPager(binding.viewPager)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Positions depend on Config.showProduct: when it is true, 2 is TaskFragment and 3 is
            // InfoFragment; when it is false only 0 to 2 exist, 2 is InfoFragment and the case for
            // 3 never runs. Every other position gets the black status bar setting.
            override fun onPageSelected(position: Int) {
                when (position) {
                    2 -> setWindowWhiteStatusBarColor();
                    3 -> {
                        // The white setting is applied first, then a color chosen by
                        // Tools.isCanShowWz: "#43c7f5" when it returns false, "#FF683A" when it
                        // returns true.
                        setWindowWhiteStatusBarColor();
                        if (!Tools.isCanShowWz(this@MainActivity)){
                            setStatusBarColor("#43c7f5");
                        }else{
                            setStatusBarColor("#FF683A");
                        }
                    }
                    else -> setWindowBlackStatusBarColor();
                }
            }
        })

        // User info is requested only after the pager and tabs are wired up.
        vm.requestUserInfo()
    }

    /**
     * onPageSelected does not fire for the page shown first, so page 0's black status bar setting
     * is applied here.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setWindowBlackStatusBarColor()
    }

    // Swallow touches on the tab bar until every guide has been finished
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The tab bar's visible rectangle is recomputed on every touch and compared with the
        // event's x and y truncated to ints; returning true consumes the event so it never reaches
        // the tabs.
        val outRect = Rect()
        binding.smartTab.getGlobalVisibleRect(outRect);
        if (!GuideUtils.isAllGuideFinish()) {
            if (outRect.contains(ev!!.x.toInt(), ev.y.toInt())) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // permissions and grantResults are read pairwise by index; requestCode is not checked, so
        // any request that includes write access and grants it triggers the copy, once per
        // matching entry.
        val len = permissions.size;
        for (i in 0 until len) {
            // The share image is copied from assets once write access is granted.
            if (permissions[i] == android.Manifest.permission.WRITE_EXTERNAL_STORAGE && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                // The destination is a plain concatenation of the external storage root,
                // SHARE_IMG_PATH and SHARE_IMG_NAME, so any path separators must come from those
                // constants.
                FileUtils.copyAssetsToDst(this, Config.PATH.SHARE_IMG_NAME,
                        Environment.getExternalStorageDirectory().absolutePath + Config.PATH.SHARE_IMG_PATH + Config.PATH.SHARE_IMG_NAME);
            }
        }
    }

    /**
     * POSTING delivers on the thread that posted the ToastEvent, and priority 1 puts this
     * subscriber ahead of priority-0 subscribers of the same mode.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    fun showToast(event: ToastEvent) {
        ToastUtils.showToast(this, event.message)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, showToast no longer receives ToastEvents from the default bus.
        EventBus.getDefault().unregister(this)
    }

    // Sends the stored push device token together with the current user to the server
    @SuppressLint("CheckResult")
    fun postDevToekn() {
        // Any exception thrown while reading the user or token or while building the request is
        // caught and dropped, so the upload simply does not happen.
        try {
            val db = DbManager.INSTANCE
            // DbManager.INSTANCE may be null, in which case u is null and the method returns at
            // the user check below.
            val u = db?.userInfo()
            val token = ShareData.get(Config.SHAREDATA.KEY_PUSH_DEV_TOKEN)
            // The checks run in the order network, token, user; TextUtils.isEmpty treats both a
            // null token and an empty token as missing.
            if (!SystemUtils.isNetworkConnected(this)) {
                return
            }
            if (TextUtils.isEmpty(token)) {
                return
            }
            if (u == null) {
                return
            }
            val userService = RetrofitManager.instance.create(UserService::class.java);
            val body = HashMap<String, RequestBody>()
            // Each field is sent as its own part with media type multipart/form-data, under the
            // keys userId, nickname and dev_token.
            body.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), u.user_id))
            body.put("nickname", RequestBody.create(MediaType.parse("multipart/form-data"), u.user_name))
            body.put("dev_token", RequestBody.create(MediaType.parse("multipart/form-data"), token))
            // The request runs on the io scheduler, and the reply body reaches
            // DevTokenUploadConsumer on the main thread, which only logs it.
            userService.modifyUser(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DevTokenUploadConsumer)
        }catch (e:Exception){

        }
    }
}
