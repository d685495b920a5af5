/*
 * Searches topics as the user types and lists the matches. onCreate gets a
 * CategorySearchViewModel, sets the slide transitions and then calls initView. initView puts the
 * adapter over the view model's observable categories list, adds a list-change callback that
 * redraws the adapter, and adds a text watcher that clears the results and fetches them again.
 * onDestroy removes that callback. When a SearchPullEvent arrives, pullDone ends whichever
 * pull-to-refresh state is active.
 */
package com.syvavel.tnwz.view.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.transition.Slide
import android.view.Gravity
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.privetra.microtalk.eventbus.SearchPullEvent
import com.privetra.microtalk.model.Topic
import com.privetra.microtalk.utils.LogUtils
import com.privetra.microtalk.utils.SystemUtils
import com.syvavel.tnwz.R
import com.syvavel.tnwz.databinding.ActivitySearchCategoryBinding
import com.syvavel.tnwz.view.adapter.SearchCategoryAdapter
import com.syvavel.tnwz.view.adapter.SpacesItemDecoration
import com.syvavel.tnwz.view.refresh.PullToRefreshLayout
import com.syvavel.tnwz.viewmodel.CategorySearchViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchCategoryActivity : BaseActivity<ActivitySearchCategoryBinding>(){
    lateinit var vm : CategorySearchViewModel
    lateinit var searchCategoryAdapter : SearchCategoryAdapter
    lateinit var categoriesCallback : ObservableList.OnListChangedCallback<ObservableArrayList<Topic>>
    override fun getLayoutResId(): Int {
        return R.layout.activity_search_category
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        // The view model is stored under the key javaClass.simpleName in this activity's store, so
        // the same instance comes back after a configuration change; the factory receives the
        // application.
        binding.vm = ViewModelProvider(this, CategorySearchViewModel.ViewModelFactory(application)).get(javaClass.simpleName,CategorySearchViewModel::class.java)
        // Holds a typed reference so later code can call view model methods without casting again.
        vm = binding.vm as CategorySearchViewModel
        // slide in and out from the right edge
        window.enterTransition = Slide(Gravity.RIGHT)
        window.returnTransition = Slide(Gravity.RIGHT)
        // Must run after vm is set, because initView reads vm.categories straight away.
        initView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs once the window is attached, which is later than onCreate.
        setWindowBlackStatusBarColor()
    }

    fun initView(){
        var topChapters = vm.categories
        // The adapter shares the view model's own list, so it always reads current data; the
        // callback below only tells it when to redraw.
        searchCategoryAdapter = SearchCategoryAdapter(topChapters)
        binding.searchList.layoutManager = LinearLayoutManager(this)
        // Row spacing is 20 run through SystemUtils.getScaleSize for this context.
        var padding = SystemUtils.getScaleSize(this,20)
        binding.searchList.addItemDecoration(SpacesItemDecoration(padding))
        binding.searchList.adapter = searchCategoryAdapter
        // Inserts and changes redraw the whole list, removals notify just the removed range, and
        // moves and whole-list changes are ignored.
        // Held so onDestroy can take it off the view model, which outlives this activity.
        categoriesCallback = object :ObservableList.OnListChangedCallback<ObservableArrayList<Topic>>(){
            override fun onItemRangeMoved(
                sender: ObservableArrayList<Topic>?,
                fromPosition: Int,
                toPosition: Int,
                itemCount: Int
            ) {

            }

            override fun onChanged(sender: ObservableArrayList<Topic>?) {

            }

            override fun onItemRangeChanged(
                sender: ObservableArrayList<Topic>?,
                positionStart: Int,
                itemCount: Int
            ) {
                LogUtils.d("searchUsers => onItemRangeChanged " + positionStart)
                searchCategoryAdapter.notifyDataSetChanged()
            }

            override fun onItemRangeInserted(
                sender: ObservableArrayList<Topic>?,
                positionStart: Int,
                itemCount: Int
            ) {
                LogUtils.d("searchUsers => onItemRangeInserted " + positionStart + ", " + itemCount)
                searchCategoryAdapter.notifyDataSetChanged()
            }

            override fun onItemRangeRemoved(
                sender: ObservableArrayList<Topic>?,
                positionStart: Int,
                itemCount: Int
            ) {
                // Notifying only the removed range works because the adapter already sees the
                // shortened list, since it shares that list.
                searchCategoryAdapter.notifyItemRangeRemoved(positionStart,itemCount)
            }

        }
        // Registered after the adapter exists, so the first change finds the adapter ready.
        vm.categories.addOnListChangedCallback(categoriesCallback)
        binding.search.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every keystroke clears the results first, so text shorter than two characters leaves
            // the list empty. For example, "a" clears the list and "ab" clears it and then fetches
            // "ab".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                LogUtils.d("onTextChanged => " + binding.search.text)
                vm.clear()
                if(s!=null && s.length>=2) {
                    vm.fetchSearchResults(binding.search.text.toString())
                }
            }
        })
        // finish() plays the right-edge return transition set in onCreate.
        binding.back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The anonymous callback holds this activity, so leaving it on the longer-lived view model
        // would keep the destroyed activity reachable.
        vm.categories.removeOnListChangedCallback(categoriesCallback)
    }

    /**
     * POSTING delivers the event on the posting thread, and priority 1 puts this subscriber ahead
     * of lower-priority ones.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    fun pullDone(event: SearchPullEvent) {
        // Only one state is finished, with refresh checked first; if neither is active, only the
        // log line runs.
        if (binding.refresh.isRefreshing()) {
            binding.refresh.refreshFinish(PullToRefreshLayout.SUCCEED)
        } else if(binding.refresh.isLoading()){
            binding.refresh.loadmoreFinish(PullToRefreshLayout.SUCCEED)
        }
        LogUtils.d("userInfo pullDone ")
    }
}
