/*
 * Runs a two-player quiz battle screen with three panels: a prepare panel where the player spends
 * energy to start matching, an answer panel for the questions, and a result panel with a reward
 * step. The field status moves through the BATTLE_STATUS values READY, MATCHING, ANSWER_PREPARE,
 * ANSWERING and REST, and decides which taps, back presses and calls take effect. EventBus events
 * bring in the matched opponent, each new question and toasts. A Timer task firing every 50 ms and
 * delayed actions run through Scheduler are given this activity and work on its public fields.
 * Each answer from either side adds to a running point total, and whichever answer arrives second
 * schedules the switch to REST. restart() resets the round's fields and rebuilds the prepare panel
 * so another round can begin.
 */
package com.syvavel.tnwz.view.activity

import android.animation.ValueAnimator
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.transition.Slide
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.airbnb.lottie.LottieAnimationView
import com.privetra.microtalk.core.MicroTalk
import com.privetra.microtalk.glide.RoundConerFactory
import com.privetra.microtalk.scheduler.Scheduler
import com.privetra.microtalk.utils.LogUtils
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.github.lzyzsd.circleprogress.ArcProgress
import com.syvavel.tnwz.R
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.config.Config.BATTLE_STATUS
import com.syvavel.tnwz.config.Config.SOUND
import com.syvavel.tnwz.config.Config.TTA
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.databinding.ActivityPpsBinding
import com.syvavel.tnwz.event.MatchUserEvent
import com.syvavel.tnwz.event.PpsRandQuestionEvent
import com.syvavel.tnwz.event.PpsToastEvent
import com.syvavel.tnwz.event.RefreshUserEvent
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.RequestUserInfoResp
import com.syvavel.tnwz.http.service.UserService
import com.syvavel.tnwz.model.User
import com.syvavel.tnwz.utils.AnimateUtils
import com.syvavel.tnwz.utils.MathUtils
import com.syvavel.tnwz.utils.MediaUtils
import com.syvavel.tnwz.utils.SoundPlayUtils
import com.syvavel.tnwz.utils.ToastUtils
import com.syvavel.tnwz.view.custom.JumpingSpan
import com.syvavel.tnwz.view.dialog.PpsRuleDialog
import com.syvavel.tnwz.view.elastic.ElasticFrameLayout
import com.syvavel.tnwz.view.elastic.ElasticTextView
import com.syvavel.tnwz.viewmodel.PpsViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Timer

import kotlin.math.min

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements View.OnClickListener only for the four answer choices; onClick maps them to indexes 0
 * to 3.
 */
class PpsActivity : BaseActivity<ActivityPpsBinding>(), View.OnClickListener {

    /**
     * Starts at READY; startMatch, cancelMatch, loadedQuestion, the delayed REST switch and
     * restart change it, and onKeyDown reads it.
     */
    var status = BATTLE_STATUS.READY

    /**
     * Assigned in initSchedule during onCreate and cancelled in onDestroy, so it exists for the
     * whole life of the activity.
     */
    lateinit var timer : Timer
    /**
     * Timestamp in ms, taken when matching begins; restart sets it back to 0.
     */
    var startMathingTime = 0L
    var matchTime = 0

    /**
     * Set from MatchUserEvent and read by showSendPrepare and showFinish; showFinish unwraps it
     * with !!, so a round must have a matched opponent before it finishes.
     */
    var otherUser : User ?= null
    var isMyAnswer = false
    var isOtherAnswer = false
    var isRightAnswerShowed = false
    var startRestTime = 0L

    /**
     * Index of the opponent's choice; -1 means none yet. showOtherAnswer uses it directly as an
     * index into chooseList.
     */
    var otherAnswer = -1
    /**
     * Points from the opponent's latest answer only; showOtherAnswer uses it to animate the total
     * from its old value to its new one.
     */
    var otherPoint = 0
    var myPointTotal = 0
    var otherPointTotal = 0
    /**
     * Holds the four choice views in order choose1 to choose4, so list positions match the indexes
     * passed to myAnswer.
     */
    var chooseList : MutableList<View> = mutableListOf()
    var startAnswerPrepareTime = 0L

    var vedioAd : TTRewardVideoAd? = null
    /**
     * Loaded from the local database in onCreate before any panel that shows the player's name or
     * avatar.
     */
    lateinit var self: User

