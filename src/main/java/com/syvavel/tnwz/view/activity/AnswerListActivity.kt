/*
 * Shows the user's answer history as a pull-to-refresh list backed by AnswerListViewModel. The
 * view model owns the observable list and does the loading. The activity redraws the adapter
 * whenever that list changes and reacts to two EventBus events: one ends the pull animation, and
 * the other replaces the loading view with the content or the empty state after the first load.
 */
package com.syvavel.tnwz.view.activity

import android.os.Bundle

import androidx.databinding.ObservableList
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.syvavel.tnwz.R
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.databinding.ActivityAnswerListBinding
import com.syvavel.tnwz.event.AnswerListPullDoneEvent
import com.syvavel.tnwz.event.AnswerViewFirstLoadedEvent
import com.syvavel.tnwz.model.Analyse
import com.syvavel.tnwz.view.adapter.AnswerListAdapter
import com.syvavel.tnwz.viewmodel.AnswerListViewModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的答题：分页的答题记录，点一行看题目详情
 */
class AnswerListActivity : BaseActivity<ActivityAnswerListBinding>() {

    lateinit var vm: AnswerListViewModel
    lateinit var adapter: AnswerListAdapter

    override fun getLayoutResId(): Int = R.layout.activity_answer_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the layout's bindings observe LiveData through this activity's lifecycle.
        binding.lifecycleOwner = this
        // Keyed by the class name, so after a rotation the screen gets the same view model back
        // with its loaded rows.
        binding.vm = ViewModelProvider(this, AnswerListViewModel.ViewModelFactory(application))
                .get(javaClass.simpleName, AnswerListViewModel::class.java)
        vm = binding.vm!!
        binding.titleview.setCLickListener({ finish() }, null)
        // The adapter reads the view model's own list, so changes there appear after a notify.
        adapter = AnswerListAdapter(vm.anaytice)
        binding.searchList.layoutManager = LinearLayoutManager(this)
        binding.searchList.adapter = adapter
        // Every change of the list redraws it.
        vm.anaytice.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<Analyse>>() {
            override fun onChanged(sender: ObservableList<Analyse>?) = adapter.notifyDataSetChanged()
            override fun onItemRangeChanged(sender: ObservableList<Analyse>?, positionStart: Int, itemCount: Int) = adapter.notifyDataSetChanged()
            override fun onItemRangeInserted(sender: ObservableList<Analyse>?, positionStart: Int, itemCount: Int) = adapter.notifyDataSetChanged()
            override fun onItemRangeMoved(sender: ObservableList<Analyse>?, fromPosition: Int, toPosition: Int, itemCount: Int) = adapter.notifyDataSetChanged()
            override fun onItemRangeRemoved(sender: ObservableList<Analyse>?, positionStart: Int, itemCount: Int) = adapter.notifyDataSetChanged()
        })
        // Pulling down empties the list before asking again; pulling up asks without clearing.
        binding.refresh.setOnPullRefreshListener(ListRefreshListener({
            vm.clear()
            vm.selectAnswerList()
        }, { vm.selectAnswerList() }))
        // Stays on loading until firstLoaded hears back.
        binding.loadingView.showLoading()
        vm.selectAnswerList()
    }

    /**
     * Delivered on the main thread while BaseActivity keeps this activity registered, from
     * onCreate to onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    fun pullDone(event: AnswerListPullDoneEvent) {
        binding.refresh.finishPull()
    }

    /** ENERGY_EMPTY here means an empty list or a failed load. */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    fun firstLoaded(event: AnswerViewFirstLoadedEvent) {
        // Any status other than OK shows the empty state.
        if (event.status == Config.RESP.OK) {
            binding.loadingView.showContent(true)
        } else {
            binding.loadingView.showEmpty(true)
        }
    }
}
