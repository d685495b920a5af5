/*
 * Shows the users held by DtphViewModel in a RecyclerView behind a loading view. The view model is
 * wired in onViewReady and fetching starts in onInit. Each result arrives as a DtphEvent, which
 * refreshes the list and switches the loading view.
 */
package com.syvavel.tnwz.view.fragment

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.syvavel.tnwz.R
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.databinding.DtphFragmentBinding
import com.syvavel.tnwz.event.DtphEvent
import com.syvavel.tnwz.view.adapter.DtphAdapter
import com.syvavel.tnwz.viewmodel.DtphViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 答题排行
 */
class DtphFragment : BaseFragment<DtphFragmentBinding>() {
    lateinit var vm: DtphViewModel
    lateinit var adapter: DtphAdapter

    override fun getLayoutRes(): Int {
        return R.layout.dtph_fragment
    }

    override fun onViewReady() {
        // Registered once, together with the binding, and unregistered only in onDestroy, so
        // events still arrive while the view is detached.
        EventBus.getDefault().register(this)
        binding!!.setLifecycleOwner(this)
        // The key is the class name, so later lookups in this fragment return the same instance.
        binding!!.vm = ViewModelProvider(this, DtphViewModel.ViewModelFactory(activity!!.application)).get(javaClass.simpleName, DtphViewModel::class.java)
        vm = binding!!.vm!!
        // The adapter shares vm.users, so notifyDataSetChanged shows whatever the view model has
        // put there.
        adapter = DtphAdapter(vm.users)
        binding!!.searchList.layoutManager = LinearLayoutManager(activity)
        binding!!.searchList.adapter = adapter
        binding!!.loadingView.setOnRetryClickListener { vm.fetchUsers() }
        binding!!.loadingView.showLoading()
    }

    override fun onInit() {
        vm.fetchUsers()
    }

    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    fun usersLoaded(event: DtphEvent) {
        adapter.notifyDataSetChanged()
        // If the status is not OK and rows are already shown, the list stays as it is. An empty
        // list shows the empty state for NO_MORE and the error state otherwise.
        when {
            event.status == Config.RESP.OK -> binding!!.loadingView.showContent(true)
            vm.users.isNotEmpty() -> return
            event.status == Config.RESP.NO_MORE -> binding!!.loadingView.showEmpty(true)
            else -> binding!!.loadingView.showError(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
