/*
 * Hosts the four main tabs in a ViewPager tied to a TabLayout and routes launch intents. onCreate
 * applies the saved language, inflates the layout, fills the pager from the lazily built pages
 * list, tells a page's fragment when its tab is selected, offers the analytics consent dialog and
 * then handles the starting intent. onNewIntent sends later intents through the same handler.
 */
package com.oh.app.main

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.oh.app.R
import com.oh.app.databinding.ActivityMainBinding
import com.oh.app.main.home.HomeFragment
import com.oh.app.main.news.NewsFragment
import com.oh.app.main.profile.ProfileFragment
import com.oh.app.main.senior.SeniorFragment
import com.oh.app.modules.settings.SettingActivity
import com.oh.device.statusbar.StatusBarTintHelper
import com.oh.framework.app.base.BaseActivity

/**
 * The launcher screen: the main tabs in a pager, and the routing of its launch intent.
 */
class MainActivity : BaseActivity() {

    /** The tab pages, in tab order: title and the page's fragment. */
    private val pages: List<Pair<Int, Fragment>> by lazy {
        listOf(
            R.string.main_tab_home to HomeFragment(),
            R.string.main_tab_tools to SeniorFragment(),
            R.string.main_tab_news to NewsFragment(),
            R.string.main_tab_profile to ProfileFragment(),
        )
    }

    lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate and before any view is inflated, so whatever it sets is in
        // place when the layout is built.
        SettingActivity.applySavedLanguage(this)
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarTintHelper.of(this).makeTransparent()

        // A limit equal to the page count keeps every tab's fragment alive while switching: with
        // four pages, every other page is within four of the current one.
        binding.viewPager.offscreenPageLimit = pages.size
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page's fragment reaches the
        // resumed state and the others stay started, so a page's onResume runs when its tab
        // becomes current.
        binding.viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size
            override fun getItem(position: Int) = pages[position].second
            override fun getPageTitle(position: Int) = getString(pages[position].first)
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                (pages[position].second as? OnPageShownListener)?.onPageShown()
            }
        })
        binding.tabs.setupWithViewPager(binding.viewPager)
        AnalyticsConsent.showIfNeeded(this)
        handleJumpIntent(this, intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleJumpIntent(this, intent)
    }
}
