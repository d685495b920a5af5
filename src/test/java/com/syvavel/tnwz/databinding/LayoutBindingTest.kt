/*
 * Checks that the generated data-binding classes inflate under the app theme and resolve to their
 * Impl classes. The fields they hold must be the same views that findViewById finds. The second
 * test covers a layout whose root is itself a bound view, ids inside included layouts, and an
 * include slot.
 */
package com.syvavel.tnwz.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.syvavel.tnwz.R
import com.syvavel.tnwz.model.GetCashRecord
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LayoutBindingTest {
    /**
     * Wrapping the context in AppTheme lets the layouts' theme attributes resolve during
     * inflation.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    @Test
    fun bindingInflatesItsLayoutFromResAndHoldsItsViews() {
        val binding = GetCashRecordItemBinding.inflate(inflater)
        assertTrue(binding is GetCashRecordItemBindingImpl)
        val root = binding.root
        // the mapper matched the root's layout tag, and the binding cleared it
        assertNull(root.tag)
        assertSame(root.findViewById<View>(R.id.amount), binding.amount)
        assertSame(root.findViewById<View>(R.id.create_time), binding.createTime)
        // Binding a root that already has a binding returns that same object rather than a new
        // one.
        assertSame(binding, DataBindingUtil.bind<GetCashRecordItemBinding>(root))

        val record = GetCashRecord()
        // setVariable returns true only for a variable this layout declares; the record is then
        // readable through data.
        assertTrue(binding.setVariable(1, record))
        assertSame(record, binding.data)
    }

    @Test
    fun untaggedSlotsAndNestedIdsAreBound() {
        val binding = DataBindingUtil.inflate<MainFragmentBinding>(inflater, R.layout.main_fragment, null, false)
        // The binding's root and its loaddingView field are one view, so this layout's root
        // carries that id.
        assertSame(binding.root, binding.loaddingView)
        assertSame(binding.tiliTipLayout.findViewById<View>(R.id.Iknow), binding.Iknow)
        assertSame(binding.root.findViewById<View>(R.id.container), binding.container)
        assertTrue(binding.tuijian1.findViewById<View>(R.id.tuijian_name) != null)
    }
}
