package com.oh.app.modules.apkmanager

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.oh.app.R
import com.oh.app.databinding.TabPagerBinding
import com.oh.framework.app.base.BaseActivity

/**
 * Useless APK manager: APK files on storage in two tabs, apps installed and not installed. The
 * title shows the sort of the current tab; tapping it switches that tab between size and date.
 */
class ApkManagerActivity : BaseActivity() {
    lateinit var binding: TabPagerBinding
    /**
     * Built once per activity: page 0 holds the installed apps, page 1 the ones not installed.
     */
    internal val fragments = listOf(newPage(0), newPage(1))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TabPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = fragments.size

            override fun createFragment(position: Int): Fragment = fragments[position]
        }
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = getString(if (position == 0) R.string.apk_manager_installed else R.string.apk_manager_not_installed)
        }.attach()
        val sortCallback = SortPageChangeCallback(this)
        binding.viewPager.registerOnPageChangeCallback(sortCallback)
        binding.titleView.setOnClickListener {
            val position = binding.viewPager.currentItem
            // sortType flips between 0 and 1.
            fragments[position].sortType = 1 - fragments[position].sortType
            // FragmentStateAdapter tags its pages "f" plus the item id. After recreation, the
            // shown page may be a restored instance rather than the one in fragments, so that
            // instance is updated too.
            val shown = supportFragmentManager.findFragmentByTag("f$position") as? ApkManagerFragment
            if (shown != null && shown !== fragments[position]) shown.sortType = fragments[position].sortType
            // Calls this directly so the title shows the new sort without a page change.
            sortCallback.onPageSelected(position)
        }
        ApkScanManager.startScan()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun newPage(type: Int) = ApkManagerFragment().apply {
        arguments = Bundle().apply { putInt("BUNDLE_TYPE", type) }
    }
}
