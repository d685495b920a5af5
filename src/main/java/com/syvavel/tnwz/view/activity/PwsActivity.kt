/*
 * Runs a two-player quiz battle screen with three panels: a preparation panel where the player
 * starts or cancels matching, an answer panel that shows one four-choice question at a time, and a
 * finish panel with reward buttons. Progress is tracked in the status field, which goes from READY
 * to MATCHING and then through ANSWER_PREPARE, ANSWERING and REST for each question. EventBus
 * events deliver the matched opponent, each loaded question and toast messages. A repeating Timer
 * task and delayed Scheduler callbacks run alongside these events. Scores, per-question flags and
 * timestamps are fields shared by the click handler, the opponent's delayed answer and the view
 * model, and restart returns all of them to their pre-match values before rebuilding the
 * preparation panel.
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
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.databinding.ActivityPwsBinding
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
import com.syvavel.tnwz.utils.Tools
import com.syvavel.tnwz.view.custom.JumpingSpan
import com.syvavel.tnwz.view.dialog.PwsRuleDialog
import com.syvavel.tnwz.view.elastic.ElasticFrameLayout
import com.syvavel.tnwz.view.elastic.ElasticTextView
import com.syvavel.tnwz.viewmodel.PwsViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import kotlin.math.min
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the click listener only for the four answer choices; onClick turns the clicked view into
 * an index from 0 to 3.
 */
class PwsActivity : BaseActivity<ActivityPwsBinding>(), View.OnClickListener {

    /**
     * Taken from the binding in onCreate, so it is only usable after onCreate has run.
     */
    lateinit var vm: PwsViewModel
    /**
     * Set in startMatch and zeroed in restart.
     */
    var matchTime = 0
    /**
     * Wall-clock times in milliseconds from System.currentTimeMillis(); restart sets each of them
     * back to 0.
     */
    var startMathingTime = 0L
    var startRestTime = 0L
    var startAnswerPrepareTime = 0L
    var shadowAnimator: ValueAnimator? = null
    /**
     * Current battle phase. onKeyDown, startMatch, cancelMatch and myAnswer each check it before
     * acting.
     */
    var status = BATTLE_STATUS.READY
    /**
     * Stays null until matchUser receives a user. The delayed opponent answer and showFinish
     * dereference it with !!, so it must be set before a question loads.
     */
    var otherUser: User? = null
    lateinit var self: User
    /**
     * A value of -1 means the opponent has not answered this question. showOtherAnswer uses it as
     * an index into chooseList, so it must be 0 to 3 by then.
     */
    var otherAnswer = -1
    /**
     * These per-question flags are cleared when each question becomes answerable in
     * loadedQuestion.
     */
    var isMyAnswer = false
    var isOtherAnswer = false
    var isRightAnswerShowed = false
    /**
     * Holds only the opponent's points for the current question, so showOtherAnswer can count up
     * from otherPointTotal - otherPoint to otherPointTotal.
     */
    var otherPoint = 0
    var myPointTotal = 0
    var otherPointTotal = 0
    /**
     * Set once requestUserInfo has stored the refreshed user and read the reward.
     */
    var isRewarded = false
    /**
     * Captured in startMatch from self before any battle result replaces self.
     */
    var originLevelName = ""
    var originLevelRes = 0


    override fun getLayoutResId(): Int = R.layout.activity_pws

    /**
     * Position 0 to 3 holds choose1 to choose4. myAnswer, showOtherAnswer and loadedQuestion all
     * index this list by answer number, so the order must match the question's alternatives.
     */
    var chooseList = mutableListOf<View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        // The ViewModel is keyed by this class's simple name, so lookups from this activity share
        // one instance.
        binding.vm = ViewModelProvider(this, PwsViewModel.ViewModelFactory(this.application))
            .get(this.javaClass.simpleName, PwsViewModel::class.java)
        vm = binding.vm!!

        window.enterTransition = Slide(Gravity.RIGHT)
        window.returnTransition = Slide(Gravity.RIGHT)

