/*
 * A result dialog for a finished quiz round: it shows the right and wrong counts, the gold earned
 * and the cached balance, with a spinning view and a pulsing confirm button. show() wires the two
 * buttons. When ads are off, confirm finishes the activity. When ads are on, confirm loads a
 * reward video, and closing that video calls requestUserInfo, which caches the refreshed user,
 * sets isRewarded and relabels both buttons, so the next confirm tap restarts the round through
 * SjdtActivity. Every animator goes into one shared list that is cancelled when root leaves the
 * window, and the context must be an Activity for the confirm paths to work.
 */
package com.syvavel.tnwz.view.dialog

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.CycleInterpolator
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import com.privetra.microtalk.core.MicroTalk
import com.privetra.microtalk.utils.LogUtils
import com.privetra.microtalk.utils.SystemUtils
import com.alibaba.fastjson.JSONObject
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.syvavel.tnwz.R
import com.syvavel.tnwz.analytics.Analytics
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.RequestUserInfoResp
import com.syvavel.tnwz.http.service.UserService
import com.syvavel.tnwz.utils.ToastUtils
import com.syvavel.tnwz.view.activity.SjdtActivity
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class AnswerFinishDialog(var context: Context) {
    lateinit var gold: TextView
    lateinit var wrongnum: TextView
    lateinit var rightnum: TextView
    lateinit var confirm: TextView
    lateinit var cancel: TextView
    lateinit var dialogPlus: DialogPlus
    lateinit var root: View
    /**
     * Set by the load callback and read once the video is cached; it stays null if loading fails
     * before onRewardVideoAdLoad runs.
     */
    var vedioAd: TTRewardVideoAd? = null
    lateinit var rotateView: View
    lateinit var balance: TextView
    lateinit var adContainer: LinearLayout
    /**
     * Decides what confirm does: false leads to the ad or finish path, and true (set only after a
     * successful user refresh) restarts the round.
     */
    var isRewarded = false
    /**
     * Holds every endless animator started for this dialog, so the detach listener can cancel them
     * all together.
     */
    val animators = mutableListOf<ValueAnimator>()

    /**
     * CycleInterpolator(1f) drives the fraction through one sine wave per run, from 0 to 1, back
     * to 0, down to -1 and back to 0. With maxScale 1.05 and 4000 ms, the scale goes 1.0 → 1.05 →
     * 1.0 → 0.95 → 1.0 every four seconds, forever.
     */
    fun runBounceInOut(v: View, maxScale: Float, duration: Int) {
        val scaleAnim = ValueAnimator.ofFloat(1.0F, maxScale)
        val interpolator = CycleInterpolator(1f)
        scaleAnim.interpolator = interpolator
        scaleAnim.duration = duration.toLong()
        scaleAnim.repeatCount = ValueAnimator.INFINITE
        scaleAnim.addUpdateListener {
            val scale = it.animatedValue as Float
            v.scaleX = scale
            v.scaleY = scale
        }
        scaleAnim.start()
        animators.add(scaleAnim)
    }

    init {
        val v = LayoutInflater.from(context).inflate(R.layout.answer_finish_dialog, null)
        confirm = v.findViewById(R.id.confirm)
        rightnum = v.findViewById(R.id.right_num)
        wrongnum = v.findViewById(R.id.wrong_num)
        cancel = v.findViewById(R.id.cancel)
        root = v.findViewById(R.id.main)
        gold = v.findViewById(R.id.gold)
        rotateView = v.findViewById(R.id.rotate_view)
        balance = v.findViewById(R.id.cur_gold)
        adContainer = v.findViewById(R.id.ad_container)
        // The content is 88% of the screen width, so a 1080 px screen gives 950 px after toInt().
        // It is not cancelable, so only the two buttons close it.
        dialogPlus = DialogPlus.newDialog(context).setContentHolder(ViewHolder(v))
                .setOverlayBackgroundResource(R.color.microtalk_translucent)
                .setContentWidth((SystemUtils.getScreenWidth(context) * 0.88f).toInt())
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelable(false)
                .setBackgroundColorResId(R.color.microtalk_translate)
                .setOnDismissListener {
                    // This pairs with setDialogShowing(true) in show(), so the flag clears however
                    // the dialog is dismissed.
                    MicroTalk.setDialogShowing(false)
                }
                .setGravity(Gravity.CENTER)
                .setOnItemClickListener { dialog, item, view, position ->

                }
                .create()
        // This turns rotateView linearly through 0 to 359 degrees every 3000 ms, about 120 degrees
        // a second, with no easing at the wrap point.
        val animator = ValueAnimator.ofFloat(0.0f, 359f)
        animator.duration = 3000
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            rotateView.rotation = value
        }
        animator.start()
        animators.add(animator)
        // This pulses confirm between 0.95 and 1.05 scale to draw the eye.
        runBounceInOut(confirm, 1.05f, 4000)
        // Dismissing the dialog or ending its activity takes its views off the window; the endless
        // animators stop with them.
        root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                animators.forEach { it.cancel() }
            }
        })
    }

    /**
     * Each call replaces both click listeners. The callback runs only from cancel, not from
     * confirm.
     */
    fun show(goldnum: Int, right: Int, wrong: Int, callback: () -> Unit) {
        confirm.setOnClickListener {
            // After the doubled reward has been fetched, confirm restarts the round. The cast
            // throws ClassCastException if the context is not a SjdtActivity.
            if (isRewarded) {
                (context as SjdtActivity).restart()
                dialogPlus.dismiss()
                return@setOnClickListener
            }
            // With ads off there is no doubling step: the event is logged, a toast is shown, the
            // dialog is dismissed and the hosting activity is finished.
            if (!Config.showAd) {
                Analytics.logEvent(context, Config.EVENT.SHOW_ANSWER_FINISH)
                ToastUtils.showToast(context, "领取成功")
                dialogPlus.dismiss()
                (context as Activity).finish()
            } else {
                // goldnum is passed on as the total carried in the video's media extra.
                showRewardVedio(goldnum)
            }
        }
        cancel.setOnClickListener {
            dialogPlus.dismiss()
            callback.invoke()

        }
        wrongnum.setText(wrong.toString())
        rightnum.setText(right.toString())
        // If DbManager.INSTANCE or its cacheUser is null, the safe-call chain yields null, and
        // toString() turns that into the text "null".
        balance.setText(DbManager.INSTANCE?.cacheUser?.balance.toString())
        MicroTalk.setDialogShowing(true)

        gold.setText(goldnum.toString())
        dialogPlus.show()
        // The banner ad is requested only after the dialog is shown and laid out, as its width
        // follows root's.
        if (Config.showAd) {
            root.post { loadNativeAd() }

        }
    }

    /**
     * A progress indicator is shown first and closed by either onError or onRewardVideoCached. The
     * video plays only after the cache callback. total goes into the media extra, so total=30
     * sends "task_id=<TASK_ID_DOUBLE_SJDT>&total=30".
     */
    fun showRewardVedio(total: Int) {
        val activity = context as Activity
        MicroTalk.showProgress(activity)
        val ttAdManager: TTAdManager = TTAdSdk.getAdManager()
        val adNative: TTAdNative = ttAdManager.createAdNative(activity)
        adNative.loadRewardVideoAd(
                AdSlot.Builder().setCodeId(Config.TTA.DOUBLE).setSupportDeepLink(true).setAdCount(1)
                        .setImageAcceptedSize(1080, 1920)
                        .setRewardName("金币") //奖励的名称
                        .setRewardAmount(1)  //奖励的数量
                        .setUserID(DbManager.INSTANCE!!.userId)
                        .setOrientation(TTAdConstant.VERTICAL)
                        .setMediaExtra("task_id=${Config.Task.TASK_ID_DOUBLE_SJDT}&total=$total") //附加参数，可选
                        .build(), object : TTAdNative.RewardVideoAdListener {
                    override fun onError(code: Int, message: String?) {
                        LogUtils.d("loadRewardVideoAd onError $message")
                        MicroTalk.closeProgress()
                    }

                    // The ad is only stored here. Playback waits until onRewardVideoCached.
                    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                        vedioAd = ad
                    }

                    // The listener is attached before showRewardVideoAd, so the close event is not
                    // missed.
                    override fun onRewardVideoCached() {
                        MicroTalk.closeProgress()
                        // once the video is closed, refresh the user to show the doubled reward
                        vedioAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                            override fun onAdShow() {
                            }

                            override fun onAdVideoBarClick() {
                            }

                            // The refresh runs on every close, whether or not onRewardVerify
                            // reported a reward, because that callback is empty.
                            override fun onAdClose() {
                                requestUserInfo()
                            }

                            override fun onVideoComplete() {
                            }

                            override fun onVideoError() {
                            }

                            override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?) {
                            }

                            override fun onSkippedVideo() {
                            }
                        })
                        vedioAd?.showRewardVideoAd(activity)
                    }
                }
        )

    }

    /**
     * The banner width is root's measured width in dp minus 30. A 950 px root at density 2.75
     * gives about 345.5 − 30 ≈ 315.5 dp. This is why the call is posted until after layout, since
     * root.width is 0 before it.
     */
    fun loadNativeAd() {
        val mTTAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(context)
        val density = context.resources.displayMetrics.density
        val dp: Float = SystemUtils.px2dip(context, root.width) - 30f
        LogUtils.d("dp === $dp   $density")
        LogUtils.d("dp === ${SystemUtils.getScreenWidth(context)},${SystemUtils.getScreenHeight(context)}")
        val adSlot = AdSlot.Builder()
                .setCodeId(Config.TTA.RECV_GOLD) //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(dp, 0f) //期望模板广告view的size,单位dp
                .setAdCount(1)
                .build()
        LogUtils.d("loadNativeExpressAd start ")
        // 不校验返回广告是否为空
        mTTAdNative.loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                LogUtils.d("loadNativeExpressAd onError $message")
            }

            // The !! throws if the SDK passes a null list. An empty list renders nothing.
            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                // only the first ad is rendered
                for (ad in ads!!) {
                    ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                        override fun onAdClicked(view: View?, type: Int) {

                        }

                        override fun onAdShow(view: View?, type: Int) {

                        }

                        // The ad view is added and the container revealed only here, so a failed
                        // render leaves adContainer as the layout defines it.
                        override fun onRenderSuccess(view: View?, width: Float, height: Float) {

                            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT)
                            adContainer.addView(ad.expressAdView, layoutParams)
                            adContainer.visibility = View.VISIBLE

                        }

                        override fun onRenderFail(view: View?, msg: String?, code: Int) {
                        }

                    })
                    // render() is called after the listener is set, so onRenderSuccess can reach
                    // this ad's expressAdView.
                    ad.render()
                    break
                }
            }
        })
    }

    /**
     * This fetches the user by dbUserId() and parses the raw response string with fastjson into
     * RequestUserInfoResp. The !! on the returned observable throws if the service gives null.
     */
    fun requestUserInfo() {
        val userService: UserService = RetrofitManager.instance.create(UserService::class.java)
        // Parsing and the UI updates run on the main thread. On error the user is told, isRewarded
        // stays false, and the next confirm tap loads another video.
        userService.requestUserInfo(DbManager.INSTANCE?.dbUserId())!!.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { it ->
            val resp = JSONObject.parseObject(it, RequestUserInfoResp::class.java)
            // This caches the refreshed user from resp.data before isRewarded changes confirm's
            // behavior.
            DbManager.INSTANCE?.insertUser(resp.data)
            isRewarded = true

            // The new label shows resp.data.last_reward, the amount the server reports for the
            // doubled reward. cancel is relabelled too but still dismisses and invokes the
            // callback.
            confirm.setText("翻倍获得${resp.data.last_reward}金币，再来一局")
            cancel.setText("休息一会")
        }, Consumer<Throwable> {
            it.printStackTrace()
            ToastUtils.showToast(context, "网络错误，请稍后重试")
        })
    }

}
