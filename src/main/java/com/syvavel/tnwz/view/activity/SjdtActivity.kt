/*
 * Runs a quiz screen that shows one multiple-choice question at a time, posts the chosen answer
 * through the view model and shows the graded result when a reply event arrives. onCreate reads an
 * optional category and asks the view model for random questions, either from all questions or
 * from that category; the SjdtLoadQuestionEvent reply then shows the first one. Tapping an option
 * sets choose_index and isAnswerChoose, the confirm button posts the answer, and SjdtAnswerEvent
 * updates the tallies and calls showAnswerResult. The flags isAnswerChoose and isAnswerPost
 * together decide what the confirm button does on each tap.
 */
package com.syvavel.tnwz.view.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.privetra.microtalk.eventbus.ToastEvent
import com.privetra.microtalk.scheduler.Scheduler
import com.privetra.microtalk.utils.LogUtils
import com.privetra.microtalk.utils.ToastUtils
import com.syvavel.tnwz.R
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.databinding.SjdtActivityBinding
import com.syvavel.tnwz.event.RefreshUserEvent
import com.syvavel.tnwz.event.SjdtAnswerEvent
import com.syvavel.tnwz.event.SjdtLoadQuestionEvent
import com.syvavel.tnwz.model.Category
import com.syvavel.tnwz.utils.SoundPlayUtils
import com.syvavel.tnwz.utils.Tools
import com.syvavel.tnwz.view.dialog.AnswerFinishDialog
import com.syvavel.tnwz.view.elastic.ElasticTextView
import com.syvavel.tnwz.viewmodel.SjdtActivityViewModel
import com.syvavel.tnwz.wxapi.WxMain
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SjdtActivity : BaseActivity<SjdtActivityBinding>() {

    lateinit var vm: SjdtActivityViewModel
    var category: Category? = null
    /**
     * Index into vm.questions of the current question; showAnswerResult advances it right after
     * grading, so while a result is on screen it already points at the next question.
     */
    var question_index = 0
    /**
     * True while an option is selected and not yet posted; confirm posts an answer only while this
     * is set.
     */
    var isAnswerChoose = false
    /**
     * -1 means no option chosen; 0 to 3 match choose1 to choose4 and the positions in chooseList.
     */
    var choose_index = -1
    /**
     * Filled by initView in option order, so a list position equals the answer index passed to
     * chooseAnswer.
     */
    var chooseList = mutableListOf<View>()

    var isKeyBackPressed = false

    /**
     * Set once a result is shown; it blocks chooseAnswer and makes the next confirm tap load the
     * next question.
     */
    var isAnswerPost = false

    /**
     * Running totals from answerEvent, shown in the finish dialog.
     */
    var goldTotal = 0
    var rightTotal = 0
    var wrongTotal = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this extra, category stays null and initView asks for random questions from all
        // categories.
        if (intent.hasExtra(Config.INTENT.CATEGORY_DATA)) {
            category = intent.getSerializableExtra(Config.INTENT.CATEGORY_DATA) as Category?
        }
        binding.lifecycleOwner = this
        val factory = SjdtActivityViewModel.ViewModelFactory(application)
        binding.vm = ViewModelProvider(this, factory)
            .get(this::class.java.simpleName, SjdtActivityViewModel::class.java)
        // Must be assigned before initView, which calls the fetch methods on it.
        vm = binding.vm!!
        initView()
        initEvent()
    }

    override fun getLayoutResId(): Int {
        return R.layout.sjdt_activity
    }

    /**
     * Only requests questions here; options are filled later, when SjdtLoadQuestionEvent reaches
     * loadedQuestions. restart calls this again after emptying chooseList, so the list keeps
     * exactly four views.
     */
    fun initView() {
        binding.loadingView.showLoading()
        if (category == null) {
            binding.bigTitle.text = "随机答题"
            vm.fetchRandQuestions()
        } else {
            binding.bigTitle.text = category?.category_name
            // Both the category and its id are asserted non-null, and the id is converted with
            // toInt.
            vm.fetchRandCategoryQuestions(category!!.category_id!!.toInt())
        }
        chooseList.add(binding.choose1)
        chooseList.add(binding.choose2)
        chooseList.add(binding.choose3)
        chooseList.add(binding.choose4)
        val gold = binding.gold
        gold.setImageAssetsFolder("lottie/")
        gold.setAnimation("gold.json")
        gold.speed = 0.8f //设置动画播放速度
        gold.scaleX = 1.5f
        gold.scaleY = 1.5f
        gold.loop(true)
        gold.playAnimation()
        refreshGold()
        binding.back.setOnClickListener {
            finish()
        }
        // wzLayout is hidden when either check fails; share is hidden only by the first one.
        if (Config.showProduct == false) {
            binding.share.visibility = View.GONE
            binding.wzLayout.visibility = View.GONE
        }
        if (!Tools.isCanShowWz(this)) {
            binding.wzLayout.visibility = View.GONE
        }
    }

    fun refreshGold() {
        // Both DbManager.INSTANCE and its cached user are asserted non-null; called at start and
        // after every graded answer.
        val dataUser = DbManager.INSTANCE!!.cacheUser!!
        binding.curGold.text = "金币:${dataUser.balance.toString()}"
        binding.tili.text = "体力值:${dataUser.energy.toString()}/${dataUser.max_energy}"
    }

    /**
     * Resets the per-question flags and hides the result panels, then fills the options for
     * vm.questions[question_index].
     */
    fun startQuestion() {
        isAnswerChoose = false
        isAnswerPost = false
        binding.rateLayout.visibility = View.GONE
        binding.rightLayout.visibility = View.GONE
        runAlphaIn(binding.title, 1000)
        var question = vm.questions[question_index]
        LogUtils.d("startQuestion === $question")
        binding.title.text = question.title
        binding.choose1.visibility = View.VISIBLE
        binding.choose2.visibility = View.VISIBLE
        binding.choose3.visibility = View.VISIBLE
        binding.choose4.visibility = View.VISIBLE
        // A question with empty a3 or a4 shows fewer options; with both empty, only choose1 and
        // choose2 stay visible.
        if (TextUtils.isEmpty(question.a4)) {
            binding.choose4.visibility = View.GONE
        }
        if (TextUtils.isEmpty(question.a3)) {
            binding.choose3.visibility = View.GONE
        }
        binding.choose1.isSelected = false
        binding.choose2.isSelected = false
        binding.choose3.isSelected = false
        binding.choose4.isSelected = false

        binding.choose1.setBackgroundResource(R.drawable.sjdt_item_background)
        binding.choose2.setBackgroundResource(R.drawable.sjdt_item_background)
        binding.choose3.setBackgroundResource(R.drawable.sjdt_item_background)
        binding.choose4.setBackgroundResource(R.drawable.sjdt_item_background)

        // Clears the right or wrong mark that showAnswerResult left on the previous question.
        binding.choose1.findViewById<ImageView>(R.id.icon).setImageResource(0)
        binding.choose2.findViewById<ImageView>(R.id.icon).setImageResource(0)
        binding.choose3.findViewById<ImageView>(R.id.icon).setImageResource(0)
        binding.choose4.findViewById<ImageView>(R.id.icon).setImageResource(0)

        binding.choose1.findViewById<TextView>(R.id.question_content)
            .text = question.a1
        binding.choose2.findViewById<TextView>(R.id.question_content)
            .text = question.a2
        binding.choose3.findViewById<TextView>(R.id.question_content)
            .text = question.a3
        binding.choose4.findViewById<TextView>(R.id.question_content)
            .text = question.a4
        binding.title.alpha = 0f
        binding.choose1.alpha = 0f
        binding.choose2.alpha = 0f
        binding.choose3.alpha = 0f
        binding.choose4.alpha = 0f
        // Staggers the slide-in by 100 ms per option: choose1 at 0 ms, choose2 at 100, choose3 at
        // 200, choose4 at 300.
        chooseList.forEachIndexed { index, view ->
            Scheduler.delay({
                runTranslationFromLeft(chooseList[index])
            }, (index * 100).toLong())
        }
        binding.rightTimes.text = "答对次数:${question.answer_right_times}"
        binding.wrongTimes.text = "答错次数:${question.answer_wrong_times}"
    }


    fun initEvent() {
        binding.choose1.setOnClickListener({
            LogUtils.d("binding.choose1 onclick ${binding.choose1.isSelected}")
            chooseAnswer(0)
        })
        binding.choose2.setOnClickListener({
            chooseAnswer(1)
        })
        binding.choose3.setOnClickListener({
            chooseAnswer(2)
        })
        binding.choose4.setOnClickListener({
            chooseAnswer(3)
        })
        binding.share.setOnClickListener {
            // The size check keeps the lookup in range after the last answer, when question_index
            // equals the number of questions.
            vm.questions?.let {
                if (it.size > question_index) {
                    val title = it[question_index].title
                    WxMain.initShareMenu(this, title)
                    WxMain.showMenuPopup(this, binding.root)
                }
            }
        }
        // Two states: with an option chosen and not yet posted, the tap posts it; after a result
        // is shown, it loads the question at the already advanced index. While a reply is pending
        // neither flag is set and the tap does nothing.
        binding.confirm.setOnClickListener() {
            if (isAnswerChoose) {
                // isAnswerChoose can be set again by answerEvent when energy runs out, so the
                // index is checked here as well.
                if (choose_index < 0) {
                    ToastUtils.showToast(this, "请选择答案")
                    return@setOnClickListener
                }

                val question = vm.questions[question_index]
                val userId = DbManager.INSTANCE!!.userId
                // Until the reply comes, a second tap posts nothing.
                isAnswerChoose = false
                vm.answer(question, userId!!, choose_index)
            } else if (isAnswerPost) {
                binding.confirm.text = "提交答案"
                startQuestion()
            }

        }
    }

    // 两秒内再次按返回键才退出
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The first back press sets the flag, consumes the key and clears the flag after 2000 ms;
        // a second press within that window goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isKeyBackPressed) {
                return super.onKeyDown(keyCode, event)
            } else {
                isKeyBackPressed = true
            }
            Scheduler.delay({
                isKeyBackPressed = false
            }, 2000L)
            ToastUtils.showToast(this, "再点一次退出")
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Marks only the view at index as selected; an index of -1 clears every selection and leaves
     * isAnswerChoose unchanged.
     */
    fun chooseAnswer(index: Int) {
        if (isAnswerPost)
            return
        choose_index = index
        chooseList.forEachIndexed { i, item ->
            item.isSelected = false
            if (index == i) {
                item.isSelected = true
            }
        }
        if (index >= 0) {
            isAnswerChoose = true
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setWindowBlackStatusBarColor()
    }

    /**
     * Fades v from 0 to 1 over duration milliseconds, slowing down toward the end.
     */
    fun runAlphaIn(v: View, duration: Int) {
        v.alpha = 0f
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.duration = duration.toLong()
        valueAnimator.addUpdateListener {
            v.alpha = it.animatedValue as Float
        }
        valueAnimator.start()
    }

    fun runTranslationFromLeft(v: View) {
        // Starts 80 percent of the width to the left; for a width of 500, distance is -400, so
        // alpha is 0 at -400, 0.5 at -200 and 1 at 0. A view not yet laid out has width 0, and the
        // check below then sets alpha to 1 instead of dividing by zero.
        val distance = (v.width * -0.8f).toInt()
        val valueAnimator = ValueAnimator.ofFloat(distance.toFloat(), 0f)
        valueAnimator.interpolator = OvershootInterpolator(1.5f)
        valueAnimator.duration = 800
        valueAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            v.translationX = value
            // 随位移从左侧淡入
            v.alpha = if (distance == 0) 1f else 1f - value / distance
        }
        valueAnimator.start()
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * Compares choose_index with the index from toIntAnswer. On a wrong pick, the chosen option
     * gets the wrong background and icon and the correct option gets the right ones; on a correct
     * pick, only the right icon is set. Reads choose_index before the flags below change.
     */
    fun showAnswerResult() {
        val question = vm.questions[question_index]
        val intAnswer = question.toIntAnswer()
        findViewById<ElasticTextView>(R.id.confirm).text = "下一题"
        if (choose_index != intAnswer) {
            chooseList[choose_index].setBackgroundResource(R.drawable.sjdt_item_wrong_background)
            chooseList[intAnswer].setBackgroundResource(R.drawable.sjdt_item_right_background)
            chooseList[intAnswer].findViewById<ImageView>(R.id.icon)
                .setImageResource(R.drawable.answer_right)
            chooseList[choose_index].findViewById<ImageView>(R.id.icon)
                .setImageResource(R.drawable.answer_wrong)
            if (Tools.isCanShowWz(this)) {
                SoundPlayUtils.play(Config.SOUND.ANSWER_WRONG)
            }
        } else {
            chooseList[choose_index].findViewById<ImageView>(R.id.icon)
                .setImageResource(R.drawable.answer_right)
            if (Tools.isCanShowWz(this)) {
                SoundPlayUtils.play(Config.SOUND.ANSWER_RIGHT)
            }
        }
        binding.rateLayout.visibility = View.VISIBLE
        binding.rightLayout.visibility = View.VISIBLE
        binding.rightAnswer.text = question.answer
        // Advancing here means the next startQuestion, run by the confirm button, shows the
        // following question.
        question_index += 1
        isAnswerPost = true
        isAnswerChoose = false
        chooseAnswer(-1)
        refreshGold()

        LogUtils.d("question_index = $question_index")
        // Once the advanced index reaches the limit, the dialog shows the totals and finishes the
        // screen when closed; confirm is hidden so no further question can start.
        if (question_index >= Config.QUESTION.MAX_QUERSTION_IN_SJDT) {
            LogUtils.d("AnswerFinishDialog show")
            AnswerFinishDialog(this).show(goldTotal, rightTotal, wrongTotal) {
                finish()
            }
            findViewById<ElasticTextView>(R.id.confirm).visibility = View.GONE
        }
    }


    /**
     * POSTING runs this on the thread that posted the event, and the method updates views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    fun answerEvent(event: SjdtAnswerEvent) {
        LogUtils.d("answerEvent = ${event.status}")
        // Returning before showAnswerResult with isAnswerChoose set again keeps the question
        // unchanged, so the same answer can be submitted again.
        if (event.status == Config.RESP.ENERGY_EMPTY) {
            ToastUtils.showToast(this, "体力不足，无法继续答题")
            isAnswerChoose = true
            return
        }
        LogUtils.d("answerEvent2 = ${event.result}")
        // A result of 1 counts as correct and adds the reward to goldTotal; any other value counts
        // as wrong.
        if (event.result == 1) {
            rightTotal++
            goldTotal += event.reward
            if (Tools.isCanShowWz(this)) com.syvavel.tnwz.utils.ToastUtils.showToast(
                this,
                R.drawable.emoji_nice,
                "回答正确,奖励${event.reward}金币"
            )
        } else {
            wrongTotal++
            if (Tools.isCanShowWz(this)) com.syvavel.tnwz.utils.ToastUtils.showToast(
                this,
                R.drawable.emoji_bad,
                "您答错啦"
            )
        }
        showAnswerResult()
    }

    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    fun loadedQuestions(event: SjdtLoadQuestionEvent) {
        // Starts at question_index, which is 0 for a fresh load.
        binding.loadingView.showContent(true)
        startQuestion()
    }

    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    fun showToast(event: ToastEvent) {
        // Shows every ToastEvent. chooseAnswer then reselects the current option and, if one is
        // chosen and no result is shown, sets isAnswerChoose again.
        ToastUtils.showToast(
            this,
            event.message
        )
        // A failed answer leaves its choice to be submitted again.
        chooseAnswer(choose_index)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops receiving events, then posts RefreshUserEvent so other subscribers can reload user
        // data after the answers given here.
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().post(RefreshUserEvent())
    }

    /**
     * Clears all quiz state and runs initView again. Since category becomes null, the new set is
     * always random questions from all categories. chooseList is emptied first because initView
     * appends four views; otherwise the list would grow to eight.
     */
    fun restart() {
        vm.questions = mutableListOf()
        category = null
        question_index = 0
        choose_index = -1
        chooseList = mutableListOf()
        isAnswerPost = false
        isAnswerChoose = false
        goldTotal = 0
        rightTotal = 0
        wrongTotal = 0
        // Restores the label and visibility that showAnswerResult changed on the last question.
        findViewById<ElasticTextView>(R.id.confirm).text = "提交答案"
        findViewById<ElasticTextView>(R.id.confirm).visibility = View.VISIBLE
        initView()
    }
}
