/*
 * Shows a quiz-statistics screen with three charts: daily answer counts for the last seven days as
 * a line, daily right-answer rates as bars, and answered categories as a pie, plus summary texts
 * and rating emojis under each. onViewReady binds the view model and EventBus, then onInit fills
 * the view model with random sample data and runs initChartData, initChart and updateChartData in
 * that order before asking the view model for real statistics. A StaticsFirstLoadEvent later
 * redraws the charts from view-model data when it is not a test load and switches the loading view
 * to content, empty or error. A LoginEvent runs an onInit that was skipped because no user was
 * registered yet.
 */
package com.syvavel.tnwz.view.fragment

import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.privetra.microtalk.config.Config
import com.privetra.microtalk.scheduler.Scheduler
import com.privetra.microtalk.utils.LogUtils
import com.privetra.microtalk.utils.SystemUtils
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.syvavel.tnwz.R
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.databinding.StaticsFragmentBinding
import com.syvavel.tnwz.event.LoginEvent
import com.syvavel.tnwz.event.StaticsFirstLoadEvent
import com.syvavel.tnwz.model.Analyse
import com.syvavel.tnwz.model.User
import com.syvavel.tnwz.utils.DateUtil
import com.syvavel.tnwz.utils.MathUtils
import com.syvavel.tnwz.view.chart.XBarAxisValueFormatter
import com.syvavel.tnwz.view.chart.XLineAxisValueFormatter
import com.syvavel.tnwz.view.chart.YBarAxisValueFormatter
import com.syvavel.tnwz.viewmodel.StaticsViewModel

import java.util.Date

