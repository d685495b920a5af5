/*
 * Leaderboard screen: a ViewPager holds DwphFragment under the "段位排行" tab and DtphFragment under
 * "答题排行", with a SmartTabLayout over it. The back button finishes the activity, and the rule
 * button opens PhbRuleDialog. The right listener is null, so the right area is not clickable.
 */
package com.syvavel.tnwz.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.syvavel.tnwz.R
import com.syvavel.tnwz.databinding.ActivityPhbBinding
import com.syvavel.tnwz.view.custom.CommonTitleView
import com.syvavel.tnwz.view.dialog.PhbRuleDialog
import com.syvavel.tnwz.view.fragment.DtphFragment
import com.syvavel.tnwz.view.fragment.DwphFragment

/**
 * 排行榜：段位排行和答题排行两页
 */
class PhbActivity : AppCompatActivity() {
    lateinit var binding: ActivityPhbBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_phb)
        binding.titleview.setCLickListener(CommonTitleView.OnClickListener { finish() }, null)
        binding.viewPager.adapter = FragmentPagerItemAdapter(supportFragmentManager, FragmentPagerItems.with(this)
                .add("段位排行", DwphFragment::class.java)
                .add("答题排行", DtphFragment::class.java)
                .create())
        // Attached after the adapter is set, so the tab strip is built from the two page titles.
        binding.smartTab.setViewPager(binding.viewPager)
        binding.rule.setOnClickListener {
            PhbRuleDialog(this).show()
        }
    }
}
