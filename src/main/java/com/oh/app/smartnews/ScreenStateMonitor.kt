/*
 * Turns screen broadcasts, a polling timer and battery charging callbacks into calls on one
 * listener, always delivered on the main thread through runOnMainThread. start must run first, and
 * it adds the receiver, timer and battery listener only once. If no listener was set beforehand,
 * start installs one that opens this year's zodiac lock screen, with type 1 for screen events and
 * type 2 for charging start. showLockScreen does nothing while the screen is interactive or a lock
 * screen is alive, so repeated events from the receiver and the checker lead to one launch.
 */
package com.oh.app.smartnews

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import com.oh.app.zsmart.ZDogYearActivity
import com.oh.app.zsmart.ZDragonYearActivity
import com.oh.app.zsmart.ZHorseYearActivity
import com.oh.app.zsmart.ZMonkeyYearActivity
import com.oh.app.zsmart.ZOxYearActivity
import com.oh.app.zsmart.ZPigYearActivity
import com.oh.app.zsmart.ZRabbitYearActivity
import com.oh.app.zsmart.ZRatYearActivity
import com.oh.app.zsmart.ZRoosterYearActivity
import com.oh.app.zsmart.ZSheepYearActivity
import com.oh.app.zsmart.ZSnakeYearActivity
import com.oh.app.zsmart.ZTigerYearActivity
import com.oh.batterymonitor.BatteryMonitorHolder
import com.oh.framework.app.base.BaseApplication
import java.util.Calendar
import java.util.Timer

object ScreenStateMonitor {

    /**
     * start sets this flag; once it is set, later start calls return at once.
     */
    var active = false

    var thread: Thread? = null

    var handler: Handler? = null

    var timer: Timer? = null

    var listener: SmartNewsListener? = null

    val mainHandler = Handler(Looper.getMainLooper())


    val screenReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action ?: return) {

                Intent.ACTION_SCREEN_ON -> {
                    runOnMainThread { listener?.onScreenEvent() }
                }

                Intent.ACTION_SCREEN_OFF -> {
                    runOnMainThread { listener?.onScreenEvent() }
                }
            }
        }
    }

    val batteryListener: BatteryMonitorHolder.BatteryListener = object : BatteryMonitorHolder.BatteryListener {

        override fun onChargingStarted(level: Int) {
            runOnMainThread { listener?.onChargingStarted() }
        }

        override fun onChargingStopped(level: Int) {
            runOnMainThread { listener?.onChargingStopped() }
        }
    }

    /**
     * Sleeps at least one second, then keeps sleeping in one-second steps until thread is null,
     * swallowing interruptions; it blocks the calling thread the whole time.
     */
    fun awaitThreadEnd() {
        do {
            try {
                Thread.sleep(1000)
            } catch (e: Throwable) {

            }
        } while (thread != null)
    }

    /**
     * Runs the block inline when already on the main looper, which keeps it in order with the
     * caller; otherwise it posts the block to the main queue and returns before the block runs.
     */
    fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block.invoke()
        } else {
            mainHandler.post { block.invoke() }
        }
    }

    /** The zodiac lock screens in the order of the twelve-year cycle, starting with the Rat. */
    val zodiacScreens = listOf(
        ZRatYearActivity::class.java, ZOxYearActivity::class.java, ZTigerYearActivity::class.java,
        ZRabbitYearActivity::class.java, ZDragonYearActivity::class.java, ZSnakeYearActivity::class.java,
        ZHorseYearActivity::class.java, ZSheepYearActivity::class.java, ZMonkeyYearActivity::class.java,
        ZRoosterYearActivity::class.java, ZDogYearActivity::class.java, ZPigYearActivity::class.java
    )

    /**
     * Starts watching the screen once per process: the screen broadcasts, the timer check that
     * catches missed ones and, through [batteryListener], charging. Unless a listener was set,
     * screen-off shows this year's lock screen, and so does charging start.
     */
    fun start(context: Context) {
        if (active) {
            return
        }
        active = true
        // A listener set before start is kept; start only fills the gap.
        if (listener == null) {
            listener = object : SmartNewsListener {
                override fun onScreenEvent() = showLockScreen(BaseApplication.appContext, 1)

                override fun onChargingStarted() = showLockScreen(BaseApplication.appContext, 2)

                override fun onChargingStopped() {
                }
            }
        }
        context.applicationContext.registerReceiver(screenReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
        })
        // Daemon timer: the first check comes after one second, then one check each second on the
        // timer's own thread.
        timer = Timer("ScreenOffChecker", true).apply { schedule(ScreenOffChecker(), 1000L, 1000L) }
        BatteryMonitorHolder.addBatteryListener(batteryListener)
    }

    /**
     * Opens the lock screen of the current year's zodiac sign (1900 was a Rat year) while the
     * screen is off and no lock screen is showing.
     */
    fun showLockScreen(context: Context, lockType: Int) {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val lockScreen = SmartLockActivity.instance
        // isInteractive true means the screen is on, so only off-screen events launch; an
        // unfinished instance means a lock screen is already showing or starting.
        if (powerManager.isInteractive || (lockScreen != null && !lockScreen.isFinishing)) {
            return
        }
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // floorMod keeps the index in 0..11: 2024 gives 124 mod 12 = 4, the Dragon.
        val intent = Intent(context, zodiacScreens[Math.floorMod(year - 1900, 12)])
            .putExtra("EXTRA_LOCK_TYPE", lockType)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }
}