    /**
     * Kept so runShadownAnim can reuse one animator and onDestroy or restart can cancel it.
     */
    var shadowAnimator : ValueAnimator ?= null

    /**
     * The same instance as binding.vm. It holds the current question, its start time, the question
     * index and the right/wrong counters.
     */
    lateinit var vm : PpsViewModel
    /**
     * Set only after the post-reward user info arrives; it makes the next confirm tap restart
     * instead of showing another ad.
     */
    var isRewarded = false
    var reward = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.lifecycleOwner = this
        // The ViewModel is keyed by the class's simple name, so repeated lookups from this
        // activity get the same PpsViewModel.
        binding.vm = ViewModelProvider(this, PpsViewModel.ViewModelFactory(application)).get(javaClass.simpleName, PpsViewModel::class.java)
        vm = binding.vm!!

        window.enterTransition = Slide(Gravity.RIGHT)
        window.returnTransition = Slide(Gravity.RIGHT)

        // Both !! calls throw if the database has no instance or no stored user, so the activity
        // needs a logged-in user to open.
        self = DbManager.INSTANCE!!.userInfo()!!

        // initView runs before initSchedule, so the views and click handlers are ready before the
        // first 50 ms tick.
        initView()
        initSchedule()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_pps
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setWindowBlackStatusBarColor()
    }

    /**
     * Puts the screen into its prepare state: the prepare panel is shown fully opaque and the
     * answer and match panels are hidden. It also wires the match and cancel buttons and the rule
     * link, fills energy and gold from the cached user, starts the background music and appends
     * the four choice views to chooseList. restart calls it again after clearing chooseList.
     */
    fun initView() {

        binding.preapre.visibility = View.VISIBLE
        binding.preapre.alpha = 1.0f
        binding.answerLayout.visibility = View.GONE
        binding.matchLayout.visibility = View.GONE

        // With Config.showProduct off, the energy row is hidden, but startMatch still checks
        // energy.
        if(!Config.showProduct) {
            binding.preapre.findViewById<LinearLayout>(R.id.tili_layout).visibility = View.GONE
        }

        runShadownAnim()

        // The match timer text stays invisible until startMatch fades it in.
        binding.preapre.findViewById<TextView>(R.id.match_time).alpha = 0.0f

        binding.preapre.findViewById<ElasticFrameLayout>(R.id.startBattle).setOnClickListener {
            SoundPlayUtils.play(3)
            startMatch()
        }

        binding.preapre.findViewById<ElasticTextView>(R.id.cancel_match).setOnClickListener {
            SoundPlayUtils.play(3)
            cancelMatch()
        }

        binding.answerLayout.findViewById<View>(R.id.choose1).setOnClickListener(this)
        binding.answerLayout.findViewById<View>(R.id.choose2).setOnClickListener(this)
        binding.answerLayout.findViewById<View>(R.id.choose3).setOnClickListener(this)
        binding.answerLayout.findViewById<View>(R.id.choose4).setOnClickListener(this)

        chooseList.add(binding.answerLayout.findViewById<View>(R.id.choose1))
        chooseList.add(binding.answerLayout.findViewById<View>(R.id.choose2))
        chooseList.add(binding.answerLayout.findViewById<View>(R.id.choose3))
        chooseList.add(binding.answerLayout.findViewById<View>(R.id.choose4))

        // Reads the cached user, not self, so energy and gold reflect the latest cached values; !!
        // throws if no cached user exists.
        val cacheUser = DbManager.INSTANCE!!.getCacheUser()!!

        binding.preapre.findViewById<TextView>(R.id.tili).text = "体力值：${cacheUser.energy}/${cacheUser.max_energy}"
        binding.preapre.findViewById<TextView>(R.id.cur_gold).text = "金币：${cacheUser.balance}"

        binding.preapre.findViewById<LottieAnimationView>(R.id.gold_anim).apply {
            imageAssetsFolder = "lottie/"
            setAnimation("gold.json")
            speed = 0.8f
            scaleX = 1.5f
            scaleY = 1.5f
            loop(true)
            playAnimation()
        }

        MediaUtils.playSound(this, R.raw.pps_bgm)

        binding.preapre.findViewById<TextView>(R.id.rule).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.preapre.findViewById<TextView>(R.id.rule).setOnClickListener {
            PpsRuleDialog(this).show()
        }

    }

    fun initSchedule() {
        timer = Timer()
        // java.util.Timer runs PpsInitScheduleTask on its own background thread, first after 50 ms
        // and then every 50 ms until onDestroy cancels the timer.
        timer.schedule(PpsInitScheduleTask(this), 50, 50)
    }

    /**
     * Only the first tap while ANSWERING counts: it scores, marks, sends the answer and may
     * schedule the rest. Any other tap is ignored.
     */
    fun myAnswer(index : Int) {

        if(!isMyAnswer && status == BATTLE_STATUS.ANSWERING) {

            // With no current question, the scoring branch is skipped because the safe call yields
            // null, which is not equal to 1.
            val question = vm.question
            if(question?.isRight(index) == 1) {
                val answerTime = System.currentTimeMillis()
                val usedTime = answerTime - vm.startAnswerTime
                // usedTime is in milliseconds, so 4 ms gives 4 points and anything from 9 ms on
                // gives the cap of 10, for example 2000 ms gives 2250, which is capped to 10.
                val point = min(10, (usedTime * 1.125f).toInt())
                // The on-screen number counts from the old total to the new one before the total
                // itself is updated.
                AnimateUtils.runTextNumber(binding.answerLayout.findViewById<TextView>(R.id.my_number), myPointTotal, myPointTotal+point)
                myPointTotal += point
            }

            // The marking compares against the question's integer answer instead of isRight, so
            // the tile color and the points come from separate checks.
            if(index != vm.question!!.toIntAnswer()) {
                vm.myWrongs++
                chooseList[index].setBackgroundResource(R.drawable.sjdt_item_wrong_background)
                chooseList[index].findViewById<ImageView>(R.id.my_icon).setImageResource(R.drawable.answer_wrong)
                SoundPlayUtils.play(SOUND.ANSWER_WRONG)
            } else {
                vm.myRights++
                chooseList[index].setBackgroundResource(R.drawable.sjdt_item_right_background)
                chooseList[index].findViewById<ImageView>(R.id.my_icon).setImageResource(R.drawable.answer_right)
                SoundPlayUtils.play(SOUND.ANSWER_RIGHT)
            }

            isMyAnswer = true
        } else {
            // A second tap, or a tap outside ANSWERING, returns here before anything is sent.
            return
        }

        // The answer is sent with the player's stored id whether it was right or wrong.
        vm.answer(vm.question!!, DbManager.INSTANCE!!.getUserId()!!, index)

        LogUtils.d("aaaa => ${isOtherAnswer}," + (System.currentTimeMillis() - vm.startAnswerTime))
        // If the opponent has already answered, this second answer starts the switch to REST. The
        // switch happens only when under 8 s have passed since the question started. It runs after
        // a 1.5 s pause so both marks stay visible.
        if(isOtherAnswer) {
            val useSecond = (System.currentTimeMillis() - vm.startAnswerTime) / 1000.0f
            if(useSecond < 8) {
                Scheduler.delay({
                    binding.answerLayout.findViewById<TextView>(R.id.progress_text).text = "0"
                    binding.answerLayout.findViewById<ArcProgress>(R.id.answer_progress).progress = 0
                    // Each delayed block clears the countdown display, enters REST, reveals the
                    // opponent's pick and records when the rest began.
                    status = BATTLE_STATUS.REST
                    showOtherAnswer()
                    startRestTime = System.currentTimeMillis()
                }, 1500)
            }

        }

    }

    /**
     * Records and scores the opponent's choice with the same formula as myAnswer. A wrong choice
     * sets otherPoint to 0 so showOtherAnswer does not animate a gain.
     */
    fun otherAnswer(index : Int) {

        otherAnswer = index

        val question = vm.question
        if(question?.isRight(index) == 1) {
            otherAnswer = index
            val answerTime = System.currentTimeMillis()
            val usedTime = answerTime - vm.startAnswerTime
            val point = min(10, (usedTime * 1.125f).toInt())
            otherPointTotal += point
            otherPoint = point
        } else {
            otherPoint = 0
        }

        // Mirrors the check in myAnswer: when the player already answered, the opponent's answer
        // is the second one and schedules the REST switch under the same 8 s limit and 1.5 s
        // pause.
        if(isMyAnswer) {
            val useSecond = (System.currentTimeMillis() - vm.startAnswerTime) / 1000.0f
            if(useSecond < 8) {
                Scheduler.delay({
                    binding.answerLayout.findViewById<TextView>(R.id.progress_text).text = "0"
                    binding.answerLayout.findViewById<ArcProgress>(R.id.answer_progress).progress = 0
                    status = BATTLE_STATUS.REST
                    showOtherAnswer()
                    startRestTime = System.currentTimeMillis()
                }, 1500)
            }

        }

    }

    /**
     * Marks the opponent's choice against the correct answer on the shared tile, using the
     * other_icon slot. The score counter is animated only on a right pick, counting from
     * otherPointTotal minus otherPoint up to otherPointTotal.
     */
    fun showOtherAnswer() {

        val index = vm.question!!.toIntAnswer()

        if(otherAnswer != index) {
            chooseList[otherAnswer].setBackgroundResource(R.drawable.sjdt_item_wrong_background)
            chooseList[otherAnswer].findViewById<ImageView>(R.id.other_icon).setImageResource(R.drawable.answer_wrong)
        } else {
            chooseList[otherAnswer].setBackgroundResource(R.drawable.sjdt_item_right_background)
            chooseList[otherAnswer].findViewById<ImageView>(R.id.other_icon).setImageResource(R.drawable.answer_right)
            AnimateUtils.runTextNumber(binding.answerLayout.findViewById<TextView>(R.id.other_number), otherPointTotal-otherPoint, otherPointTotal)
        }

    }

    /**
     * Shows the correct answer at most once per question; loadedQuestion clears the flag and hides
     * the label for the next question.
     */
    fun showRightAnswer() {

        if(!isRightAnswerShowed) {
            isRightAnswerShowed = true

            val string = "正确答案：${vm.question!!.answer}"
            val spannableString = SpannableString(string)
            val color = resources.getColor(R.color.white)
            // The prefix 正确答案： is five characters, so span 5 to 6 turns the first character of the
            // answer white. For example, with answer B, only the B is recolored.
            spannableString.setSpan(ForegroundColorSpan(color), 5, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding.answerLayout.findViewById<TextView>(R.id.right_answer).apply {
                text = spannableString
                visibility = View.VISIBLE
                AnimateUtils.runScaleBounce(this, 300, 0.5f, 0.5f)
            }
        }

    }

    /**
     * POSTING runs the handler on the posting thread. A user starts the robot setup and success
     * transition; a null user goes through cancelMatch, which acts only while MATCHING.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    fun matchUser(event : MatchUserEvent) {

        if(event.user != null) {
            otherUser = event.user
            otherUser?.dealRobotAI()
            showMatchSuccess()
        } else {
            cancelMatch()
        }
    }

    /**
     * Runs on the posting thread like the other handlers here.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    fun showToast(event : PpsToastEvent) {
        ToastUtils.showToast(this, event.msg)
    }

    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
    fun loadedQuestion(event : PpsRandQuestionEvent) {
        val q = event.question
        LogUtils.d("startNextQuestion => ${q}")

        if(event.question == null) {
            return
        }

        startAnswerPrepareTime = System.currentTimeMillis()

        status = BATTLE_STATUS.ANSWER_PREPARE

        for(v in chooseList) {
            v.setBackgroundResource(R.drawable.sjdt_item_background)
            v.findViewById<ImageView>(R.id.my_icon).setImageResource(0)
            v.findViewById<ImageView>(R.id.other_icon).setImageResource(0)
        }

        // question_index 0 means the first question; showSendPrepare already set those views to
        // alpha 0, so there is nothing to fade.
        if(vm.question_index != 0) {
            AnimateUtils.runAlphaOut(binding.answerLayout.findViewById<TextView>(R.id.question_index), 300)
            AnimateUtils.runAlphaOut(binding.answerLayout.findViewById<TextView>(R.id.question_title), 300)
            for((i, v) in chooseList.withIndex()) {
                AnimateUtils.runAlphaOut(chooseList[i], 300)
            }
        }

        binding.answerLayout.findViewById<TextView>(R.id.right_answer).visibility = View.GONE
        isRightAnswerShowed = false

        // The 500 ms delay lets the 300 ms fade-outs finish before PpsLoadedQuestionAction runs
        // with the new question.
        Scheduler.delay(PpsLoadedQuestionAction(this, q!!), 500)

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is swallowed in every state except READY, so a match in progress cannot be left
        // with the back key.
        if(keyCode == KeyEvent.KEYCODE_BACK && status != BATTLE_STATUS.READY) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun runShadownAnim() {
        // The animator is created once and then reused, so cancelMatch and restart restart the
        // same pulse instead of making a new one.
        if(shadowAnimator == null) {
            shadowAnimator = ValueAnimator.ofFloat(1.0f, 2.0f)
        }
        binding.preapre.findViewById<TextView>(R.id.time_shadow).visibility = View.VISIBLE
        shadowAnimator!!.duration = 3000
        shadowAnimator!!.addUpdateListener {
            val value = it.animatedValue as Float
            // value runs from 1 to 2, so alpha falls from 1 to 0 while the scale grows from 1x to
            // 2x over 3 s, over and over.
            binding.preapre.findViewById<TextView>(R.id.time_shadow).alpha = (2.0f - value)
            binding.preapre.findViewById<TextView>(R.id.time_shadow).scaleX = value
            binding.preapre.findViewById<TextView>(R.id.time_shadow).scaleY = value
        }
        shadowAnimator!!.repeatCount = ValueAnimator.INFINITE
        shadowAnimator!!.start()
    }


    /**
     * Stops everything that would outlive the screen: the 50 ms timer, the pulse and
     * confirm-button animators, and the music. RefreshUserEvent lets listeners reload the user
     * after the battle.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        shadowAnimator?.cancel()
        (binding.answerLayout.findViewById<TextView>(R.id.confirm).tag as? ValueAnimator)?.cancel()
        MediaUtils.stop()
        EventBus.getDefault().post(RefreshUserEvent())
    }

    /**
     * Only from READY, and only with at least 10 energy in the cached user; otherwise it returns,
     * showing a toast when energy is short. It records the start time, switches to MATCHING, swaps
     * the idle pulse for the matching animation and fades in the timer and cancel button.
     */
    fun startMatch() {

        if(status != BATTLE_STATUS.READY) {
            return
        }

        val cacheUser = DbManager.INSTANCE!!.getCacheUser()!!
        if(cacheUser.energy < 10) {
            ToastUtils.showToast(this, "体力不足啦")
            return
        }

        startMathingTime = System.currentTimeMillis()
        status = BATTLE_STATUS.MATCHING

        binding.preapre.findViewById<LottieAnimationView>(R.id.match_anim).visibility = View.VISIBLE
        binding.preapre.findViewById<TextView>(R.id.time_shadow).visibility = View.GONE
        binding.preapre.findViewById<TextView>(R.id.match_text).text = "正在匹配"
        AnimateUtils.runAlphaIn(binding.preapre.findViewById<TextView>(R.id.match_time), 500)

        // Both bounds passed to randRange are 1000.
        matchTime = MathUtils.randRange(1000, 1000)
        binding.preapre.findViewById<LottieAnimationView>(R.id.match_anim).apply {
            setAnimation("match_loading4.json")
            speed = 0.5f
            loop(true)
            playAnimation()
        }

        AnimateUtils.runAlphaIn(binding.preapre.findViewById<ElasticTextView>(R.id.cancel_match), 1000)
    }

    /**
     * Only acts while MATCHING, so late or repeated calls after a match is found do nothing. It
     * returns the prepare panel to its idle look and status to READY.
     */
    fun cancelMatch() {

        if(status != BATTLE_STATUS.MATCHING) {
            return
        }

        AnimateUtils.runAlphaOut(binding.preapre.findViewById<TextView>(R.id.match_time), 500)
        binding.preapre.findViewById<ElasticTextView>(R.id.cancel_match).alpha = 0.0f
        runShadownAnim()

        status = BATTLE_STATUS.READY
        binding.preapre.findViewById<LottieAnimationView>(R.id.match_anim).cancelAnimation()
        binding.preapre.findViewById<LottieAnimationView>(R.id.match_anim).clearAnimation()
        binding.preapre.findViewById<LottieAnimationView>(R.id.match_anim).visibility = View.GONE

        binding.preapre.findViewById<TextView>(R.id.match_text).text = "开始匹配"
    }

    /**
     * Attaches one JumpingSpan per character of the view's text to sbb and returns them in
     * character order. charDelay spreads the 1000 ms loop over the text; for example, 5 characters
     * give 1000 / 12 = 83 ms.
     */
    private fun buildWavingSpans(sbb: SpannableStringBuilder, tv: TextView): Array<JumpingSpan?> {
        val loopDuration = 1000
        val charDelay = (loopDuration / (tv.text.length * 2.4f)).toInt()

        val spans: Array<JumpingSpan?> = arrayOfNulls<JumpingSpan>(tv.text.length)
        for (i in 0 until tv.text.length) {
            val span = JumpingSpan(tv, loopDuration, i, charDelay, 0.65f)
            sbb.setSpan(span, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spans[i] = span
        }
        return spans
    }

    /**
     * The prepare panel fades out over 200 ms and MatchSuccessAction runs 100 ms after that.
     */
    fun showMatchSuccess() {
        AnimateUtils.runAlphaOut(binding.preapre, 200)
        Scheduler.delay(MatchSuccessAction(this), 300)
    }

    /**
     * Switches to the answer panel. The question and choices are set to alpha 0 so they can be
     * faded in later. Both avatars are filled: an empty head_img falls back to the man image when
     * sex is 0 and the woman image otherwise. The first question is then requested from the
     * ViewModel.
     */
    fun showSendPrepare() {
        binding.matchLayout.visibility = View.GONE
        binding.answerLayout.findViewById<ArcProgress>(R.id.answer_progress).apply {
            suffixText = ""
        }
        binding.answerLayout.findViewById<TextView>(R.id.question_index).alpha = 0.0f
        binding.answerLayout.findViewById<TextView>(R.id.question_title).alpha = 0.0f
        binding.answerLayout.findViewById<View>(R.id.choose1).alpha = 0.0f
        binding.answerLayout.findViewById<View>(R.id.choose2).alpha = 0.0f
        binding.answerLayout.findViewById<View>(R.id.choose3).alpha = 0.0f
        binding.answerLayout.findViewById<View>(R.id.choose4).alpha = 0.0f
        binding.answerLayout.visibility = View.VISIBLE

        binding.answerLayout.findViewById<TextView>(R.id.answer_my_name).text = self.user_name
        if(TextUtils.isEmpty(self.head_img)) {
            if(self.sex == 0) {
                Glide.with(this).load(R.drawable.default_man)
                    .apply(RoundConerFactory.getRoundOptions(binding.getRoot().context))
                    .into(binding.answerLayout.findViewById<ImageView>(R.id.answer_my_head_img))
            } else {
                Glide.with(this).load(R.drawable.default_woman)
                    .apply(RoundConerFactory.getRoundOptions(binding.getRoot().context))
                    .into(binding.answerLayout.findViewById<ImageView>(R.id.answer_my_head_img))
            }
        } else {
            Glide.with(this).load(self.head_img)
                .apply(RoundConerFactory.getRoundOptions(this))
                .into(binding.answerLayout.findViewById<ImageView>(R.id.answer_my_head_img))
        }

        binding.answerLayout.findViewById<TextView>(R.id.answer_other_name).text = otherUser?.user_name
        // otherUser is read with safe calls, so a null opponent leaves the name empty and shows
        // the woman image, because a null sex is not 0.
        if(TextUtils.isEmpty(otherUser?.head_img)) {
            if(otherUser?.sex == 0) {
                Glide.with(this).load(R.drawable.default_man)
                    .apply(RoundConerFactory.getRoundOptions(this))
                    .into(binding.answerLayout.findViewById<ImageView>(R.id.answer_other_head_img))
            } else {
                Glide.with(this).load(R.drawable.default_woman)
                    .apply(RoundConerFactory.getRoundOptions(this))
                    .into(binding.answerLayout.findViewById<ImageView>(R.id.answer_other_head_img))
            }
        } else {
            Glide.with(this).load(otherUser?.head_img)
                .apply(RoundConerFactory.getRoundOptions(this))
                .into(binding.answerLayout.findViewById<ImageView>(R.id.answer_other_head_img))
        }

        vm.randQuestion()

    }

    /**
     * result = 0 赢了，否则输了
     */
    fun showFinish(result : Int) {

        LogUtils.d("showFinish => $result")

        // The server flag is inverted from result: result 0 sends 1 and any other value sends 0.
        val isRight = if(result == 0) 1 else 0
        vm.postResult(isRight, otherUser!!.user_id!!)

        MediaUtils.stop()
        val cacheUser = DbManager.INSTANCE!!.getCacheUser()
        binding.answerLayout.findViewById<LinearLayout>(R.id.answering_layout).visibility = View.GONE
        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).visibility = View.VISIBLE

        if(result == 0) {
            binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<LottieAnimationView>(R.id.anim).apply {
                imageAssetsFolder = "lottie/"
                setAnimation("cup.json")
                speed = 0.8f
                loop(true)
            }
            binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<ImageView>(R.id.result).apply {
                setImageResource(R.drawable.tiaozhan_success)
            }
        } else {
            binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<LottieAnimationView>(R.id.anim).apply {
                imageAssetsFolder = "lottie/"
                setAnimation("lose.json")
                speed = 0.8f
                loop(true)
            }

            binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<ImageView>(R.id.result).apply {
                setImageResource(R.drawable.tiaozhan_fail)
            }
        }

        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<LottieAnimationView>(R.id.anim)
            .playAnimation()

        // The two stat rows slide in 100 ms and 300 ms after the panel appears, so they arrive one
        // after the other.
        Scheduler.delay({
            AnimateUtils.runTranslationFromLeft(binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<LinearLayout>(R.id.dadui_layout), 2000, null)
        }, 100)
        Scheduler.delay({
            AnimateUtils.runTranslationFromLeft(binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<LinearLayout>(R.id.dacuo_layout), 2000, null)
        }, 300)

        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<TextView>(R.id.dadui).text = vm.myRights.toString()
        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<TextView>(R.id.dacuo).text = vm.myWrongs.toString()

        // The confirm tap restarts at once after a reward was granted or when ads are off;
        // otherwise it opens the reward video for this result.
        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<TextView>(R.id.confirm).setOnClickListener {
            SoundPlayUtils.play(3)

            if(isRewarded) {
                restart()
            } else if(!Config.showAd) {
                ToastUtils.showToast(this, "领取成功")
                restart()
            } else {
                showRewardVedio(result)
            }
        }
        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<TextView>(R.id.cancel).setOnClickListener{
            SoundPlayUtils.play(3)
            finish()
        }

        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<ImageView>(R.id.result).post {
            AnimateUtils.runScaleBounce(binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout)
                .findViewById<ImageView>(R.id.result), 1000, 0.5f, 0.5f)
        }

        Scheduler.delay(FinishSoundAction(result), 200)

        // The bounce animator is stored in the view's tag so onDestroy and restart can find and
        // cancel it.
        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<TextView>(R.id.confirm).tag =
            AnimateUtils.runBounceInOut(binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<TextView>(R.id.confirm), 1.1f, 3000)
        // cacheUser may be null here; then toString() on the null gives the text null.
        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<TextView>(R.id.balance).text = cacheUser?.balance.toString()

    }

    override fun onClick(v: View?) {
        when(v) {
            binding.answerLayout.findViewById<View>(R.id.choose1) -> myAnswer(0)
            binding.answerLayout.findViewById<View>(R.id.choose2) -> myAnswer(1)
            binding.answerLayout.findViewById<View>(R.id.choose3) -> myAnswer(2)
            binding.answerLayout.findViewById<View>(R.id.choose4) -> myAnswer(3)
        }
    }

    /**
     * Requests one vertical rewarded video for the current user, passing isWin as 1 for result 0
     * and 0 otherwise. The progress indicator is shown first, and loading results go to
     * RewardVideoAdListener with this activity.
     */
    fun showRewardVedio(result : Int) {
        MicroTalk.showProgress(this)
        val adManager = TTAdSdk.getAdManager()
        val uid = DbManager.INSTANCE!!.getUserId()
        val mTTAdNative = adManager.createAdNative(this)
        val adSlot = AdSlot.Builder()
            .setCodeId(TTA.REWARD) //广告位id
            .setSupportDeepLink(true)
            //设置网络请求的广告数量
            .setAdCount(1)
            .setImageAcceptedSize(1080, 1920)
            .setRewardName("金币") //奖励的名称
            .setRewardAmount(1)  //奖励的数量
            //用户id
            .setUserID(uid)
            //透传参数
            .setMediaExtra("isWin=${if(result == 0) 1 else 0}")
            //设置广告的横竖版
            .setOrientation(TTAdConstant.VERTICAL).build()

        mTTAdNative!!.loadRewardVideoAd(adSlot, RewardVideoAdListener(this))

    }

    /**
     * Reloads the user from the server with the request on the io scheduler and the result on the
     * main thread. It stores the user, notifies listeners and marks the round as rewarded. It then
     * shows the last reward on the confirm button and the new balance, and parse or network errors
     * go to UserInfoErrorConsumer.
     */
    fun requestUserInfo() {
        RetrofitManager.instance.create(UserService::class.java)
            .requestUserInfo(DbManager.INSTANCE?.dbUserId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                val resp = JSONObject.parseObject(it, RequestUserInfoResp::class.java)
                DbManager.INSTANCE?.insertUser(resp.data)
                EventBus.getDefault().post(RefreshUserEvent())
                isRewarded = true
                // last_reward is converted with toInt(), so it must hold an integer value or
                // parsing fails in this consumer.
                reward = resp.data.last_reward.toInt()
                binding.answerLayout.findViewById<TextView>(R.id.confirm).text = "获得${reward}金币,再来一局"
                binding.answerLayout.findViewById<TextView>(R.id.cancel).text = "休息一会"
                binding.answerLayout.findViewById<TextView>(R.id.cur_gold).text = resp.data.balance.toString()

                ToastUtils.showToast(this, R.drawable.big_gold, "本次获得：${resp.data.last_reward}金币")
            }, UserInfoErrorConsumer)
    }

    /**
     * Returns the screen to READY for a new round. It zeroes the ViewModel counters and question,
     * and resets each round field in this activity to the value it is declared with. It also hides
     * the finish view, restores the prepare panel and button texts, and re-runs initView.
     */
    fun restart() {
        vm.myWrongs = 0
        vm.myRights = 0
        vm.otherNumber = 0
        vm.myNumber = 0
        vm.question = null
        vm.startAnswerTime = 0L
        vm.question_index = 0
        status = BATTLE_STATUS.READY

        startMathingTime = 0L
        startRestTime = 0L
        startAnswerPrepareTime = 0L
        // Stopped and cleared so runShadownAnim() builds a fresh animator.
        shadowAnimator?.cancel()
        shadowAnimator = null
        matchTime = 0
        otherUser = null
        isMyAnswer = false
        isOtherAnswer = false
        isRightAnswerShowed = false
        otherAnswer = -1
        otherPoint = 0
        myPointTotal = 0
        otherPointTotal = 0
        isRewarded = false
        reward = 0

        // The finish view is hidden and answering_layout shown again, so the next round starts on
        // the answering view.
        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).visibility = View.GONE
        (binding.answerLayout.findViewById<TextView>(R.id.confirm).tag as? ValueAnimator)?.cancel()

        binding.preapre.findViewById<ElasticTextView>(R.id.cancel_match).alpha = 0.0f
        runShadownAnim()

        status = BATTLE_STATUS.READY
        binding.preapre.findViewById<LottieAnimationView>(R.id.match_anim).cancelAnimation()
        binding.preapre.findViewById<LottieAnimationView>(R.id.match_anim).clearAnimation()
        binding.preapre.findViewById<LottieAnimationView>(R.id.match_anim).visibility = View.GONE

        binding.preapre.findViewById<TextView>(R.id.match_text).text = "开始匹配"

        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<TextView>(R.id.confirm).text = "领取奖励"
        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<TextView>(R.id.cancel).text = "忍痛放弃"
        binding.answerLayout.findViewById<LinearLayout>(R.id.answering_layout).visibility = View.VISIBLE

        // initView appends the four choice views again, so the list is replaced first to keep
        // exactly four entries at indexes 0 to 3.
        chooseList = mutableListOf()

        initView()
    }


}
