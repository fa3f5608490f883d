package com.oh.app.main

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.BatteryManager
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import com.oh.app.R
import com.oh.app.main.home.view.JunkView
import com.oh.app.modules.ModuleNavigator
import com.oh.app.modules.antivirus.AntivirusStatus
import com.oh.app.modules.junkclean.JunkCleanManager
import com.oh.app.modules.settings.SettingActivity
import com.oh.app.modules.storageclean.StorageTestSupport.file
import com.oh.app.modules.storageclean.StorageTestSupport.grantStorageAccess
import com.oh.app.modules.storageclean.StorageTestSupport.photo
import com.oh.app.modules.storageclean.StorageTestSupport.reset
import com.oh.app.modules.storageclean.StorageTestSupport.waitUntil
import com.oh.app.smartnews.ScreenStateMonitor
import com.oh.app.utils.FileSizeFormatter
import com.oh.batterymonitor.BatteryMonitorHolder
import com.oh.batterymonitor.resetBatteryMonitor
import com.oh.memory.RunningApps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainScreenTest {

    private fun start(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }

    private fun show(activity: MainActivity, tab: Int): View {
        activity.binding.tabs.getTabAt(tab)!!.select()
        ShadowLooper.idleMainLooper()
        return (activity.binding.viewPager.adapter as FragmentPagerAdapter).getItem(tab).requireView()
    }

    private fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    private fun nextStarted(activity: MainActivity): String =
        shadowOf(activity).nextStartedActivity.component!!.className

    @Test
    fun theFourTabsShowTheirPages() {
        val activity = start()
        val titles = (0 until activity.binding.tabs.tabCount).map { activity.binding.tabs.getTabAt(it)!!.text.toString() }
        assertEquals(listOf("Home", "Tools", "News", "Profile"), titles)

        val home = show(activity, 0)
        // Junk, storage header, big files, duplicate photos, APK files, security and shortcuts.
        assertEquals(7, home.findViewById<RecyclerView>(R.id.list).adapter!!.itemCount)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.junk_view).visibility)

        val tools = show(activity, 1)
        assertEquals("Tools", tools.findViewById<TextView>(R.id.title_one).text.toString())
        // The storage and memory rings, then the two feature groups.
        assertEquals(3, tools.findViewById<RecyclerView>(R.id.list).adapter!!.itemCount)

        assertEquals("News", show(activity, 2).findViewById<TextView>(R.id.text).text.toString())

        val profile = show(activity, 3)
        assertEquals(Build.MODEL, profile.findViewById<TextView>(R.id.text_three).text.toString())
        assertEquals(3, profile.findViewById<RecyclerView>(R.id.list_one).adapter!!.itemCount)
        assertEquals("Recycle bin", profile.findViewById<RecyclerView>(R.id.list_two).row(0)
            .findViewById<TextView>(R.id.label_view).text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aFreshHomeShowsTheLargeFileDuplicatePhotoAndApkFiguresOfTheStorage() {
        reset()
        grantStorageAccess()
        val document = file("Documents/report.pdf", 12L * 1024 * 1024)
        val pair = listOf(photo("DCIM/Camera/a.png", 1), photo("DCIM/Camera/b.png", 1, patch = 40, modified = 1_700_000_002_000))
        // Two different screenshots, too small to be hashed, are no duplicates.
        file("DCIM/Camera/c.png", 900_000)
        file("DCIM/Camera/d.png", 1_000_000)
        val apk = file("Download/other.apk")
        javaClass.getResourceAsStream("/apk/other.apk")!!.use { input -> apk.outputStream().use { input.copyTo(it) } }

        val list = show(start(), 0).findViewById<RecyclerView>(R.id.list)
        val figures = { listOf(list.row(2).findViewById<TextView>(R.id.tv_module_desc), list.row(3).findViewById(R.id.tv_size),
            list.row(4).findViewById(R.id.tv_size)).map { it.text.toString() } }
        val expected = listOf("${FileSizeFormatter.formatSize(document.length(), false)} of large files",
            "${FileSizeFormatter.formatSize(pair.sumOf { it.length() })}>", "${FileSizeFormatter.formatSize(apk.length())} >")
        waitUntil { figures() == expected }
    }

    @Test
    fun homeCardsAndSettingsButtonOpenTheirScreens() {
        val activity = start()
        val home = show(activity, 0)
        home.findViewById<RecyclerView>(R.id.list).row(0).performClick()
        assertEquals(ModuleNavigator.JUNK_CLEAN, nextStarted(activity))
        home.findViewById<View>(R.id.btn_scan).performClick()
        assertEquals(ModuleNavigator.ANTIVIRUS, nextStarted(activity))
        home.findViewById<View>(R.id.image).performClick()
        assertEquals(SettingActivity::class.java.name, nextStarted(activity))
    }

    @Test
    fun toolsFeaturesOpenTheirModules() {
        val activity = start()
        val list = show(activity, 1).findViewById<RecyclerView>(R.id.list)
        list.row(0).findViewById<RecyclerView>(R.id.list).row(1).performClick()
        assertEquals(ModuleNavigator.PHONE_BOOST, nextStarted(activity))
        // The cleaning group: duplicate photos, downloads, APK files, Wi-Fi speed, CPU cooler...
        val grid = list.row(1).findViewById<RecyclerView>(R.id.recycler_view)
        grid.row(0).performClick()
        assertEquals(ModuleNavigator.DUPLICATE_PHOTO, nextStarted(activity))
        grid.row(1).performClick()
        assertEquals("com.oh.app.modules.downloadcleaner.DownloadCleanerActivity", nextStarted(activity))
    }

    @Test
    fun profileShowsTheBatteryTemperatureAndJunkCleanedAndOpensItsScreens() {
        val app = RuntimeEnvironment.getApplication()
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 365)
            .putExtra(BatteryManager.EXTRA_LEVEL, 64).putExtra(BatteryManager.EXTRA_SCALE, 100))
        JunkCleanManager.saveCleanResult(10L * 1024 * 1024)
        // The app's start starts the monitors once per process; start them again for this test's application.
        ScreenStateMonitor.active = false
        resetBatteryMonitor()
        ScreenStateMonitor.start(app)
        RunningApps.idleUntil { BatteryMonitorHolder.getBatteryLevel() == 64 }
        val activity = start()
        val profile = show(activity, 3)
        assertEquals("64%", profile.findViewById<RecyclerView>(R.id.list_one).row(1)
            .findViewById<TextView>(R.id.typeface_text).text.toString())
        assertEquals("10.0MB of junk cleaned", profile.findViewById<TextView>(R.id.text_two).text.toString())
        val temperature = profile.findViewById<RecyclerView>(R.id.list_one).row(2)
        assertEquals("36°C", temperature.findViewById<TextView>(R.id.typeface_text).text.toString())
        temperature.performClick()
        assertEquals(ModuleNavigator.PHONE_COOLER, nextStarted(activity))
        profile.findViewById<View>(R.id.icon_two).performClick()
        assertEquals(SettingActivity::class.java.name, nextStarted(activity))
        profile.findViewById<RecyclerView>(R.id.list_two).row(0).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.oh.app.modules.recyclebin.RecycleBinActivity", intent.component!!.className)
        assertEquals(-1, intent.getIntExtra("EXTRA_FILE_TYPE", 0))
    }

    @Test
    fun homeHeaderScansByItselfOnlyWithoutARecentScan() {
        // The antivirus status is one object per test run: start from no scan and no threats.
        AntivirusStatus.threatList = emptyList()
        AntivirusStatus.preferences.putLong("PREF_KEY_LAST_SCAN_TIME", 0L)
        var home = show(start(), 0)
        assertTrue(home.findViewById<JunkView>(R.id.junk_view).scanStarted)

        // A scan with threats in the last 30 minutes: the danger colours and no automatic scan.
        AntivirusStatus.preferences.putLong("PREF_KEY_LAST_SCAN_TIME", System.currentTimeMillis())
        val activity = start()
        home = show(activity, 0)
        assertFalse(home.findViewById<JunkView>(R.id.junk_view).scanStarted)
        assertEquals(ContextCompat.getColor(activity, R.color.main_has_garbage_color_dark), (home.background as ColorDrawable).color)
    }

    @Test
    fun homeHeaderStopsItsSphereAnimationWhenTheScreenCloses() {
        // Frames wait until the screen has closed.
        ShadowChoreographer.setPaused(true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val sphere = controller.get().findViewById<JunkView>(R.id.junk_view).scanView.renderer.sphere
        controller.pause().stop().destroy()
        ShadowChoreographer.setPaused(false)
        val angle = sphere.rotationY
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(angle, sphere.rotationY)
    }
}
