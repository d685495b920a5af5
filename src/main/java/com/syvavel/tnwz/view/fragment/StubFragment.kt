/*
 * Fragment that, once its view is ready, registers for EventBus events, reads the stored user from
 * DbManager and binds a StaticsViewModel into the layout's vm variable, with itself as the
 * binding's lifecycle owner. The EventBus registration made in onViewReady is undone in onDestroy,
 * and onInit does nothing.
 */
package com.syvavel.tnwz.view.fragment

import androidx.lifecycle.ViewModelProvider
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.syvavel.tnwz.R
import com.syvavel.tnwz.database.DbManager
import com.syvavel.tnwz.databinding.StaticsFragmentBinding
import com.syvavel.tnwz.event.LoginEvent
import com.syvavel.tnwz.model.Analyse
import com.syvavel.tnwz.model.User
import com.syvavel.tnwz.view.chart.XLineAxisValueFormatter
import com.syvavel.tnwz.viewmodel.StaticsViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StubFragment : BaseFragment<StaticsFragmentBinding>() {
    lateinit var vm: StaticsViewModel
    var lineData: LineData? = null
    var lineDataSet: LineDataSet? = null
    var lineDataList: MutableList<Analyse> = ArrayList()
    var mLineXAxisFormatter: XLineAxisValueFormatter? = null
    var user: User? = null


    override fun getLayoutRes(): Int {
        return R.layout.statics_fragment
    }

    override fun onInit() {

    }

    override fun onViewReady() {
        // EventBus rejects a class with no @Subscribe method, which the empty userLogin handler
        // satisfies.
        EventBus.getDefault().register(this)
        // user is null when DbManager.INSTANCE is null, because of the safe call.
        user = DbManager.INSTANCE?.userInfo()
        // Lets LiveData bound in the layout update only while this fragment is active.
        getBinding()!!.setLifecycleOwner(this)
        // Kept in this fragment's own store, keyed by the class's simple name.
        getBinding()!!.vm = ViewModelProvider(this, StaticsViewModel.ViewModelFactory(activity!!.application)).get(javaClass.simpleName, StaticsViewModel::class.java)
        // Caches the instance the binding holds; the !! relies on the assignment just above.
        vm = getBinding()!!.vm!!
    }

    /**
     * POSTING runs the handler on the poster's thread, and priority 1 puts it ahead of
     * lower-priority subscribers on that thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    fun userLogin(event: LoginEvent) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in onViewReady, so this instance gets no more LoginEvents.
        EventBus.getDefault().unregister(this)
    }
}
