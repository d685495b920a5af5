/*
 * Runs one quiz battle against a friend, from the room's waiting screen through each question to a
 * result screen that can restart the round. onCreate gets the view model and the local user, shows
 * a progress dialog and calls vm.startNBattle; createRoomCallback closes the dialog and starts a
 * 50 ms timer whose task redraws the answer countdown and calls vm.syncState.
 * FriendBattleSenceChangeEvent subscriptions move status through READY, ANSWER_PREPARE, ANSWERING,
 * REST and FINISH, and taps go through myAnswer, which scores, colours and sends the first choice.
 * playerSelf, playerOther and otherUser are rebuilt from vm.curBattleElement on every tick and
 * event, so they always reflect the latest room snapshot.
 */
package com.syvavel.tnwz.view.activity

import android.animation.ValueAnimator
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
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.databinding.ActivityFirendPkBinding
import com.syvavel.tnwz.event.CreateRoomEvent
import com.syvavel.tnwz.event.FriendBattleSenceChangeEvent
import com.syvavel.tnwz.event.PpsToastEvent
import com.syvavel.tnwz.event.RefreshUserEvent
import com.syvavel.tnwz.http.RetrofitManager
import com.syvavel.tnwz.http.resp.FriendAnswerResp
import com.syvavel.tnwz.http.resp.RequestUserInfoResp
import com.syvavel.tnwz.http.service.UserService
import com.syvavel.tnwz.model.User
import com.syvavel.tnwz.utils.AnimateUtils
import com.syvavel.tnwz.utils.MediaUtils
import com.syvavel.tnwz.utils.SoundPlayUtils
import com.syvavel.tnwz.utils.ToastUtils
import com.syvavel.tnwz.view.custom.JumpingSpan
import com.syvavel.tnwz.viewmodel.FriendPkViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Screen for one friend battle; status and the flags below are the shared state that the timer
 * task, the event subscribers and the tap handlers read and write.
 */
