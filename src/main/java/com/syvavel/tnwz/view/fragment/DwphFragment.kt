/*
 * Lists the users from DwphViewModel in the same way as DtphFragment. The binding and view model
 * are set up in onViewReady, the first fetch happens in onInit, and DwphEvent results update the
 * list and the loading view.
 */
package com.syvavel.tnwz.view.fragment

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.syvavel.tnwz.R
import com.syvavel.tnwz.config.Config
import com.syvavel.tnwz.databinding.DwphFragmentBinding
import com.syvavel.tnwz.event.DwphEvent
import com.syvavel.tnwz.view.adapter.DwphAdapter
import com.syvavel.tnwz.viewmodel.DwphViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 段位排行
 */
class DwphFragment : BaseFragment<DwphFragmentBinding>() {
    lateinit var vm: DwphViewModel
    lateinit var adapter: DwphAdapter

    override fun getLayoutRes(): Int {
        return R.layout.dwph_fragment
    }

    override fun onViewReady() {
        // EventBus registration lasts from the first onCreateView until onDestroy, not just while
        // the view is attached.
        EventBus.getDefault().register(this)
        binding!!.setLifecycleOwner(this)
        // The class name is the key, so the provider hands back the same view model to this
        // fragment every time.
        binding!!.vm = ViewModelProvider(this, DwphViewModel.ViewModelFactory(activity!!.application)).get(javaClass.simpleName, DwphViewModel::class.java)
        vm = binding!!.vm!!
        // The adapter and the view model share one list object; fetchUsers fills it and this
        // fragment only notifies.
        adapter = DwphAdapter(vm.users)
        binding!!.searchList.layoutManager = LinearLayoutManager(activity)
        binding!!.searchList.adapter = adapter
        // Retry refetches without calling showLoading again.
        binding!!.loadingView.setOnRetryClickListener { vm.fetchUsers() }
        binding!!.loadingView.showLoading()
    }

    override fun onInit() {
        vm.fetchUsers()
    }

    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    fun usersLoaded(event: DwphEvent) {
        adapter.notifyDataSetChanged()
        when {
            event.status == Config.RESP.OK -> binding!!.loadingView.showContent(true)
            // Failures with existing rows return without touching the loading view, so the old
            // list stays visible. Example: a failed retry over ten shown users leaves those ten on
            // screen.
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