        // self starts as the stored user; a found match and the battle's result replace it with
        // the player's updated record.
        self = DbManager.INSTANCE!!.userInfo()!!
        initView()
        initSchedule()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setWindowBlackStatusBarColor()
    }

    /**
     * Puts the preparation panel on screen and wires its buttons. restart calls it again, which
     * re-registers the listeners and starts the background music again.
     */
    fun initView() {
        binding.preapre.visibility = View.VISIBLE
        binding.preapre.alpha = 1f
        binding.answerLayout.visibility = View.GONE
        binding.matchLayout.visibility = View.GONE

        // When Config.showProduct is false, the check_layout section is hidden.
        if(!Config.showProduct){
            binding.preapre.findViewById<LinearLayout>(R.id.check_layout).visibility=View.GONE
        }

        runShadownAnim()
        // The match timer text starts invisible; startMatch fades it in and cancelMatch fades it
        // out.
        binding.preapre.findViewById<TextView>(R.id.match_time).alpha = 0f
        binding.preapre.findViewById<ElasticFrameLayout>(R.id.startBattle)
            .setOnClickListener {
                SoundPlayUtils.play(3)
                startMatch()
            }
        binding.preapre.findViewById<ElasticTextView>(R.id.cancel_match)
            .setOnClickListener {
                SoundPlayUtils.play(3)
                cancelMatch()
            }

        binding.answerLayout.findViewById<View>(R.id.choose1).setOnClickListener(this)
        binding.answerLayout.findViewById<View>(R.id.choose2).setOnClickListener(this)
        binding.answerLayout.findViewById<View>(R.id.choose3).setOnClickListener(this)
        binding.answerLayout.findViewById<View>(R.id.choose4).setOnClickListener(this)

        // Views are added in the same order as the listeners above, so a list position matches the
        // index onClick passes to myAnswer.
        chooseList.add(binding.answerLayout.findViewById<View>(R.id.choose1))
        chooseList.add(binding.answerLayout.findViewById<View>(R.id.choose2))
        chooseList.add(binding.answerLayout.findViewById<View>(R.id.choose3))
        chooseList.add(binding.answerLayout.findViewById<View>(R.id.choose4))


        // The energy and level shown here come from cacheUser, not from self.
        DbManager.INSTANCE!!.cacheUser!!.apply {
            binding.preapre.findViewById<TextView>(R.id.tili).text =
                "体力值：${this.energy}/" + this.max_energy
            binding.preapre.findViewById<TextView>(R.id.level_name).text = levelToStr()
            binding.preapre.findViewById<ImageView>(R.id.level_image)
                .setImageResource(Tools.getDwResByLevel(this))
        }
        // MediaUtils.stop in showFinish and onDestroy ends this music.
        MediaUtils.playSound(this@PwsActivity, R.raw.pps_bgm)

        binding.preapre.findViewById<TextView>(R.id.rule).apply {
            this.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            binding.preapre.findViewById<TextView>(R.id.rule).setOnClickListener {
                PwsRuleDialog(this@PwsActivity).show()
            }
        }
    }

    lateinit var timer:Timer
    /**
     * Runs InitScheduleTask every 50 ms, starting after 50 ms, on the Timer's own background
     * thread. onDestroy cancels it.
     */
    fun initSchedule() {
        timer=Timer()
        timer.schedule(InitScheduleTask(this), 50, 50)
    }

    /**
     * The isRightAnswerShowed guard makes this run at most once per question; loadedQuestion
     * clears the guard.
     */
    fun showRightAnswer() {
        if (!isRightAnswerShowed) {
            isRightAnswerShowed = true
            val text = SpannableString(
                "正确答案：" + vm.question!!.answer
            )
            // The prefix "正确答案：" is five characters, so indices 5 to 6 colour only the first
            // character of the answer white. For answer "B", index 5 is "B".
            text.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.white)),
                5,
                6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.answerLayout.findViewById<TextView>(R.id.right_answer).text = text
            binding.answerLayout.findViewById<TextView>(R.id.right_answer).visibility = View.VISIBLE
            AnimateUtils.runScaleBounce(
                binding.answerLayout.findViewById(R.id.right_answer),
                300,
                .5f,
                .5f
            )
        }
    }

    /**
     * With ThreadMode.POSTING, this runs on the thread that posted the event. A null user ends
     * matching through cancelMatch, which does nothing unless status is MATCHING.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
    fun matchUser(event: MatchUserEvent) {
        if (event.user != null) {
            otherUser = event.user
            otherUser?.dealRobotAI()
            showMatchSuccess()
        } else {
            cancelMatch()
        }
    }


    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
    fun showToast(event: PpsToastEvent) {
        ToastUtils.showToast(this@PwsActivity, event.msg)
    }

    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
    fun loadedQuestion(event: PpsRandQuestionEvent) {
        val question = event.question
        LogUtils.d("startNextQuestion => $question")
        if (event.question != null) {
            startAnswerPrepareTime = System.currentTimeMillis()
            status = BATTLE_STATUS.ANSWER_PREPARE

            chooseList.forEach {
                it.setBackgroundResource(R.drawable.sjdt_item_background)
                it.findViewById<ImageView>(R.id.my_icon).setImageResource(0)
                it.findViewById<ImageView>(R.id.other_icon).setImageResource(0)
            }

            // The first question skips the fade-out because showSendPrepare has already set these
            // views to alpha 0.
            if (vm.question_index != 0) {
                AnimateUtils.runAlphaOut(
                    binding.answerLayout.findViewById(R.id.question_index),
                    300
                )
                AnimateUtils.runAlphaOut(
                    binding.answerLayout.findViewById(R.id.question_title),
                    300
                )
                chooseList.forEachIndexed { index, view ->
                    AnimateUtils.runAlphaOut(chooseList[index], 300)
                }
            }

            otherUser?.dealRobotAI()

            binding.answerLayout.findViewById<TextView>(R.id.right_answer).visibility = View.GONE
            isRightAnswerShowed = false
            Scheduler.delay({
                AnimateUtils.runAlphaIn(
                    binding.answerLayout.findViewById(R.id.question_index),
                    300
                )
                AnimateUtils.runAlphaIn(
                    binding.answerLayout.findViewById(R.id.question_title),
                    300
                )
                // Choices fade in one after another at 0, 150, 300 and 450 ms after this block
                // starts.
                chooseList.forEachIndexed { index, view ->
                    Scheduler.delay({
                        AnimateUtils.runAlphaIn(chooseList[index], 300)
                    }, 150L * index)
                }

                // This check runs 500 ms after the block below has reset isOtherAnswer to false.
                // Unless something sets the flag in that window, the opponent answers 300 ms
                // later.
                Scheduler.delay(
                    {
                        if (!isOtherAnswer) {
                            Scheduler.delay({
                                // The willAnswer result only decides whether the otherRed sound
                                // plays. getAnswer's index is passed to otherAnswer in both cases.
                                val at = otherUser!!.willAnswer()
                                if (at) {
                                    SoundPlayUtils.otherRed()
                                }
                                otherAnswer(otherUser!!.getAnswer())
                                isOtherAnswer = true
                            }, 300)
                        }
                    }, 500
                )

                binding.answerLayout.findViewById<TextView>(R.id.question_index).text =
                    "${vm.question_index}.${vm.question!!.question_hight_level}"
                binding.answerLayout.findViewById<TextView>(R.id.question_title).text =
                    vm.question!!.title
                binding.answerLayout.findViewById<TextView>(R.id.right_answer).visibility =
                    View.GONE
                // Reads alternative_list at indices 0 to 3, so each question needs at least four
                // alternatives.
                chooseList.forEachIndexed { index, view ->
                    view.findViewById<TextView>(R.id.answer).apply {
                        text = vm.question!!.alternative_list!![index]
                    }
                }
                // ANSWERING is set only after the text is filled, so taps during the fade-in are
                // ignored by myAnswer.
                status = BATTLE_STATUS.ANSWERING
                isMyAnswer = false
                isOtherAnswer = false
                otherAnswer = -1
                // Every elapsed-time check in myAnswer and otherAnswer measures from this stamp.
                vm.startAnswerTime = System.currentTimeMillis()
            }, 500)


        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Swallow the back key while a battle is in progress
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (status != BATTLE_STATUS.READY) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * Accepts one answer per question, and only while status is ANSWERING; any other tap returns
     * before anything is recorded.
     */
    fun myAnswer(index: Int) {
        if (!isMyAnswer && status == BATTLE_STATUS.ANSWERING) {
            vm.question?.apply {
                if (this.isRight(index) == 1) {
                    val point =
                        min(10, (125f * (System.currentTimeMillis() - vm.startAnswerTime)).toInt())
                    AnimateUtils.runTextNumber(
                        binding.answerLayout.findViewById<TextView>(R.id.my_number),
                        myPointTotal,
                        myPointTotal + point
                    )
                    myPointTotal += point
                }
            }

            // The row colour and the myRights/myWrongs counters compare against toIntAnswer, while
            // the points above depend on isRight returning 1.
            if (index != vm.question!!.toIntAnswer()) {
                vm.myWrongs++
                chooseList[index].setBackgroundResource(R.drawable.sjdt_item_wrong_background)
                chooseList[index].findViewById<ImageView>(R.id.my_icon)
                    .setImageResource(R.drawable.answer_wrong)
                SoundPlayUtils.play(Config.SOUND.ANSWER_WRONG)
            } else {
                vm.myRights++
                chooseList[index].setBackgroundResource(R.drawable.sjdt_item_right_background)
                chooseList[index].findViewById<ImageView>(R.id.my_icon)
                    .setImageResource(R.drawable.answer_right)
                SoundPlayUtils.play(Config.SOUND.ANSWER_RIGHT)
            }
            isMyAnswer = true
        } else {
            return
        }

        // The choice is reported to the view model only after the row and sound have been updated.
        vm.answer(vm.question!!, DbManager.INSTANCE!!.userId!!, index)

        LogUtils.d("aaaa => $isOtherAnswer," + (System.currentTimeMillis() - vm.startAnswerTime))
        // Whichever of myAnswer and otherAnswer runs second schedules the reveal. For example, if
        // the opponent answers at 1.3 s and the player at 4 s, then 4 < 8, and 1.5 s later the
        // progress resets, status becomes REST and the opponent's pick is shown.
        if (isOtherAnswer && (System.currentTimeMillis() - vm.startAnswerTime) / 1000f < 8) {
            Scheduler.delay({
                binding.answerLayout.findViewById<TextView>(R.id.progress_text).text = "0"
                binding.answerLayout.findViewById<ArcProgress>(R.id.answer_progress).setProgress(0)
                status = BATTLE_STATUS.REST
                showOtherAnswer()
                startRestTime = System.currentTimeMillis()
            }, 1500)
        }
    }

    /**
     * Records the opponent's pick and its points for this question. otherPoint is zeroed for a
     * wrong pick so the score animation adds nothing.
     */
    fun otherAnswer(index: Int) {
        otherAnswer = index
        if (vm.question?.isRight(index) == 1) {
            otherAnswer = index
            val point =
                min(10, (125f * (System.currentTimeMillis() - vm.startAnswerTime)).toInt())
            otherPointTotal += point
            otherPoint = point
        } else {
            otherPoint = 0
        }



        // This mirrors the check in myAnswer; here it schedules the reveal only if the player has
        // already answered within 8 seconds.
        if (isMyAnswer && (System.currentTimeMillis() - vm.startAnswerTime) / 1000f < 8) {
            Scheduler.delay({
                binding.answerLayout.findViewById<TextView>(R.id.progress_text).text = "0"
                binding.answerLayout.findViewById<ArcProgress>(R.id.answer_progress).setProgress(0)
                status = BATTLE_STATUS.REST
                showOtherAnswer()
                startRestTime = System.currentTimeMillis()
            }, 1500)
        }
    }

    /**
     * Marks the opponent's choice with other_icon. If both players picked the same row, that row
     * shows both icons on the one background.
     */
    fun showOtherAnswer() {
        val rightAnswer = vm.question!!.toIntAnswer()
        if (otherAnswer != rightAnswer) {
            chooseList[otherAnswer].setBackgroundResource(R.drawable.sjdt_item_wrong_background)
            chooseList[otherAnswer].findViewById<ImageView>(R.id.other_icon)
                .setImageResource(R.drawable.answer_wrong)
        } else {
            chooseList[otherAnswer].setBackgroundResource(R.drawable.sjdt_item_right_background)
            chooseList[otherAnswer].findViewById<ImageView>(R.id.other_icon)
                .setImageResource(R.drawable.answer_right)
            // The total is counted up only for a right answer. For example, with a total of 30 and
            // 10 points this round, it animates from 20 to 30.
            AnimateUtils.runTextNumber(
                binding.answerLayout.findViewById<TextView>(R.id.other_number),
                otherPointTotal - otherPoint,
                otherPointTotal
            )
        }
    }


    /**
     * Animates a value from 1 to 2 over 3 seconds and repeats forever. The shadow's alpha is 2 -
     * value and its scale is value, so at 1.5 it is half transparent and 1.5 times its size. An
     * existing animator is reused rather than replaced.
     */
    private fun runShadownAnim() {
        if (shadowAnimator == null) {
            shadowAnimator = ValueAnimator.ofFloat(1f, 2f)
        }
        binding.preapre.findViewById<TextView>(R.id.time_shadow).visibility = View.VISIBLE
        shadowAnimator!!.apply {
            duration = 3000
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.preapre.findViewById<TextView>(R.id.time_shadow).alpha = 2f - value
                binding.preapre.findViewById<TextView>(R.id.time_shadow).scaleX = value
                binding.preapre.findViewById<TextView>(R.id.time_shadow).scaleY = value
            }
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }


    /**
     * The confirm view's tag may hold a ValueAnimator. The safe cast yields null for any other
     * tag, and then nothing is cancelled. The RefreshUserEvent is posted so subscribers can reload
     * the user after the screen closes.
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
     * Starts matching only from READY and only when cacheUser has at least 10 energy. With 9
     * energy, the player sees only the toast and status stays READY.
     */
    fun startMatch() {
        if (status == BATTLE_STATUS.READY) {
            val user = DbManager.INSTANCE!!.cacheUser!!
            if (user.energy < 10) {
                ToastUtils.showToast(this@PwsActivity, "体力不足啦")
            } else {
                // The pre-battle level is saved here because self is later replaced with the
                // updated record.
                originLevelName = self.levelToStr()
                originLevelRes = Tools.getDwResByLevel(self)
                startMathingTime = System.currentTimeMillis()
                status = BATTLE_STATUS.MATCHING
                binding.preapre.findViewById<LottieAnimationView>(R.id.match_anim).visibility =
                    View.VISIBLE
                binding.preapre.findViewById<TextView>(R.id.time_shadow).visibility = View.GONE
                binding.preapre.findViewById<TextView>(R.id.match_text).text = "正在匹配"
                AnimateUtils.runAlphaIn(binding.preapre.findViewById(R.id.match_time), 500)
                matchTime = MathUtils.randRange(1000, 1000)

                binding.preapre.findViewById<LottieAnimationView>(R.id.match_anim).apply {
                    setAnimation("match_loading4.json")
                    setSpeed(0.5f)
                    loop(true)
                    playAnimation()
                }
                AnimateUtils.runAlphaIn(binding.preapre.findViewById(R.id.cancel_match), 1000)
            }
        }
    }

    /**
     * Puts one JumpingSpan on each character index of sbb, covering as many characters as tv's
     * text has. sbb must be at least that long, or setSpan throws IndexOutOfBoundsException.
     */
    private fun buildWavingSpans(
        sbb: SpannableStringBuilder,
        tv: TextView
    ): Array<JumpingSpan?> {
        val n: Int = tv.text.length
        val mFrameRate = 2.4f
        val dDuration = 1000
        // Spreads one wave across the text. For 4 characters, 1000 / (4 × 2.4) = 104.17, which
        // truncates to 104 ms between characters.
        val mFrameDelay = (1000 / (n * mFrameRate)).toInt()
        val mSpans: Array<JumpingSpan?> = arrayOfNulls(n)
        for (i in 0 until n) {
            mSpans[i] = JumpingSpan(tv, dDuration, i, mFrameDelay, 0.65f)
            sbb.setSpan(mSpans[i], i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return mSpans
    }

    /**
     * The 300 ms delay lets the 200 ms fade-out of the preparation panel finish before
     * PwsMatchSuccessAction runs.
     */
    fun showMatchSuccess() {
        AnimateUtils.runAlphaOut(binding.preapre, 200)
        Scheduler.delay(PwsMatchSuccessAction(this), 300)
    }

    /**
     * Swaps the match layout for the answer panel and fills in both players' names and avatars.
     * The question parts are set to alpha 0 so the first question's fade-in starts from invisible,
     * and the method ends by requesting a question from the view model.
     */
    fun showSendPrepare() {
        binding.matchLayout.visibility = View.GONE
        binding.answerLayout.findViewById<ArcProgress>(R.id.answer_progress).setSuffixText("")
        binding.answerLayout.findViewById<TextView>(R.id.question_index).alpha = 0f
        binding.answerLayout.findViewById<TextView>(R.id.question_title).alpha = 0f
        binding.answerLayout.findViewById<View>(R.id.choose1).alpha = 0f
        binding.answerLayout.findViewById<View>(R.id.choose2).alpha = 0f
        binding.answerLayout.findViewById<View>(R.id.choose3).alpha = 0f
        binding.answerLayout.findViewById<View>(R.id.choose4).alpha = 0f
        binding.answerLayout.visibility = View.VISIBLE

        binding.answerLayout.findViewById<TextView>(R.id.answer_my_name).text = self.user_name
        // A null or empty head_img falls back to a default image: sex 0 gives default_man and any
        // other value gives default_woman. For the opponent, a null otherUser also gets
        // default_woman.
        if (TextUtils.isEmpty(self.head_img)) {
            if (self.sex == 0) {
                Glide.with(this).load(R.drawable.default_man)
                    .apply(RoundConerFactory.getRoundOptions(binding.root.context))
                    .into(binding.answerLayout.findViewById<ImageView>(R.id.answer_my_head_img))
            } else {
                Glide.with(this).load(R.drawable.default_woman)
                    .apply(RoundConerFactory.getRoundOptions(binding.root.context))
                    .into(binding.answerLayout.findViewById<ImageView>(R.id.answer_my_head_img))
            }
        } else {
            Glide.with(this).load(self.head_img)
                .apply(RoundConerFactory.getRoundOptions(this))
                .into(binding.answerLayout.findViewById<ImageView>(R.id.answer_my_head_img))
        }

        binding.answerLayout.findViewById<TextView>(R.id.answer_other_name).text =
            otherUser?.user_name
        if (TextUtils.isEmpty(otherUser?.head_img)) {
            if (otherUser != null && otherUser!!.sex == 0) {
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
     * A result of 0 is sent to postResult as 1, and any other value as 0. FinishResultAction
     * receives the original result.
     */
    fun showFinish(result: Int) {
        MediaUtils.stop()
        vm.postResult(if (result == 0) 1 else 0, otherUser!!.user_id!!, FinishResultAction(this, result))
    }


    /**
     * Returns the preparation panel to its idle look and status to READY. It does nothing unless
     * status is MATCHING.
     */
    fun cancelMatch() {
        if (status == BATTLE_STATUS.MATCHING) {
            AnimateUtils.runAlphaOut(binding.preapre.findViewById(R.id.match_time), 500)
            binding.preapre.findViewById<ElasticTextView>(R.id.cancel_match).apply {
                alpha = 0f
            }
            runShadownAnim()
            status = BATTLE_STATUS.READY
            binding.preapre.findViewById<LottieAnimationView>(R.id.match_anim).cancelAnimation()
            binding.preapre.findViewById<LottieAnimationView>(R.id.match_anim).clearAnimation()
            binding.preapre.findViewById<LottieAnimationView>(R.id.match_anim).visibility =
                View.GONE
            binding.preapre.findViewById<TextView>(R.id.match_text).text = "开始匹配"
        }
    }

    /**
     * Matches the clicked view against each choice by equality and passes its position to
     * myAnswer. Views that are not choices are ignored.
     */
    override fun onClick(v: View?) {
        if (v == binding.answerLayout.findViewById<View>(R.id.choose1)) {
            myAnswer(0)
        } else if (v == binding.answerLayout.findViewById<View>(R.id.choose2)) {
            myAnswer(1)
        } else if (v == binding.answerLayout.findViewById<View>(R.id.choose3)) {
            myAnswer(2)
        } else if (v == binding.answerLayout.findViewById<View>(R.id.choose4)) {
            myAnswer(3)
        }
    }

    var vedioAd: TTRewardVideoAd? = null
    /**
     * Shows a progress indicator, then loads one vertical reward video ad for the current user.
     * The results go to PwsRewardVideoAdListener, which is given this activity.
     */
    fun showRewardVedio(result: Int) {
        MicroTalk.showProgress(this@PwsActivity)
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(this)
        mTTAdNative.loadRewardVideoAd(
            AdSlot.Builder()
                .setCodeId(Config.TTA.REWARD)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币")
                .setRewardAmount(1)
                .setUserID(DbManager.INSTANCE!!.userId)
                .setMediaExtra("isWin=" + (if (result == 0) 1 else 0))
                .setOrientation(TTAdConstant.VERTICAL).build(), PwsRewardVideoAdListener(this)
        )
    }

    var reward = 0

    /**
     * Fetches the user record on the io scheduler and handles it on the main thread. There it
     * parses the response, stores it, posts RefreshUserEvent, and relabels the finish buttons with
     * the reward. Errors go to RequestUserInfoErrorHandler.
     */
    fun requestUserInfo() {
        RetrofitManager.instance
            .create(UserService::class.java)
            .requestUserInfo(DbManager.INSTANCE?.dbUserId()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { respJson ->
                val resp = JSONObject.parseObject<RequestUserInfoResp>(respJson, RequestUserInfoResp::class.java)

                if (DbManager.INSTANCE != null) DbManager.INSTANCE!!.insertUser(resp.data)
                EventBus.getDefault().post(RefreshUserEvent())
                isRewarded=true
                // last_reward is converted to Int for the confirm label. The toast below shows the
                // raw value.
                reward = resp.data.last_reward.toInt()
                binding.answerLayout.findViewById<TextView>(R.id.confirm).text =
                    "获得${reward}金币,再来一局"
                binding.answerLayout.findViewById<TextView>(R.id.cancel).text = "休息一会"
                ToastUtils.showToast(this@PwsActivity, R.drawable.big_gold, "本次获得：${resp.data.last_reward}金币")
            }, RequestUserInfoErrorHandler)
    }

    /**
     * Resets the view model counters and every battle field to the values a fresh screen has,
     * hides the finish panel, and rebuilds the preparation panel through initView.
     */
    fun restart() {
        vm.myWrongs = 0
        vm.myRights = 0
        vm.myNumber = 0
        vm.otherNumber = 0
        vm.question = null
        vm.question_index = 0
        vm.startAnswerTime = 0L
        status = BATTLE_STATUS.READY
        startMathingTime = 0L
        startAnswerPrepareTime = 0L
        startRestTime = 0L
        // Stopping and dropping the animator makes the runShadownAnim call below build a new
        // ValueAnimator instead of reusing the old one.
        shadowAnimator?.cancel()
        shadowAnimator = null
        matchTime = 0
        otherUser = null
        otherAnswer = -1
        isMyAnswer = false
        isOtherAnswer = false
        isRightAnswerShowed = false
        otherPoint = 0
        myPointTotal = 0
        otherPointTotal = 0
        isRewarded=false
        reward=0
        // The finish panel is hidden here, and answering_layout is made visible again below, so
        // the next battle starts on the answering view.
        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).visibility=View.GONE
        (binding.answerLayout.findViewById<TextView>(R.id.confirm).tag as? ValueAnimator)?.cancel()
        binding.preapre.findViewById<ElasticTextView>(R.id.cancel_match).apply {
            alpha = 0f
        }
        runShadownAnim()
        status = BATTLE_STATUS.READY
        binding.preapre.findViewById<LottieAnimationView>(R.id.match_anim).cancelAnimation()
        binding.preapre.findViewById<LottieAnimationView>(R.id.match_anim).clearAnimation()
        binding.preapre.findViewById<LottieAnimationView>(R.id.match_anim).visibility =
            View.GONE
        binding.preapre.findViewById<TextView>(R.id.match_text).text = "开始匹配"

        // Restores the finish button labels that requestUserInfo replaced.
        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<TextView>(R.id.confirm).text ="领取奖励"
        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<TextView>(R.id.cancel).text ="忍痛放弃"
        binding.answerLayout.findViewById<LinearLayout>(R.id.answering_layout).visibility =View.VISIBLE

        // A new empty list is needed because initView adds all four choices again; keeping the old
        // list would leave eight entries and wrong indices.
        chooseList= mutableListOf()
        initView()
    }
}