import kotlin.math.max
import kotlin.math.min

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StaticsFragment : BaseFragment<StaticsFragmentBinding>() {

    lateinit var vm:StaticsViewModel
    /**
     * Set when onInit returns early because no user is registered; userLogin then runs onInit once
     * and clears the flag.
     */
    var needRefresh = false
    var mLineXAxisFormatter: XLineAxisValueFormatter? = null
    var lineDataSet: LineDataSet? = null
    var barDataSet: BarDataSet? = null
    var lineData: LineData? = null
    var barData: BarData? = null
    /**
     * Seven entries after a chart update, where x is the slot index: slot 0 is six days ago and
     * slot 6 is today. updateTips reads these values, so they must be rebuilt before it runs.
     */
    var lineYValues:ArrayList<Entry> = ArrayList()
    var barYValues:ArrayList<BarEntry> = ArrayList()
    /**
     * Integer copy of the bar values, appended on every updateChartData call and never cleared; in
     * this class it is read only by the debug log.
     */
    var barYValueBak:ArrayList<Int> = ArrayList()
    var lineYValueBak:ArrayList<Int> = ArrayList()
    /**
     * Each starts true and is cleared the first time its chart scrolls into view, so the entrance
     * animation from the scroll listener plays at most once per chart.
     */
    var isFirstBarShow:Boolean = true
    var isFirstPieShow:Boolean = true
    var mUser: User? = null
    var mBarXAxisFormatter: XBarAxisValueFormatter? = null

    override fun getLayoutRes(): Int {
        return R.layout.statics_fragment
    }

    override fun onInit() {
        // Charts need a registered user; without one, nothing is built and the work is deferred to
        // the next LoginEvent.
        if(!DbManager.INSTANCE!!.hasRegister()) {
            needRefresh = true
            return
        }
        // Order matters: addTestData fills the view-model lists, initChartData attaches empty data
        // sets to the charts, initChart styles the axes, and updateChartData then fetches those
        // data sets by index 0 and fills them from the lists.
        addTestData()
        initChartData()
        initChart()
        updateChartData(true)
        // Only starts the fetch; firstLoaded is the handler here that redraws the charts from
        // view-model data when the load is not a test.
        vm.fetchStatics();
        // A chart counts as reached once the top of its on-screen rectangle is at or above this
        // bottom edge of the screen.
        val screenHeight= SystemUtils.getScreenHeight(activity!!)
        binding!!.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
               val rect = Rect()
               // play each chart's animation once, when it first scrolls into view
               if(isFirstBarShow){
                   binding!!.barChat.getGlobalVisibleRect(rect);
                   if (rect.top <= screenHeight) {
                       LogUtils.d("startPlay animate")
                       isFirstBarShow = false
                       binding!!.barChat.animateY(1000)
                   }
               }

               if(isFirstPieShow){
                 binding!!.pieChart.getGlobalVisibleRect(rect)
                 if (rect.top <= screenHeight){
                     binding!!.pieChart.animateY(1000)
                     isFirstPieShow = false
                 }
               }
           })

    }

    override fun onViewReady() {
        // Registration here is paired with unregister in onDestroy; both handlers below receive
        // events only in between.
        EventBus.getDefault().register(this)
        binding!!.setLifecycleOwner(this)
        // The view model is keyed by this fragment's simple class name, and vm must be set here
        // before onInit uses it.
        binding!!.vm = ViewModelProvider(this, StaticsViewModel.ViewModelFactory(activity!!.application)).get(this::class.java.simpleName,StaticsViewModel::class.java)
        vm = binding!!.vm!!
        // The loading view stays up until firstLoaded picks content, empty or error.
        binding!!.loaddingView.showLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Fills the texts and emojis under all three charts from lineYValues, barYValues and the view
     * model's category data. dayBetween caps the divisor for the daily average; the trend texts
     * compare slots 4 to 6 (two days ago through today) with slots 1 to 3, so slot 0 is left out
     * of both windows.
     */
    fun updateTips(isTest: Boolean, dayBetween: Int){
       var now = Date()
       var userJoinTime = DateUtil.str2Date(DbManager.INSTANCE?.cacheUser?.create_time)
       // Whole days since the cached user's create_time, counted from 1. For example a user who
       // joined 30 hours ago gives 1 after truncation, plus 1 makes 2.
       var joinedDay = ((now.time - userJoinTime.time) / (1000 * 60 * 60 * 24)).toInt()
       joinedDay += 1
       // The average divides by the days the user could have answered, clamped to 1..dayBetween.
       // Joined 2 days ago with dayBetween 7 gives min(7, 2) = 2; joined 20 days ago gives 7.
       var showDay = max(1,min(dayBetween,joinedDay))
       // Sample data always covers the whole window, so a test load divides by all seven days
       // regardless of join date.
       if(isTest) showDay = 7
       var totalAnswer = 0
       for (lineEntry in lineYValues){
           totalAnswer += lineEntry.y.toInt()
       }
       // Integer division drops the fraction: 150 answers over 7 days gives 21, not 21.43.
       var avgAnswer = totalAnswer / showDay
       binding!!.lineBarTopText.setText("过去${7}天总共答题：${totalAnswer}题")
       binding!!.lineBarTopText2.setText("平均答题：${avgAnswer}题")
       var currentTotal = 0f
       for (i in 4..6)
           currentTotal += lineYValues!!.get(i).y;//近三天答题数
       var beforeTotal = 0f
        for (i in 1..3)
            beforeTotal += lineYValues!!.get(i).y;//前三天答题数

        // Both windows empty shows +0%; only the earlier window empty shows +100% because there is
        // no base to divide by; only the recent window empty shows -100%.
        if(MathUtils.isFloatZero(currentTotal) && MathUtils.isFloatZero(beforeTotal)){
            binding!!.lineBarTopText3.setText("近3天答题数：+0%")
        } else {
            if(MathUtils.isFloatZero(beforeTotal)){
                binding!!.lineBarTopText3.setText("近3天答题数：+100%")
            } else if(MathUtils.isFloatZero(currentTotal)){
                binding!!.lineBarTopText3.setText("近3天答题数：-100%")
            } else {
                if(currentTotal < beforeTotal) {
                    var compare = String.format("%.2f", (beforeTotal - currentTotal) / beforeTotal * 100 )
                    binding!!.lineBarTopText3.setText("近3天答题数：-${compare}%");
                } else {
                    // A rise is measured against the earlier window too. For example, before 30
                    // and current 45 gives (45-30)/30*100 = 50.00, shown as +50.00%.
                    var compare = String.format("%.2f", (currentTotal - beforeTotal) / beforeTotal * 100 )
                    binding!!.lineBarTopText3.setText( "近3天答题数：+${compare}%")
                }
            }
        }

        // Rating bands on the integer average: below 10, 10 to 49, and 50 or more, each with its
        // own bold text and emoji.
        if (avgAnswer < 10){
            val spannableString  = SpannableStringBuilder("扶我起来，我还能刷！");
            val bss = StyleSpan(Typeface.BOLD); // Span to make text bold
            spannableString.setSpan(bss, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding!!.lineChartEmoji.setImageResource(R.drawable.emoji_bad)
            binding!!.linePingjia.setText(spannableString)
        }
        else if (avgAnswer < 50) {
            val spannableString  = SpannableStringBuilder("状态不错，继续保持");
            val bss = StyleSpan(Typeface.BOLD); // Span to make text bold
            spannableString.setSpan(bss, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding!!.lineChartEmoji.setImageResource(R.drawable.emoji_nice)
            binding!!.linePingjia.setText(spannableString)
        }
        else {
            val spannableString  = SpannableStringBuilder("元气满满的学霸");
            val bss = StyleSpan(Typeface.BOLD); // Span to make text bold
            spannableString.setSpan(bss, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding!!.lineChartEmoji.setImageResource(R.drawable.emoji_normal)
            binding!!.linePingjia.setText(spannableString)
        }

         val now2 = Date();
        var myRightRateCount = 0
        var totalRate = 0
        var maxRate = 0
        var minRate = 100
        // maxRate includes zero days, while the average and minRate skip them. For rates 40, 0, 50
        // and 60 the average is 150 / 3 = 50, the maximum 60 and the minimum 40.
        for (analyse in barYValues){
            maxRate = max(maxRate,analyse.y.toInt())
            if(!MathUtils.isFloatZero(analyse.y)) {
                LogUtils.d("barEntry  => ${analyse.x}, y = ${analyse.y}")
                totalRate += analyse.y.toInt()
                myRightRateCount += 1
                minRate = min(minRate,analyse.y.toInt())
            }
        }
        // With no non-zero day the average is 0 instead of dividing by zero, which also puts it in
        // the lowest rating band below.
        val avgRate = if (myRightRateCount == 0) 0 else totalRate / myRightRateCount
        binding!!.zhuBarTopText.setText("${avgRate}%")
        binding!!.zhuBarTopText2.setText("${maxRate}%")

         currentTotal = 0f;
        for (i in 4..6) {
            currentTotal += barYValues!!.get(i).y;
            LogUtils.d("barChat 后三天 => ${barYValues!!.get(i).y}");
        }
         beforeTotal = 0f;
        for (i in 1..3){
            beforeTotal += barYValues!!.get(i).y;
            LogUtils.d("barChat 前三天 => ${barYValues!!.get(i).y}");
        }
        LogUtils.d("barChat => $currentTotal,$beforeTotal");
        // Same trend rule as for answers, but a recent window of zero with a non-zero earlier
        // window lands in the decrease branch and shows -100.00%.
        if((MathUtils.isFloatZero(currentTotal) && MathUtils.isFloatZero(beforeTotal))){
            binding!!.zhuBarTopText3.setText("近3天：+0%");
            // minRate starts at 100 and only drops on non-zero days, so it is forced to 0 here
            // when both windows are empty; otherwise a day with no data leaves it untouched.
            minRate = 0
        } else if(MathUtils.isFloatZero(beforeTotal)){
            binding!!.zhuBarTopText3.setText("近3天：+100%");
        } else if(currentTotal < beforeTotal) {
            var compare = String.format("%.2f", (beforeTotal - currentTotal) / beforeTotal * 100 )
            binding!!.zhuBarTopText3.setText("近3天：-${compare}%");
        } else {
            var compare = String.format("%.2f", (currentTotal - beforeTotal) / beforeTotal * 100 )
            binding!!.zhuBarTopText3.setText( "近3天：+${compare}%");
        }
        binding!!.zhuBarTopText4.setText("最低：${minRate}%")

        if (avgRate < 20){
            val spannableString  = SpannableStringBuilder("我不是不会，我只是粗心大意~");
            val bss = StyleSpan(Typeface.BOLD); // Span to make text bold
            spannableString.setSpan(bss, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding!!.barChatEmoji.setImageResource(R.drawable.emoji_bad)
            binding!!.barPingjia.setText(spannableString)
        }
        else if (avgRate < 60) {
            val spannableString  = SpannableStringBuilder("我真的只是随便答一答~");
            val bss = StyleSpan(Typeface.BOLD); // Span to make text bold
            spannableString.setSpan(bss, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding!!.barChatEmoji.setImageResource(R.drawable.emoji_nice)
            binding!!.barPingjia.setText(spannableString)
        }
        else {
            val spannableString  = SpannableStringBuilder("没错，我就是那么聪明~");
            val bss = StyleSpan(Typeface.BOLD); // Span to make text bold
            spannableString.setSpan(bss, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding!!.barChatEmoji.setImageResource(R.drawable.emoji_good)
            binding!!.barPingjia.setText(spannableString)
        }

        binding!!.pieBarTopText.setText("题型涉及${vm!!.categoryTotal}个题库")
        // The last entry of myCategories is labelled as the most answered one; an empty list
        // clears the label instead of indexing past the end.
        if(vm!!.myCategories.size == 0)
            binding!!.pieBarTopText2.setText("")
        else binding!!.pieBarTopText2.setText("回答最多的是：${vm!!.myCategories.get(vm!!.myCategories.size -1).category_name}")
        // Two or fewer answered categories pick the first text and emoji, three or more pick the
        // second.
        if(vm!!.myCategories.size <= 2){
            val spannableString  = SpannableStringBuilder("我就是要偏科！");
            val bss = StyleSpan(Typeface.BOLD); // Span to make text bold
            spannableString.setSpan(bss, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding!!.pieChartEmoji.setImageResource(R.drawable.emoji_nice)
            binding!!.piePingjia.setText(spannableString)
        }
        else {
            val spannableString  = SpannableStringBuilder("全能学霸已上线~");
            val bss = StyleSpan(Typeface.BOLD); // Span to make text bold
            spannableString.setSpan(bss, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding!!.pieChartEmoji.setImageResource(R.drawable.emoji_good)
            binding!!.piePingjia.setText(spannableString)
        }

    }


    /**
     * Appends sample entries to the view-model lists without clearing them first, so a second call
     * would double them.
     */
    fun addTestData(){
        val now1 = Date();
        // Eight days of sample data going back one day at a time from now. Only the seven most
        // recent fall inside the chart window.
        for (i in 0..7){
            var userAnalyse = Analyse();
            userAnalyse.create_time = DateUtil.formatDatetime(now1);
            // Random daily counts in the range 30 to 129, so the line chart is never flat with
            // sample data.
            userAnalyse.totalAnswerInDay =  (Math.random() * 100f + 30f).toInt()
            now1.setTime(now1.getTime() - 1000 * 60 * 60 * 24);
            vm!!.myAnswers.add(userAnalyse);
        }
        val now2 = Date();
        for (i in 0..7){
            var userAnalyse = Analyse();
            userAnalyse.create_time = DateUtil.formatDatetime(now2);
            // Random rates in the range 20 to 59, which keeps the sample average in the middle
            // rating band.
            userAnalyse.answerRate =  (20 + Math.random() * 40f).toInt()
            now2.setTime(now2.getTime() - 1000 * 60 * 60 * 24);
            vm!!.myRightRate.add(userAnalyse);
        }
        // The loop runs once and adds three fixed categories whose percents sum to 100, matching
        // categoryTotal of 3.
        for (i in 0..0){
            var userAnalyse = Analyse();
            userAnalyse.category =  1
            userAnalyse.category_name =  "体育"
            userAnalyse.percent = 23
            vm!!.myCategories.add(userAnalyse);
            var userAnalyse2 = Analyse();
            userAnalyse2.category =  2
            userAnalyse2.percent = 17
            userAnalyse2.category_name =  "文学"
            vm!!.myCategories.add(userAnalyse2);
            var userAnalyse3 = Analyse();
            userAnalyse3.category =  3
            userAnalyse3.percent = 60
            userAnalyse3.category_name =  "历史"
            vm!!.myCategories.add(userAnalyse3);
            vm!!.categoryTotal = 3
        }
    }
    /**
     * 更新折线图、柱状图和饼图数据
     */
    fun updateChartData(isTest: Boolean) {
        // Rebuilds the line and bar values for the last seven calendar days from the view-model
        // lists, rescales both charts, refreshes the pie from myCategories and then updates the
        // tips. It casts each chart's first data set, so initChartData must have run before.
        LogUtils.d("updateLineData ===> ")
        var data = FloatArray(7)
        var start = Date()
        var colors: MutableList<Int> = ArrayList()
        var now = Date();
        // i counts days back from today and index = 6 - i stores them oldest first: i = 6 goes to
        // slot 0 and i = 0 (today) to slot 6.
        for (i in 6 downTo 0) {
            val index = 6 - i
            data[index] = 0f
            // The day offset is computed as Int; at most 6 * 86,400,000 = 518,400,000, which is
            // within Int range.
            start.setTime(now.getTime() - 1000 * 60 * 60 * 24 * i)
            // A day with no matching record stays 0; when several records share a day, the last
            // one in the list wins.
            for (my in vm!!.myAnswers) {
                if(DateUtil.sameDay(DateUtil.str2Date(my.create_time,""),start))
                data[index] = my.totalAnswerInDay.toFloat()
            }
            colors.add(resources.getColor(R.color.line_color))
        }
        lineYValues = ArrayList()
        var maxValue = 0f
        for (i in 0..6) {
            lineYValues!!.add(Entry(i!!.toFloat(), data[i]))
            maxValue = maxValue.coerceAtLeast( data[i])
        }
        // The visible range gets 20% headroom above the highest point, for example 100 becomes
        // 120; an all-zero week uses a fixed range of 0 to 200.
        if( MathUtils.isFloatZero(maxValue)){
            maxValue = 200f
        } else maxValue *= 1.2f
        val set1 = binding!!.lineChat.data.getDataSetByIndex(0) as LineDataSet;
        set1!!.setValues(lineYValues)
        binding!!.lineChat.setVisibleYRange(0f, maxValue, YAxis.AxisDependency.LEFT)
        binding!!.lineChat.notifyDataSetChanged()
        binding?.lineChat?.animateY(1000)

        var data1 = FloatArray(7);
        var start1 = Date();
        val now1 = Date();
        // Same day-slot mapping as for the line chart, reading answerRate instead of the daily
        // count.
        for (i in 6 downTo 0) {
            val index = 6 - i;
            data1[index] = 0f;
            start1.setTime(now1.getTime() - 1000 * 60 * 60 * 24 * i)
            for (my in vm!!.myRightRate){
                if(DateUtil.sameDay(DateUtil.str2Date(my.create_time,""),start1))
                data1[index] = my.answerRate.toFloat()
            }
            LogUtils.d("柱状图 => $index = ${data1[5]}")
        }
        barYValues = ArrayList()
        maxValue = 0f;
        for (i in 0..6) {
            barYValues!!.add(BarEntry(i!!.toFloat(), data1[i]))
            barYValueBak!!.add(data1[i].toInt());
            maxValue = maxValue.coerceAtLeast( data1[i])
        }
        for(i in 0..6){
            LogUtils.d("updateBarData data === ${barYValueBak.get(i)}" );
        }
        // Same headroom rule as the line chart: a top rate of 55 gives a visible range up to 66.
        if( MathUtils.isFloatZero(maxValue)){
            maxValue = 200f
        } else maxValue *= 1.2f
        val set2 = binding!!.barChat.data.getDataSetByIndex(0) as BarDataSet;
        set2!!.setValues(barYValues)
        binding!!.barChat.setVisibleYRange(0f, maxValue, YAxis.AxisDependency.LEFT)
        binding!!.barChat.notifyDataSetChanged()
        binding?.barChat?.animateY(1000)

        // The pie data set keeps its identity; only its entries and colours are replaced, each
        // entry labelled with its category name and sized by its percent.
        val set3 = binding!!.pieChart.data.getDataSetByIndex(0) as PieDataSet;
        val list = ArrayList<PieEntry>()
        val list2 = ArrayList<Int>()
        for (i in 0 until vm!!.myCategories.size){
            list.add(PieEntry((vm!!.myCategories[i].percent).toFloat(), "" + vm!!.myCategories[i].category_name))
            LogUtils.d("update data => ${vm!!.myCategories.get(i).category}")
            // Colours are chosen by list position, not by category id, so the same category can
            // change colour if the list order changes.
            list2.add(getColorByCategory(i))
        }
        set3!!.setColors(list2)
        set3!!.setValues(list)
        set3!!.setDrawValues(true)

          // Runs after lineYValues and barYValues were replaced above, since the tips read those
          // lists.
          updateTips(isTest,7)

        binding!!.pieChart.notifyDataSetChanged();
        binding?.pieChart?.animateY(1000)
    }

    /**
     * Maps a slice position to a fixed colour. Positions without their own branch, including
     * anything above 15, fall to the else colour.
     */
    fun getColorByCategory( category_id: Int):Int{
        when(category_id){
            0 ->    return Color.parseColor("#00FF7F");
            1 ->    return  Color.parseColor("#9370DB");
            3 ->    return  Color.parseColor("#6A5ACD");

            4 ->    return  Color.parseColor("#1E90FF");

            5 ->    return  Color.parseColor("#87CEEB");
            6->    return  Color.parseColor("#FA8072");
            7->    return  Color.parseColor("#2F4F4F");

            8->    return  Color.parseColor("#556B2F");
            9->    return  Color.parseColor("#BDB76B");
            10->    return Color.parseColor("#FFF8DC");
            11->    return Color.parseColor("#FF4500");

            12->    return Color.parseColor("#FA8072");


            13->    return Color.parseColor("#696969");
            14->    return Color.parseColor("#00FF7F");
            15->    return Color.parseColor("#CD853F");
            else -> return Color.parseColor("#CD853F");
        }
    }
    /**
     * Creates the chart data objects with seven zero-valued slots for the line and bar charts, and
     * a pie data set from the current category percents with empty labels. updateChartData later
     * reuses these data sets by index 0 instead of creating new ones.
     */
    private fun initChartData() {
        var data = FloatArray(7)
        var start = Date()
        var colors: MutableList<Int> = ArrayList()
        var now = Date();
        for (i in 6 downTo 0) {
            val index = 6 - i
            data[index] = 0f
            start.setTime(now.getTime() - 1000 * 60 * 60 * 24 * i)
            data[index] = 0f
            colors.add(resources.getColor(R.color.line_color))
        }
        // The field lists are emptied in place here, while updateChartData replaces them with new
        // lists.
        lineYValues?.clear()
        for (i in 0..6) {
            lineYValues!!.add(Entry(i!!.toFloat(), data[i]))
            LogUtils.d("data === ${data!!.get(i)}")
        }
        // create a dataset and give it a type
        lineDataSet = LineDataSet(lineYValues, "")
        lineDataSet!!.lineWidth = 2f
        lineDataSet!!.setDrawFilled(true);
        lineDataSet!!.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        lineDataSet!!.fillDrawable = resources.getDrawable(R.drawable.line_gradient_bg_shape);
        lineDataSet!!.setColor(activity!!.resources.getColor(R.color.line_color))
        lineDataSet!!.form = Legend.LegendForm.NONE
        lineDataSet!!.setValueTextColors(colors)
        // Zero-valued points show no label, so days without answers are left blank instead of
        // showing 0.
        lineDataSet!!.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                val iValue = value.toInt()
                if (iValue == 0) return ""
                return "" + iValue
            }
        }
        lineDataSet!!.setCircleColor(resources.getColor(R.color.line_color))
        // LineData is built only on the first call; later calls keep the existing object.
        if( lineData == null) lineData = LineData(lineDataSet as ILineDataSet)
        lineData?.setValueTextSize(8f)
        binding?.lineChat?.setData(lineData)
        lineData?.notifyDataChanged()
        binding?.lineChat?.invalidate()

        var data1 = FloatArray(7);
        var start1 = Date();
        var colors1: MutableList<Int> = ArrayList()
        val now1 = Date();
        for (i in 6 downTo 0) {
            val index = 6 - i;
            data1[index] = 0f;
            start1.setTime(now1.getTime() - 1000 * 60 * 60 * 24 * i);
            data1[index] = 0f;
            colors1.add(resources.getColor(R.color.bar_color));
        }
        barYValues?.clear()
        for (i in 0..6) {
            barYValues!!.add(BarEntry(i.toFloat(), data1[i]))
            LogUtils.d("bar data === ${data1!!.get(i)}")
        }

        // create a dataset and give it a type
        barDataSet = BarDataSet(barYValues, "")
        barDataSet!!.setColor(activity!!.resources.getColor(R.color.bar_color))
        barDataSet!!.form = Legend.LegendForm.NONE
        barDataSet!!.setValueTextColors(colors1)
        // Same blank-on-zero rule as the line chart, with a percent sign appended.
        barDataSet!!.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                val iValue = value.toInt()
                if (iValue == 0) return ""
                return "" + iValue + "%"
            }
        }
        if( barData == null) barData = BarData(barDataSet as IBarDataSet)
        barData?.setValueTextSize(8f)
        binding?.barChat?.setData(barData)
        barData?.notifyDataChanged()
        binding?.barChat?.invalidate()

        // Entries carry only the percent here; category names are added as labels by
        // updateChartData.
        val pieEntries: MutableList<PieEntry> = java.util.ArrayList()
            LogUtils.d("initChartData ok => ${vm!!.myCategories.size}")
            for (i in 0 until vm!!.myCategories.size) {
                pieEntries.add(PieEntry(vm!!.myCategories[i].percent.toFloat(), ""));
                LogUtils.d("update data => ${pieEntries.get(i).value}")
            }

        val set4 = PieDataSet(pieEntries, "");
        set4.sliceSpace = 0.0f
        set4.selectionShift = 15f;
        val l = binding!!.pieChart.legend
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        val pieData = PieData(set4)
        pieData.setValueFormatter(PercentFormatter())
        pieData.setValueTextSize(2f)
        // Values are still drawn, but in a transparent colour, so the slices show only their entry
        // labels.
        pieData.setValueTextColor(Color.TRANSPARENT)
        pieData.setValueTypeface(Typeface.DEFAULT)

        val description = Description();
        description.text = "类型"
        // Removing the description keeps the built Description object unused on the pie chart.
        binding!!.pieChart.description = null;
        binding!!.pieChart.contentDescription = "";
        binding!!.pieChart.data = pieData
        val sets: MutableList<IPieDataSet> = binding!!.pieChart.data.dataSets
        for (iSet in sets) {
                iSet.setDrawValues(true);
        }
            binding!!.pieChart.highlightValues(null)
            binding!!.pieChart.invalidate()
    }

    /**
     * Applies display settings only: axes, grid, label counts, touch and the hole of the pie. It
     * does not touch chart data, so it can run after initChartData has attached data.
     */
    fun initChart(){

        val description = Description()
        description.text = ""

        //折线图
            mLineXAxisFormatter = XLineAxisValueFormatter(activity!!, Date(), 7)
            description.text = ""
            binding?.lineChat?.setDescription(description)
            binding?.lineChat?.setEnabled(false)
            binding?.lineChat?.setTouchEnabled(true)
            description.xOffset =50f
            description.yOffset =10f
        description.text = ""
            //不显示说明
            binding?.lineChat?.setDescription(null)
            //不能缩放
            binding?.lineChat?.setScaleEnabled(false);
            // The x axis sits under the chart without vertical grid lines; its line takes the
            // white resource colour.
            val xAxis = binding?.lineChat?.xAxis
            xAxis?.setPosition(XAxis.XAxisPosition.BOTTOM)
            xAxis?.setDrawGridLines(false)
            xAxis?.setTextSize(10f)
            xAxis?.setAxisLineColor(resources.getColor(R.color.white))
            xAxis?.setTextColor(resources.getColor(R.color.black));
        val leftAxis = binding?.lineChat?.axisLeft
        val rightAxis = binding?.lineChat?.axisRight
            rightAxis?.setEnabled(false);
            leftAxis?.setDrawAxisLine(false);
            //虚线
            leftAxis?.setGridColor(resources.getColor(R.color.we_black));
            leftAxis?.setDrawGridLines(true);
            // Horizontal grid lines are dashed with 10-unit segments and 10-unit gaps, starting at
            // zero offset.
            leftAxis?.enableGridDashedLine(10f, 10f, 0f);
            leftAxis?.setLabelCount(6, false);
            leftAxis?.setTextColor(resources.getColor(R.color.black));
            leftAxis?.setAxisMinimum(0f);

            xAxis?.setAxisLineWidth(1f);
            // Forcing exactly seven labels lines them up with the seven day slots.
            xAxis?.setLabelCount(7, true);
            //右Y轴 不显示
            binding?.lineChat?.getAxisRight()?.setDrawLabels(false);

            // The formatter is built with the current date and a count of seven, matching the
            // seven slots filled by updateChartData.
            mLineXAxisFormatter = XLineAxisValueFormatter(activity!!, Date(), 7)
            binding?.lineChat?.xAxis!!.setValueFormatter(mLineXAxisFormatter)
            binding?.lineChat?.invalidate()

        //柱状图
            description.text = ""
            binding?.barChat?.setDescription(description)
            binding?.barChat?.setEnabled(false)
            // Touch is off on the bar chart, unlike the line chart, so bars cannot be selected or
            // dragged.
            binding?.barChat?.setTouchEnabled(false)
            description.xOffset =50f
            description.yOffset =10f
        description.text = ""
            //不显示说明
            binding?.barChat?.setDescription(null)
            val xAxis2 = binding?.barChat?.xAxis
            xAxis2?.setPosition(XAxis.XAxisPosition.BOTTOM)
            xAxis2?.setDrawGridLines(false)
            xAxis2?.setTextSize(10f)
            xAxis2?.setAxisLineColor(resources.getColor(R.color.white))
            xAxis2?.setTextColor(resources.getColor(R.color.black));
        val leftAxis2 = binding?.barChat?.axisLeft
        val rightAxis2 = binding?.barChat?.axisRight
            rightAxis2?.setEnabled(false);
            leftAxis2?.setValueFormatter(YBarAxisValueFormatter())
            leftAxis2?.setDrawAxisLine(false);
            //虚线
            leftAxis2?.setGridColor(resources.getColor(R.color.we_black));
            leftAxis2?.setDrawGridLines(true);
            leftAxis2?.enableGridDashedLine(10f, 10f, 0f);
            leftAxis2?.setLabelCount(6, false);
            leftAxis2?.setTextColor(resources.getColor(R.color.black));
            leftAxis2?.setAxisMinimum(0f);

            xAxis2?.setAxisLineWidth(1f);
            xAxis2?.setLabelCount(7, true);

            // The bar x axis gets its own formatter, also built from the current date and seven
            // slots.
            mBarXAxisFormatter = XBarAxisValueFormatter(activity!!, Date(), 7)
            binding?.barChat?.xAxis!!.setValueFormatter(mBarXAxisFormatter)
            binding?.barChat?.invalidate()

            //饼图
            val description1 = Description();
            description1.text = ""

            // Pie settings are applied only while the view binding exists.
            if (binding != null) {
            binding!!.pieChart.setTouchEnabled(false)
            binding!!.pieChart.setEntryLabelTextSize(10f)

                binding!!.pieChart.setEntryLabelColor(Color.BLACK);
                // Percent mode draws each slice by its share of the total, so percents that do not
                // sum to 100 are still shown in proportion.
                binding!!.pieChart.setUsePercentValues(true)
            binding!!.pieChart.setCenterTextSize(0f)
                // The transparent ring is drawn just outside the hole, 63 against 60.
                binding!!.pieChart.setHoleRadius(60f)
                binding!!.pieChart.setTransparentCircleRadius(63f)
            binding!!.pieChart.setRotationEnabled(true)
            binding!!.pieChart.setDrawCenterText(true)
            binding!!.pieChart.setHoleColor(Color.WHITE)

        }
    }

    /**
     * Handles the first statistics result. A test load shows the testData marker and leaves the
     * sample charts in place; any other load redraws the charts from the view-model data. The
     * loading view switches after a delay of 100.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
    fun firstLoaded(event: StaticsFirstLoadEvent){
        if(event.isTest){
            binding!!.testData.visibility = View.VISIBLE
        } else {
            binding!!.testData.visibility = View.GONE
            updateChartData(false);
        }
        val ret = event.status
        // The binding is read again inside the delayed block and skipped when null, so a view
        // destroyed during the delay is not touched.
        Scheduler.delay({
            val binding = this.binding
            binding?.run {
                // OK shows the content, NO_MORE the empty state, and any other status the error
                // state.
                if (ret == Config.RESP.OK)
                    binding.loaddingView.showContent(true)
                else if (ret == Config.RESP.NO_MORE)
                    binding.loaddingView.showEmpty(true)
                else
                    binding.loaddingView.showError(true)
            }
        },100)
    }

    /**
     * Refreshes mUser on every login; a deferred first load runs only when needRefresh was set.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
    fun userLogin(event: LoginEvent) {
        mUser = DbManager.INSTANCE?.userInfo()
        // needRefresh is cleared after onInit returns, so it ends false even when onInit found no
        // registered user again and set it.
        if(needRefresh) {
            onInit()
            needRefresh = false
        }
    }


}
