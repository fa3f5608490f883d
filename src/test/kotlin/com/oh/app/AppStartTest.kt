/*
 * Checks a cold start under Robolectric. The application must be an OptApplication whose base
 * setup has run, and the package's launch intent must name MainActivity. That activity, built from
 * the launch intent, must show tabs whose titles all come from the four main tab strings, with one
 * pager page per tab.
 */
package com.oh.app

import org.robolectric.RuntimeEnvironment
import com.google.android.material.tabs.TabLayout
import com.oh.app.main.MainActivity
import com.oh.bb.mmkv.KvStore
import com.oh.framework.app.base.BaseApplication
import com.oh.framework.app.versioncontrol.AppVersionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherActivityStartsTheAppAndShowsTheMainTabs() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        assertTrue(app is OptApplication)
        // BaseApplication.onCreate ran in full: the store and the version info are set up.
        assertEquals(app, KvStore.appContext)
        assertTrue(AppVersionManager.firstInstallTime > 0)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)

        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        // The titles are read from the tab views, so the check covers the text on screen rather
        // than the string resources.
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        assertTrue(titles.isNotEmpty())
        val tabNames = listOf(R.string.main_tab_home, R.string.main_tab_tools, R.string.main_tab_news, R.string.main_tab_profile)
            .map { app.getString(it) }
        // containsAll allows fewer than four tabs but no title outside the four; the list of
        // titles is the failure message.
        assertTrue(titles.toString(), tabNames.containsAll(titles))
        assertEquals(titles.size, activity.binding.viewPager.adapter!!.count)
    }
}