class  FriendPkActivity : BaseActivity<ActivityFirendPkBinding>(),
    View.OnClickListener {

    /**
     * Same instance as binding.vm, assigned in onCreate.
     */
    lateinit var vm: FriendPkViewModel
    /**
     * Only assigned in initSchedule, so onDestroy checks isInitialized before cancelling it.
     */
    lateinit var timer: Timer
    /**
     * Local phase of the battle; it gates taps in myAnswer, the rest and finish branches of
     * senceChanged, and the back key.
     */
    var status = Config.BATTLE_STATUS.READY
    lateinit var  self: User
    /**
     * Rebuilt as a new object by each splitPlayerInfo call, so a held reference does not see later
     * updates.
     */
    var playerSelf : PlayerInfo? = null
    var playerOther : PlayerInfo? = null
    /**
     * Opponent's choice for the current question, -1 when none; showOtherAnswer uses it as an
     * index into chooseList, so it must be 0 to 3 when that runs.
     */
    var otherAnswer = -1
    /**
     * The four option views in choose1 to choose4 order, so a list index equals the answer index
     * passed to myAnswer.
     */
    var chooseList: MutableList<View> = mutableListOf()
    var startMathingTime: Long = 0
    var startRestTime: Long = 0
    var matchTime = 0
    var otherUser : User? = null
    var shadowAnimator : ValueAnimator? = null
    /**
     * True once the user has answered the current question; reset on ACTION_TO_SENDING so each
     * question takes one answer.
     */
    var isMyAnswer : Boolean = false
    /**
     * When true, myAnswer schedules the switch to REST itself instead of waiting for the rest
     * event.
     */
    var isOtherAnswer : Boolean = false
    /**
     * Points the opponent earned on the last question: 10 for a right answer, otherwise 0.
     */
    var otherPoint : Int = 0
    /**
     * Compared with otherPointTotal when the battle finishes to choose the result screen.
     */
    var myPointTotal = 0
    var otherPointTotal = 0
    var startAnswerPrepareTime = 0L
    /**
     * Keeps showRightAnswer to one run per question; cleared when the next question is sent.
     */
    var isRightAnswerShowed = false
    /**
     * Set once the reward has been fetched; the confirm button then restarts instead of offering
     * the reward again.
     */
    var isRewarded = false
    var reward = 0

    var vedioAd : TTRewardVideoAd? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_firend_pk
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        // The view model is stored under the activity's simple class name as its key, with a
        // factory that receives the application.
        binding.vm = ViewModelProvider(this, FriendPkViewModel.ViewModelFactory(application)).get(javaClass.simpleName, FriendPkViewModel::class.java)
        vm = binding.vm!!
        // Room token handed over by the launching screen.
        vm.token = intent.getStringExtra(Config.INTENT.TOKEN)
        window.enterTransition = Slide(Gravity.RIGHT)
        window.returnTransition = Slide(Gravity.RIGHT)
        // The local user must already be in the database; the !! throws otherwise.
        self = DbManager.INSTANCE!!.userInfo()!!
        initView()
        // The progress dialog stays up until createRoomCallback closes it.
        MicroTalk.showProgress(this)
        // Starts the battle; its reply arrives as a CreateRoomEvent.
        vm.startNBattle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        super.setWindowBlackStatusBarColor()
    }

    fun initView() {
        // Each option view reports to onClick, which turns the view into an index 0 to 3.
        binding.answerLayout.findViewById<View>(R.id.choose1).setOnClickListener(this)
        binding.answerLayout.findViewById<View>(R.id.choose2).setOnClickListener(this)
        binding.answerLayout.findViewById<View>(R.id.choose3).setOnClickListener(this)
        binding.answerLayout.findViewById<View>(R.id.choose4).setOnClickListener(this)
        // initView appends to chooseList, so callers must empty the list first to keep exactly
        // four entries, as restart does.
        chooseList.add(binding.answerLayout.findViewById<View>(R.id.choose1))
        chooseList.add(binding.answerLayout.findViewById<View>(R.id.choose2))
        chooseList.add(binding.answerLayout.findViewById<View>(R.id.choose3))
        chooseList.add(binding.answerLayout.findViewById<View>(R.id.choose4))
        // Background music starts here, and again whenever restart calls initView.
        MediaUtils.playSound(this, R.raw.pps_bgm)
    }

    /**
     * Runs on the timer's own thread every 50 ms and hops to the main thread only for view work.
     */
    var gameTask : TimerTask = object : TimerTask(){
        override fun run() {
            // Both current and old elements must be non-null before the timer starts, or every
            // tick throws on the timer thread.
            val battle = vm.curBattleElement!!.battle
            val oldBattle = vm.oldBattleElement!!.battle!!
            LogUtils.d("gameTask refresh : status = ${battle.status} , roomNo = ${battle.token}")
            // The views and the players are touched on the main thread only.
            runOnUiThread {
                // Refreshes the players before the status check so the UI block sees the current
                // snapshot.
                splitPlayerInfo()
                when (battle.status) {
                    Config.FRIEND_BATTLE_STATUS.WAIT -> {}
                    Config.FRIEND_BATTLE_STATUS.SENDING -> {}
                    // 作答倒计时
                    Config.FRIEND_BATTLE_STATUS.ANSWER -> if (status == Config.BATTLE_STATUS.ANSWERING) {
                        // Answer window of 10 s measured from vm.startAnswerTime: after 3,200 ms,
                        // left is 6,800, the text shows (6800+999)/1000 = 7 and the arc gets 68;
                        // past 10 s both drop to 0.
                        val left = (10000 - (System.currentTimeMillis() - vm.startAnswerTime)).coerceAtLeast(0)
                        binding.answerLayout.findViewById<TextView>(R.id.progress_text).text = "${(left + 999) / 1000}"
                        binding.answerLayout.findViewById<ArcProgress>(R.id.answer_progress).progress = (left / 100).toInt()
                    }
                    else -> {}
                }
            }
            // Runs on the timer thread right after posting the UI block, so it may run before that
            // block does.
            vm.syncState(battle.token)
        }

    }

    /**
     * gameTask is a single field instance, and a TimerTask can be scheduled only once, so this
     * must run at most once per activity; a second call throws IllegalStateException.
     */
    fun initSchedule() {
        timer = Timer()
        // First run after 50 ms, then every 50 ms measured from the end of the previous run.
        timer.schedule(gameTask,50,50)
    }

    /**
     * Shows the right answer with a bounce, at most once per question.
     */
    fun showRightAnswer(){
        if(isRightAnswerShowed)
            return
        isRightAnswerShowed = true
        // The prefix is five characters long, so the span from 5 to 6 whitens the first character
        // of the answer; an empty answer would put the span out of range.
        val ss = SpannableString("正确答案：${vm.question!!.answer}")
        ss.setSpan(ForegroundColorSpan(resources.getColor(R.color.white)),5,6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.answerLayout.findViewById<TextView>(R.id.right_answer).text = ss
        binding.answerLayout.findViewById<TextView>(R.id.right_answer).visibility = View.VISIBLE
        AnimateUtils.runScaleBounce(binding.answerLayout.findViewById<TextView>(R.id.right_answer),300,0.5f,0.5f)
    }

    /**
     * POSTING means the subscriber runs on the thread that posted, so the toast needs the event
     * posted from the main thread.
     */
    @Subscribe(priority = 1,threadMode = ThreadMode.POSTING)
    fun showToast(event: PpsToastEvent){
        ToastUtils.showToast(
            this,
            event.msg
        )
    }

    /**
     * Runs on the posting thread and changes views, so scene events must be posted from the main
     * thread; createRoomCallback also calls it directly.
     */
    @Subscribe(priority = 1,threadMode = ThreadMode.POSTING)
    fun senceChanged(event: FriendBattleSenceChangeEvent) {
        // Refreshes playerOther first, since the rest branch reads its answer.
        splitPlayerInfo()
        when(event.action) {
            // 发题：第一题前先显示双方
            Config.FRIEND_BATTLE_ACTION.ACTION_TO_SENDING -> {
                // Names and heads are set up only before the first question, while status is still
                // READY.
                if (status == Config.BATTLE_STATUS.READY)
                    showSendPrepare()
                status = Config.BATTLE_STATUS.ANSWER_PREPARE
                isMyAnswer = false
                isRightAnswerShowed = false
                otherAnswer = -1
                // Copies the question and its number from the current snapshot so showQuestion and
                // myAnswer read the same question.
                vm.question = vm.curBattleElement!!.question
                vm.question_index = vm.curBattleElement!!.battle.question_index
                showQuestion()
            }
            Config.FRIEND_BATTLE_ACTION.ACTION_TO_ANSWER -> {
                status = Config.BATTLE_STATUS.ANSWERING
                // Start of the 10 s window used by the countdown, by the point formula in myAnswer
                // and by its 8 s check.
                vm.startAnswerTime = System.currentTimeMillis()
            }
            // 休息：未作答算答错，显示对手的选择和正确答案
            Config.FRIEND_BATTLE_ACTION.ACTION_TO_REST -> if (status == Config.BATTLE_STATUS.ANSWERING) {
                // An unanswered question counts as wrong; a wrong tap was already counted in
                // myAnswer, so each question adds at most one.
                if (!isMyAnswer)
                    vm.myWrongs++
                status = Config.BATTLE_STATUS.REST
                binding.answerLayout.findViewById<TextView>(R.id.progress_text).text = "0"
                binding.answerLayout.findViewById<ArcProgress>(R.id.answer_progress).progress = 0
                otherAnswer = playerOther!!.answer
                // Negative means the opponent did not answer, so no points and no marking.
                if (otherAnswer >= 0) {
                    // The opponent gets a flat 10 or 0, while the user's points depend on answer
                    // time.
                    otherPoint = if (vm.question!!.isRight(otherAnswer) == 1) 10 else 0
                    otherPointTotal += otherPoint
                    showOtherAnswer()
                }
                showRightAnswer()
            }
            // Finishes once; later finish events are ignored.
            Config.FRIEND_BATTLE_ACTION.ACTION_TO_ALL_FINISH -> if (status != Config.BATTLE_STATUS.FINISH) {
                status = Config.BATTLE_STATUS.FINISH
                // Result 0 means the user won, and only a strictly higher total wins: 30 against
                // 30 gives 1, the losing screen.
                showFinish(if (myPointTotal > otherPointTotal) 0 else 1)
            }
        }
    }

    /** 显示当前题目，清空上一题的标记 */
    fun showQuestion() {
        val q = vm.question!!
        binding.answerLayout.findViewById<TextView>(R.id.right_answer).visibility = View.GONE
        binding.answerLayout.findViewById<TextView>(R.id.question_index).text = "第${vm.question_index}题"
        binding.answerLayout.findViewById<TextView>(R.id.question_title).text = q.title
        AnimateUtils.runAlphaIn(binding.answerLayout.findViewById<TextView>(R.id.question_index), 1000)
        AnimateUtils.runAlphaIn(binding.answerLayout.findViewById<TextView>(R.id.question_title), 1000)
        // Options a1 to a4 map to chooseList 0 to 3; an empty option is hidden, so a question can
        // have fewer than four choices.
        for ((i, option) in listOf(q.a1, q.a2, q.a3, q.a4).withIndex()) {
            chooseList[i].setBackgroundResource(R.drawable.sjdt_item_background)
            // Resource 0 clears the answer icons left from the previous question.
            chooseList[i].findViewById<ImageView>(R.id.my_icon).setImageResource(0)
            chooseList[i].findViewById<ImageView>(R.id.other_icon).setImageResource(0)
            chooseList[i].findViewById<TextView>(R.id.question_content).text = option
            chooseList[i].visibility = if (TextUtils.isEmpty(option)) View.GONE else View.VISIBLE
            AnimateUtils.runAlphaIn(chooseList[i], 400)
        }
    }

    @Subscribe(priority = 1,threadMode = ThreadMode.POSTING)
    fun createRoomCallback(event: CreateRoomEvent){
        MicroTalk.closeProgress()

        initSchedule()
        // A friend who joins may find the first question already being sent.
        if (event.data.battle.status == Config.FRIEND_BATTLE_STATUS.SENDING)
            senceChanged(FriendBattleSenceChangeEvent(Config.FRIEND_BATTLE_ACTION.ACTION_TO_SENDING))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is swallowed in every phase but READY, FINISH included, so after a battle the
        // screen is left through the cancel button.
        if (keyCode == KeyEvent.KEYCODE_BACK && status != Config.BATTLE_STATUS.READY)
            return true
        return super.onKeyDown(keyCode, event)
    }

    /**
     * index runs from 0 to 3, following chooseList order. Only the first answer made during
     * ANSWERING is scored, coloured and sent; any other tap is ignored.
     */
    fun myAnswer(index: Int) {
        if(!isMyAnswer && status == Config.BATTLE_STATUS.ANSWERING) {
            // Points are the elapsed milliseconds times 1.125, truncated and capped at 10: at 4 ms
            // this gives 4, and from 9 ms on it gives 10.
            if(vm.question?.isRight(index) == 1) {
                val currentT = System.currentTimeMillis()
                val p = (currentT - vm.startAnswerTime) * 1.125f
                val point = Math.min(10, p.toInt())
                // Animates the user's total from its old value to the new one before the field is
                // updated.
                AnimateUtils.runTextNumber(binding.answerLayout.findViewById<TextView>(R.id.my_number),myPointTotal,myPointTotal+point)
                myPointTotal += point
            }
            // Right or wrong is decided by comparing with toIntAnswer, separately from the isRight
            // check that scored the points.
            if(index != vm.question!!.toIntAnswer()) {
                vm.myWrongs++
                chooseList[index].setBackgroundResource(R.drawable.sjdt_item_wrong_background)
                chooseList[index].findViewById<ImageView>(R.id.my_icon).setImageResource(R.drawable.answer_wrong)
                SoundPlayUtils.play(Config.SOUND.ANSWER_WRONG)
            }else {
                vm.myRights ++
                chooseList[index].setBackgroundResource(R.drawable.sjdt_item_right_background)
                chooseList[index].findViewById<ImageView>(R.id.my_icon).setImageResource(R.drawable.answer_right)
                SoundPlayUtils.play(Config.SOUND.ANSWER_RIGHT)
            }
            // Set after scoring so any later tap on this question falls into the else branch.
            isMyAnswer = true
        } else {
            // Ignored taps return here, before anything is sent.
            return
        }
        // Sends the chosen index for the current question with the stored user id.
        vm.answer(vm.question!!,DbManager.INSTANCE!!.userId!!,index)
        LogUtils.d("aaaa => $isOtherAnswer,${System.currentTimeMillis()-vm.startAnswerTime}")
        //对方已作答时停顿1.5秒后进入休息阶段
        if(isOtherAnswer && (System.currentTimeMillis() - vm.startAnswerTime)/1000f < 8){
            Scheduler.delay({
                binding.answerLayout.findViewById<TextView>(R.id.progress_text).text = "0"
                binding.answerLayout.findViewById<ArcProgress>(R.id.answer_progress).progress = 0
                // Setting REST here makes the later ACTION_TO_REST branch a no-op, so it also
                // skips the right-answer reveal.
                status = Config.BATTLE_STATUS.REST
                // Needs otherAnswer to hold a valid index when the delay ends.
                showOtherAnswer()
                startRestTime = System.currentTimeMillis()
            },1500)
        }
    }

    /**
     * Marks the opponent's choice; requires otherAnswer between 0 and 3 and a current question.
     */
    fun showOtherAnswer(){
        if(vm.question!!.toIntAnswer() != otherAnswer) {
            chooseList[otherAnswer].setBackgroundResource(R.drawable.sjdt_item_wrong_background)
            chooseList[otherAnswer].findViewById<ImageView>(R.id.other_icon).setImageResource(R.drawable.answer_wrong)
        }else {
            chooseList[otherAnswer].setBackgroundResource(R.drawable.sjdt_item_right_background)
            chooseList[otherAnswer].findViewById<ImageView>(R.id.other_icon).setImageResource(R.drawable.answer_right)
            // The opponent's total animates only on a right answer, up to otherPointTotal, which
            // already holds otherPoint.
            AnimateUtils.runTextNumber(binding.answerLayout.findViewById<TextView>(R.id.other_number),otherPointTotal-otherPoint,otherPointTotal)
        }
    }

    /**
     * Stops the timer, the confirm button's animator and the music, then asks other screens to
     * refresh the user.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this::timer.isInitialized)
            timer.cancel()
        (binding.answerLayout.findViewById<TextView>(R.id.confirm).tag as? ValueAnimator)?.cancel()
        MediaUtils.stop()
        EventBus.getDefault().post(RefreshUserEvent())
    }

    /**
     * Adds one JumpingSpan per character, each offset by its position, on a 1,000 ms loop: for
     * five characters, waveStep is 1000 / 12 = 83 ms; for empty text no span is added.
     */
    private fun buildWavingSpans(sbb: SpannableStringBuilder, tv: TextView): Array<JumpingSpan?> {
        val spans =  arrayOfNulls<JumpingSpan>(tv.text.length)
        val loopDuration = 1000
        val waveStep = (loopDuration / (tv.text.length * 2.4f)).toInt()
        for (offset in 0 until tv.text.length) {
            val jumpingSpan = JumpingSpan(tv, loopDuration, offset, waveStep, 0.65f)
            sbb.setSpan(jumpingSpan, offset, offset + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spans[offset] = jumpingSpan
        }
        return spans
    }

    /**
     * Hides the question and options at alpha 0 so showQuestion's fade-in is what reveals them,
     * then fills in both players.
     */
    fun showSendPrepare(){
        binding.answerLayout.findViewById<ArcProgress>(R.id.answer_progress).setSuffixText("")
        binding.answerLayout.findViewById<TextView>(R.id.question_index).alpha = 0f
        binding.answerLayout.findViewById<TextView>(R.id.question_title).alpha = 0f
        binding.answerLayout.findViewById<View>(R.id.choose1).alpha = 0f
        binding.answerLayout.findViewById<View>(R.id.choose2).alpha = 0f
        binding.answerLayout.findViewById<View>(R.id.choose3).alpha = 0f
        binding.answerLayout.findViewById<View>(R.id.choose4).alpha = 0f
        binding.answerLayout.visibility = View.VISIBLE
        binding.answerLayout.findViewById<TextView>(R.id.answer_my_name).text = self.user_name
        // With no head image, sex 0 loads the male default and any other value the female one.
        if(TextUtils.isEmpty(self.head_img)) {
            if(self.sex == 0)
                Glide.with(this)
                    .load(R.drawable.default_man)
                    .apply(RoundConerFactory.getRoundOptions(this@FriendPkActivity.binding.root.context))
                    .into(binding.answerLayout.findViewById<ImageView>(R.id.answer_my_head_img))
            else
                Glide.with(this)
                    .load(R.drawable.default_woman)
                    .apply(RoundConerFactory.getRoundOptions(this@FriendPkActivity.binding.root.context))
                    .into(binding.answerLayout.findViewById<ImageView>(R.id.answer_my_head_img))
        }else
            Glide.with(this)
                .load(self.head_img)
                .apply(RoundConerFactory.getRoundOptions(this@FriendPkActivity))
                .into(binding.answerLayout.findViewById<ImageView>(R.id.answer_my_head_img))


        // otherUser comes from splitPlayerInfo, which senceChanged runs just before this; if it is
        // null, the name is null and the female default is loaded.
        binding.answerLayout.findViewById<TextView>(R.id.answer_other_name).text = otherUser?.user_name
        if(TextUtils.isEmpty(otherUser?.head_img)) {
            if(otherUser?.sex == 0)
                Glide.with(this)
                    .load(R.drawable.default_man)
                    .apply(RoundConerFactory.getRoundOptions(this@FriendPkActivity))
                    .into(binding.answerLayout.findViewById<ImageView>(R.id.answer_other_head_img))
            else
                Glide.with(this)
                    .load(R.drawable.default_woman)
                    .apply(RoundConerFactory.getRoundOptions(this@FriendPkActivity))
                    .into(binding.answerLayout.findViewById<ImageView>(R.id.answer_other_head_img))
        }else
            Glide.with(this)
                .load(otherUser?.head_img)
                .apply(RoundConerFactory.getRoundOptions(this@FriendPkActivity))
                .into(binding.answerLayout.findViewById<ImageView>(R.id.answer_other_head_img))
    }

    /**
     * result 0 is a win and 1 a loss; the server gets the opposite coding, 1 for a win.
     */
    fun showFinish(result: Int) {
        LogUtils.d("showFinish => $result")
        // The opponent must already be known, or the !! throws.
        vm.postResult(if(result == 0) 1 else 0,otherUser!!.user_id)

        MediaUtils.stop()
        // Cached user whose balance is shown at the end; a missing cache shows the text null.
        val dbUser = DbManager.INSTANCE!!.cacheUser
        binding.answerLayout.findViewById<LinearLayout>(R.id.answering_layout).visibility = View.GONE
        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).visibility = View.VISIBLE
        if(result == 0) {
            // Win shows the looping cup animation and the success image; the else branch shows the
            // lose animation and the fail image.
            binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<LottieAnimationView>(R.id.anim).imageAssetsFolder = "lottie/"
            binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<LottieAnimationView>(R.id.anim).setAnimation("cup.json")
            binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<LottieAnimationView>(R.id.anim).speed=0.8f
            binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<LottieAnimationView>(R.id.anim).loop(true)
            binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<ImageView>(R.id.result).setImageResource(R.drawable.tiaozhan_success)
        }
        else {
            binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<LottieAnimationView>(R.id.anim).imageAssetsFolder = "lottie/"
            binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<LottieAnimationView>(R.id.anim).setAnimation("lose.json")
            binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<LottieAnimationView>(R.id.anim).speed=0.8f
            binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<LottieAnimationView>(R.id.anim).loop(true)
            binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<ImageView>(R.id.result).setImageResource(R.drawable.tiaozhan_fail)
        }
        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<LottieAnimationView>(R.id.anim).playAnimation()
        // The right-count and wrong-count rows slide in 100 ms and 300 ms after the screen opens,
        // one after the other.
        Scheduler.delay({
            AnimateUtils.runTranslationFromLeft(binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<LinearLayout>(R.id.dadui_layout),2000,null)
        },100)
        Scheduler.delay({
            AnimateUtils.runTranslationFromLeft(binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<LinearLayout>(R.id.dacuo_layout),2000,null)
        },300)
        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<TextView>(R.id.dadui).text = vm.myRights.toString()
        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<TextView>(R.id.dacuo).text = vm.myWrongs.toString()
        // Confirm restarts if the reward is already taken; with ads off it restarts without
        // fetching a reward; otherwise it loads a reward video for this result.
        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<TextView>(R.id.confirm).setOnClickListener {
            SoundPlayUtils.play(3)
            if(isRewarded)
                restart()
            else {
                if(!Config.showAd) {
                    ToastUtils.showToast(this@FriendPkActivity,"领取成功")
                    restart()
                }else
                    showRewardVedio(result)
            }
        }
        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<TextView>(R.id.cancel).setOnClickListener {
            SoundPlayUtils.play(3)
            finish()
        }


        // Posted so the bounce runs after the result image has been laid out.
        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<ImageView>(R.id.result).post {
            AnimateUtils.runScaleBounce(binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<ImageView>(R.id.result),1000,0.5f,0.5f)
        }

        Scheduler.delay({
            SoundPlayUtils.play(if(result == 0) Config.SOUND.ANSWER_RIGHT else Config.SOUND.ANSWER_WRONG)
        },200)
        // The returned animator is kept in the tag so restart and onDestroy can cancel it.
        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<TextView>(R.id.confirm).tag =
            AnimateUtils.runBounceInOut(binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<TextView>(R.id.confirm),1.1f,3000)
        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<TextView>(R.id.balance).text = dbUser?.balance.toString()
    }

    /**
     * Maps the tapped view back to its index 0 to 3; other views are ignored.
     */
    override fun onClick(v: View?) {
        if(v == binding.answerLayout.findViewById<View>(R.id.choose1))
            myAnswer(0)
        else if(v == binding.answerLayout.findViewById<View>(R.id.choose2))
            myAnswer(1)
        else if(v == binding.answerLayout.findViewById<View>(R.id.choose3))
            myAnswer(2)
        else if(v == binding.answerLayout.findViewById<View>(R.id.choose4))
            myAnswer(3)
    }

    /**
     * Shows progress and requests one vertical reward video, tagging the request with the user id
     * and with isWin=1 for a win or 0 for a loss.
     */
    fun showRewardVedio(result: Int) {
        MicroTalk.showProgress(this)
        var mTTAdManager = TTAdSdk.getAdManager()
        var userId = DbManager.INSTANCE!!.userId
        val mTtAdNative = mTTAdManager.createAdNative(this)
        val ttReward_slc = AdSlot.Builder()
            .setCodeId(Config.TTA.REWARD)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setImageAcceptedSize(1080, 1920)
            .setRewardName("金币")
            .setRewardAmount(1)
            .setUserID(userId)
            .setMediaExtra("isWin=${if(result == 0) 1 else 0}")
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
        mTtAdNative.loadRewardVideoAd(ttReward_slc, RewardVideoAdLoadListener(this))
    }

    /**
     * Fetches the user on the io scheduler and handles the reply on the main thread, saving it and
     * switching the finish buttons to their after-reward text.
     */
    fun requestUserInfo(){
        RetrofitManager.instance.create(UserService::class.java).requestUserInfo(DbManager.INSTANCE?.dbUserId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val resp = JSONObject.parseObject(it, RequestUserInfoResp::class.java)
                DbManager.INSTANCE?.insertUser(resp.data)
                EventBus.getDefault().post(RefreshUserEvent())
                isRewarded = true
                // last_reward must be a decimal integer; parseInt throws otherwise.
                reward = Integer.parseInt(resp.data.last_reward)
                binding.answerLayout.findViewById<TextView>(R.id.confirm).text = "获得${reward}金币,再来一局"
                binding.answerLayout.findViewById<TextView>(R.id.cancel).text = "休息一会"
                ToastUtils.showToast(this,R.drawable.big_gold,"本次获得：${resp.data.last_reward}金币")
            },{
                it.printStackTrace()
                ToastUtils.showToast(this, "网络错误，请稍后重试")
            })
    }

    /**
     * Resets the view model and every battle field for another round in the same room; the timer
     * is not restarted and keeps polling.
     */
    fun restart() {
        vm.myWrongs = 0
        vm.myRights = 0
        vm.otherNumber = 0
        vm.myNumber = 0
        vm.question = null
        vm.startAnswerTime = 0
        vm.question_index = 0
        status = Config.BATTLE_STATUS.READY
        startMathingTime = 0
        startRestTime = 0
        startAnswerPrepareTime = 0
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
        // Hides the result and cancels the confirm button's animator, then restores the pre-reward
        // button texts.
        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).visibility = View.GONE
        (binding.answerLayout.findViewById<TextView>(R.id.confirm).tag as? ValueAnimator)?.cancel()
        status = Config.BATTLE_STATUS.READY
        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<TextView>(R.id.confirm).text = "领取奖励"
        binding.answerLayout.findViewById<LinearLayout>(R.id.finish_layout).findViewById<TextView>(R.id.cancel).text = "忍痛放弃"
        binding.answerLayout.findViewById<LinearLayout>(R.id.answering_layout).visibility = View.VISIBLE
        // Back to the room's waiting screen.
        binding.answerLayout.visibility = View.GONE
        // initView appends, so the list is emptied first to keep exactly four entries.
        chooseList = mutableListOf()
        initView()
    }

    /** The answer's reply holds the room's snapshot, which may have moved on to the rest. */
    @Subscribe(priority = 1,threadMode = ThreadMode.POSTING)
    fun answerCallback(event: FriendAnswerResp){
        // The reply may already show the room in its rest phase, so the view model re-checks the
        // state at once.
        vm.statusChange()
   }

    /**
     * Decides which side the local user is on by comparing the starter's id with self, then copies
     * the user1 fields to that side and the user2 fields to the other.
     */
    fun splitPlayerInfo() {
        val elem = vm.curBattleElement!!
        val battle = vm.curBattleElement!!.battle
        // The starter's data goes to user1 and the receiver's to user2; otherUser is always the
        // side that is not self.
        if(elem.startUser.user_id.equals(self.user_id)) {
            playerSelf = PlayerInfo()
            playerSelf!!.nickName = battle.user1_name
            playerSelf!!.sex = elem.startUser.sex
            playerSelf!!.headImg = battle.user1_head_img
            playerSelf!!.answer = battle.user1_answer
            playerSelf!!.right_total = battle.user1_right_total
            playerSelf!!.cur_answer_point = battle.user1_cur_point
            playerSelf!!.answer_point = battle.user1_answer_point
            playerSelf!!.right_total = battle.user1_right_total

            otherUser = elem.receptUser
            playerOther = PlayerInfo()
            playerOther!!.nickName = battle.user2_name
            playerOther!!.sex = elem.receptUser.sex
            playerOther!!.headImg = battle.user2_head_img
            playerOther!!.answer = battle.user2_answer
            playerOther!!.right_total = battle.user2_right_total
            playerOther!!.cur_answer_point = battle.user2_cur_point
            playerOther!!.answer_point = battle.user2_answer_point
            playerOther!!.right_total = battle.user2_right_total
        }else {
            otherUser = elem.startUser
            playerOther = PlayerInfo()
            playerOther!!.nickName = battle.user1_name
            playerOther!!.sex = elem.startUser.sex
            playerOther!!.headImg = battle.user1_head_img
            playerOther!!.answer = battle.user1_answer
            playerOther!!.right_total = battle.user1_right_total
            playerOther!!.cur_answer_point = battle.user1_cur_point
            playerOther!!.answer_point = battle.user1_answer_point
            playerOther!!.right_total = battle.user1_right_total

            playerSelf = PlayerInfo()
            playerSelf!!.nickName = battle.user2_name
            playerSelf!!.sex = elem.receptUser.sex
            playerSelf!!.headImg = battle.user2_head_img
            playerSelf!!.answer = battle.user2_answer
            playerSelf!!.right_total = battle.user2_right_total
            playerSelf!!.cur_answer_point = battle.user2_cur_point
            playerSelf!!.answer_point = battle.user2_answer_point
            playerSelf!!.right_total = battle.user2_right_total
        }
    }

    /**
     * Loads a rounded head image, falling back to the male default for sex 0 and the female one
     * for any other value when headImg is empty.
     */
    fun loadHeadImage(imgView: ImageView,headImg: String,sex: Int) {
        if(TextUtils.isEmpty(headImg))
            if(sex == 0)
                Glide.with(this)
                    .load(R.drawable.default_man)
                    .apply(RoundConerFactory.getRoundOptions(binding.root.context))
                    .into(imgView)
            else
                Glide.with(this)
                    .load(R.drawable.default_woman)
                    .apply(RoundConerFactory.getRoundOptions(binding.root.context))
                    .into(imgView)
        else
            Glide.with(this)
                .load(headImg)
                .apply(RoundConerFactory.getRoundOptions(this))
                .into(imgView)
    }

    /**
     * One side's view of the room snapshot, filled by splitPlayerInfo; answer -1 means no answer
     * yet, the same convention as otherAnswer.
     */
    class PlayerInfo {
        var nickName : String = ""
        var sex : Int = 0
        var headImg : String = ""
        var answer : Int = -1
        var answer_point : Int = 0
        var cur_answer_point : Int = 0
        var right_total : Int = 0
    }

}
