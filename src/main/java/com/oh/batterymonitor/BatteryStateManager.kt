/*
 * Tracks battery state for the process and serves it over the MonitorManager binder. All state
 * sits in the companion. A receiver on the libBattery thread updates level, status, temperature,
 * plug type and the charging flag, and each change is copied into a listener snapshot and
 * delivered on the main thread. adjustStartCount counts start and stop calls: the first start
 * registers the receiver and the last stop resets everything. While charging at 100 percent,
 * delayedHandler accumulates time, persisted through BatteryPrefs, that drives the
 * remaining-minutes estimate.
 */
package com.oh.batterymonitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.RemoteException
import com.oh.framework.app.base.BaseApplication

class BatteryStateManager : MonitorManager.Stub() {

    companion object {
        /**
         * The what-code of the tick message handled by delayedHandler.
         */
        private const val KEY_DELAY_RUN_TASK_CALCULATE = 102
        /**
         * Listener callbacks are posted here, so clients receive them on the main thread rather
         * than the work thread.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        /**
         * The single object MonitorProvider hands out; companion code reaches the private instance
         * methods through it.
         */
        val instance = BatteryStateManager()
        /**
         * Keyed by the client's binder, so registering the same binder again replaces its entry.
         * It changes only inside tasks posted to workHandler.
         */
        private val listeners: HashMap<IBinder, MonitorListener> = HashMap()
        /**
         * Started at class load. The receiver, delayedHandler and every workHandler task run on
         * this one thread.
         */
        private val workThread = HandlerThread("libBattery").apply { start() }
        private val workHandler = Handler(workThread.looper)
        /**
         * Mapped from EXTRA_PLUGGED: AC becomes 0, USB 1 and wireless 2, and other values are kept
         * as received. Only 1 gets the unreduced estimate in calculateRemainingMinutes.
         */
        private var plugType = 0
        /**
         * Wall-clock millis of the latest full-charge tick. 0 means none is recorded, which makes
         * the receiver restart ticking.
         */
        private var latestFullChargeTime = 0L

        /**
         * Millis spent charging at 100 percent, capped at 600000 (ten minutes); reaching the cap
         * moves the charge state from 4 to 5. It is zeroed only by a drop below 100 percent or by
         * the last stop, so unplugging at 100 keeps it.
         */
        private var accumulatedChargingMillis = 0L
        /**
         * Makes the below-100 reset run once per drop. It is set when the reset runs and on the
         * last stop, and cleared when a broadcast reports 100 percent.
         */
        private var resetPending = false
        /**
         * 0 unknown; 1 charging; 2 discharging, not charging or full.
         */
        private var batteryStatus = 0
        /**
         * Whole degrees Celsius.
         */
        private var temperature = 0
        /**
         * Net number of start calls, clamped at 0. Broadcasts are ignored and nothing is
         * dispatched while it is 0.
         */
        private var startCount = 0
        /**
         * Read from BatteryManager.isCharging on the first start, then changed only by
         * onPowerConnected and onPowerDisconnected.
         */
        private var charging = false
        private var batteryReceiver: BroadcastReceiver? = null
        /**
         * Percent computed from EXTRA_LEVEL and EXTRA_SCALE; 0 until the first broadcast arrives.
         */
        private var batteryLevel = 0
        private var batteryScale = 100

        // Ticks once per second while fully charged, accumulating the time spent plugged in at full level.
        private val delayedHandler = object : Handler(workThread.looper) {
            // Works only while the charge state is 4, and in that case reschedules itself one
            // second later. The tick that crosses into state 5 still reschedules, and the
            // following tick finds state 5 and stops the loop.
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    KEY_DELAY_RUN_TASK_CALCULATE -> {
                        // Dropping any queued tick first keeps exactly one pending after the
                        // reschedule.
                        removeMessages(KEY_DELAY_RUN_TASK_CALCULATE)
                        if (instance.getChargeState() == 4) {
                            if (batteryLevel == 100) {
                                val lastTime = latestFullChargeTime
                                latestFullChargeTime = System.currentTimeMillis()
                                // With no previous tick time, only the start time is recorded and
                                // no second is counted.
                                if (lastTime == 0L) {
                                    BatteryPrefs.saveLatestFullChargeTime(latestFullChargeTime)
                                } else {
                                    // State and remaining minutes are compared around the 1000 ms
                                    // step so that a dispatch happens only on a change. Example:
                                    // 540000 gives (600000-540000)/1000 = 60 s = 1 minute. After
                                    // the step, 541000 gives 59 s, which floors to 0, so the
                                    // totals are saved and 0 is dispatched.
                                    val oldState = instance.getChargeState()
                                    val oldRemaining = instance.calculateRemainingMinutes()
                                    accumulatedChargingMillis += 1000
                                    val newState = instance.getChargeState()
                                    val newRemaining = instance.calculateRemainingMinutes()
                                    // Crossing into state 5 clamps the total to exactly 600000 and
                                    // reports 0 minutes left.
                                    if (oldState == 4 && newState == 5) {
                                        accumulatedChargingMillis = 600000L
                                        BatteryPrefs.saveAccumulatedChargingTime(accumulatedChargingMillis)
                                        BatteryPrefs.saveLatestFullChargeTime(latestFullChargeTime)
                                        instance.dispatchRemainingTime(0)
                                    } else if (oldRemaining != newRemaining) {
                                        BatteryPrefs.saveAccumulatedChargingTime(accumulatedChargingMillis)
                                        BatteryPrefs.saveLatestFullChargeTime(latestFullChargeTime)
                                        instance.dispatchRemainingTime(newRemaining)
                                    }
                                }
                            }
                            sendEmptyMessageDelayed(
                                KEY_DELAY_RUN_TASK_CALCULATE,
                                1000L
                            )
                        }
                    }
                }
            }
        }

        /**
         * The death hook set in registerCallback; the removal is posted like any other unregister.
         */
        private fun removeListenerOnDeath(listener: IBinder) {
            instance.unregisterCallback(listener)
        }

        private fun putListener(listener: IBinder) {
            listeners[listener] = MonitorListener.Stub.asInterface(listener)
        }

        /**
         * Remaining minutes go out through onHealthChanged. A listener that throws doesn't stop
         * delivery to the rest.
         */
        private fun sendRemainingTime(copy: HashSet<MonitorListener>, minutes: Int) {
            for (listener in copy) {
                try {
                    listener.onHealthChanged(minutes)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Old and new percent, sent through onCurrentChanged.
         */
        private fun sendLevelChange(copy: HashSet<MonitorListener>, old: Int, temp: Int) {
            for (listener in copy) {
                try {
                    listener.onCurrentChanged(old, temp)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Runs 500 ms after scheduleChargingDispatch.
         */
        private fun dispatchChargingState(isCharging: Boolean, chargeType: Int) {
            // If charging has flipped back since the schedule, nothing is sent, so a quick plug
            // and unplug dispatches nothing.
            if (isCharging != charging) return
            val copy = HashSet(listeners.values)
            // A start event uses the current plugType, which a broadcast may have refreshed during
            // the delay. A stop event keeps the type captured when it was scheduled.
            val type = if (isCharging) plugType else chargeType
            mainHandler.post {
                sendChargingState(copy, isCharging, type)
            }
        }

        /**
         * A charging start goes out through onChargingStarted and a stop through onPlugChanged,
         * each carrying the plug type.
         */
        private fun sendChargingState(
            copy: HashSet<MonitorListener>,
            isCharging: Boolean,
            chargeType: Int
        ) {
            for (listener in copy) {
                if (isCharging) {
                    try {
                        listener.onChargingStarted(chargeType)
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                        continue
                    }
                } else {
                    try {
                        listener.onPlugChanged(chargeType)
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * Applies the same 500 ms settling as dispatchChargingState: the event is dropped if
         * batteryStatus has changed again since.
         */
        private fun dispatchStatusChange(status: Int, oldStatus: Int) {
            if (status != batteryStatus) return
            val copy = HashSet(listeners.values)
            mainHandler.post {
                sendStatusChange(copy, oldStatus, status)
            }
        }

        private fun sendStatusChange(copy: HashSet<MonitorListener>, oldStatus: Int, status: Int) {
            for (listener in copy) {
                try {
                    listener.onStatusChanged(oldStatus, status)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                    val sb =
                        StringBuilder().append("notifyStatusChanged(), exception = ").append(e)
                    sb.toString()
                }
            }
        }

        /**
         * Old and new whole-degree values, sent through onTemperatureChanged.
         */
        private fun sendTemperatureChange(
            copy: HashSet<MonitorListener>,
            oldTemp: Int,
            newTemp: Int
        ) {
            for (listener in copy) {
                try {
                    listener.onTemperatureChanged(oldTemp, newTemp)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
        }

        private fun removeListenerEntry(listener: IBinder) {
            listeners.remove(listener)
        }

        /**
         * start and stop reach these only through workHandler posts, so the count changes only on
         * the work thread.
         */
        private fun startMonitoring() = instance.adjustStartCount(true)

        private fun stopMonitoring() = instance.adjustStartCount(false)
    }

    /**
     * Returns the mapped plug-type code (see plugType).
     */
    override fun getBatteryLevel(): Int {
        return Companion.plugType
    }

    /**
     * Returns the status code (see batteryStatus).
     */
    override fun getTemperature(): Int {
        return Companion.batteryStatus
    }

    /**
     * Links to the client's death so a dead client is removed, and posts the map insert to the
     * work thread. If linkToDeath throws, the error is logged and the listener is still added.
     */
    override fun registerCallback(listener: IBinder) {
        val sb = StringBuilder().apply { append("addListener(), listener = ").append(listener) }
        sb.toString()
        try {
            listener.linkToDeath({ removeListenerOnDeath(listener) }, 1)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
        workHandler.post { putListener(listener) }
    }

    /**
     * Temperature in whole degrees Celsius.
     */
    override fun getCurrentNow(): Int = Companion.temperature
    /**
     * Posted, so counting and receiver registration run on the work thread in call order.
     */
    override fun start() {
        workHandler.post { startMonitoring() }
    }
    override fun stop() {
        workHandler.post { stopMonitoring() }
    }
    /**
     * Remaining minutes from calculateRemainingMinutes.
     */
    override fun getCycleCount(): Int = calculateRemainingMinutes()
    /**
     * Battery percent; BatteryMonitorHolder.getBatteryLevel reads this value.
     */
    override fun getVoltage(): Int = Companion.batteryLevel

    /**
     * The removal is posted, so snapshots taken before it runs can still reach the listener.
     */
    override fun unregisterCallback(listener: IBinder) {
        val sb = StringBuilder().apply { append("removeListener(), listener = ").append(listener) }
        sb.toString()
        workHandler.post { removeListenerEntry(listener) }
    }

    /**
     * Counts starts and stops. A stop that would go below zero is clamped and otherwise ignored.
     */
    private fun adjustStartCount(isStart: Boolean) {
        startCount += if (isStart) 1 else -1
        if (startCount < 0) {
            startCount = 0
            return
        }
        // The step from 0 to 1 restores the persisted totals, reads the charging flag and
        // registers the receiver with workHandler. The sticky ACTION_BATTERY_CHANGED is then
        // delivered right away, which fills in level, status and temperature.
        if (isStart && startCount == 1) {
            accumulatedChargingMillis = BatteryPrefs.prefs.getLong(
                "ACCUMULATE_CHARGING_MILLI_SECOND_IN_FULL_ENERGY",
                0L
            )
            latestFullChargeTime = BatteryPrefs.prefs.getLong(
                "LATEST_TIME_OF_CHARGING_FULL",
                0L
            )
            val isCharging =
                (BaseApplication.instance.getSystemService(Context.BATTERY_SERVICE) as BatteryManager).isCharging
            val sb = StringBuilder().apply {
                append("isPowConnectInner(), isCharging = ").append(isCharging)
            }
            sb.toString()
            charging = isCharging
            batteryReceiver = BatteryChangeReceiver()
            val intentFilter = IntentFilter()
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
            intentFilter.addAction(Intent.ACTION_POWER_CONNECTED)
            intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
            // These are the values of BatteryManager.ACTION_CHARGING and ACTION_DISCHARGING,
            // handled the same way as power connected and disconnected.
            intentFilter.addAction("android.os.action.CHARGING")
            intentFilter.addAction("android.os.action.DISCHARGING")
            try {
                BaseApplication.appContext
                    .registerReceiver(batteryReceiver, intentFilter, null, workHandler)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        // Last stop: unregister the receiver, stop ticking and zero both totals in memory and in
        // prefs. Setting resetPending skips a repeat reset at the next broadcast below 100.
        if (startCount == 0) {
            try {
                BaseApplication.appContext.unregisterReceiver(batteryReceiver)
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
            batteryReceiver = null
            delayedHandler.removeMessages(KEY_DELAY_RUN_TASK_CALCULATE)
            resetPending = true
            latestFullChargeTime = 0L
            accumulatedChargingMillis = 0L
            BatteryPrefs.saveAccumulatedChargingTime(0L)
            BatteryPrefs.saveLatestFullChargeTime(0L)
        }
    }

    /**
     * States 2 and 3 estimate 100 s per missing percent plus 600 s, and plug types other than 1
     * take 80 percent of that. Example: 50 percent on USB gives 50*100+600 = 5600 s = 93 minutes,
     * and on AC 5600*0.8 = 4480 s = 74 minutes. State 4 counts down what is left of the 600000 ms.
     * Other states give 0, and seconds are floored to minutes.
     */
    private fun calculateRemainingMinutes(): Int {
        val remainingSeconds: Int
        when (getChargeState()) {
            2, 3 -> {
                val remainingLevel = 100 - batteryLevel
                val estimatedSeconds = remainingLevel * 100 + 600
                remainingSeconds = if (plugType == 1) {
                    estimatedSeconds
                } else {
                    (estimatedSeconds * 0.8f).toInt()
                }
            }
            4 -> {
                remainingSeconds =
                    ((600000L - accumulatedChargingMillis) / 1000).toInt()
            }
            else -> {
                remainingSeconds = 0
            }
        }
        return remainingSeconds / 60
    }

    /**
     * 0 means the level is out of range; 1 not charging; 2 charging at up to 80; 3 at 81 to 99. At
     * 100, the state is 4 below 600000 ms accumulated and 5 at or above it.
     */
    private fun getChargeState(): Int {
        return when {
            batteryLevel !in 0..100 -> 0
            !charging -> 1
            batteryLevel <= 80 -> 2
            // After the range check, this branch means exactly 100.
            batteryLevel >= 100 -> if (accumulatedChargingMillis < 600000L) 4 else 5
            else -> 3
        }
    }

    /**
     * Sends only when started and with listeners; delivery happens on the main thread.
     */
    private fun dispatchRemainingTime(calculateRemainingTime: Int) {
        if (startCount > 0 && !listeners.isEmpty()) {
            val copy = HashSet(listeners.values)
            mainHandler.post {
                sendRemainingTime(
                    copy,
                    calculateRemainingTime
                )
            }
        }
    }

    /**
     * The 500 ms delay lets dispatchChargingState drop a change that reverted in the meantime.
     */
    private fun scheduleChargingDispatch(isCharging: Boolean, chargeType: Int) {
        if (startCount > 0 && !listeners.isEmpty()) {
            workHandler.postDelayed({ dispatchChargingState(isCharging, chargeType) }, 500L)
        }
    }

    /**
     * Schedules a status change 500 ms later; dispatchStatusChange takes its arguments as (status,
     * oldStatus).
     */
    private fun scheduleLevelDispatch(oldStatus: Int, status: Int) {
        if (startCount > 0 && !listeners.isEmpty()) {
            workHandler.postDelayed({ dispatchStatusChange(status, oldStatus) }, 500L)
        }
    }

    /**
     * Ignored before start. Only a change from false to true schedules an event, so the status
     * extra and the power-connected broadcast for one plug-in dispatch once.
     */
    fun onPowerConnected() {
        "processPowConnected(), startCount = $startCount"
        if (startCount <= 0) {
            return
        }
        if (!charging) {
            charging = true
            scheduleChargingDispatch(true, plugType)
        }
    }

    /**
     * Ignored before start. Only a change from true to false schedules an event.
     */
    fun onPowerDisconnected() {
        "processPowDisconnected(), startCount = $startCount"
        if (startCount <= 0) {
            return
        }
        if (charging) {
            charging = false
            scheduleChargingDispatch(false, plugType)
        }
    }

    /**
     * Reports the charging flag.
     */
    override fun isMonitoring(): Boolean = charging

    /**
     * Registered with workHandler by adjustStartCount, so every onReceive runs on the work thread.
     */
    class BatteryChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            when (intent.action) {
                Intent.ACTION_BATTERY_CHANGED -> {
                    "processBatteryChanged(), startCount = $startCount"
                    if (startCount <= 0) {
                        return
                    }
                    // Collapses the platform status into the three codes of batteryStatus. A
                    // status change is scheduled only when the code changes.
                    when (intent.getIntExtra(
                        BatteryManager.EXTRA_STATUS,
                        BatteryManager.BATTERY_STATUS_UNKNOWN
                    )
                    ) {
                        BatteryManager.BATTERY_STATUS_UNKNOWN -> if (batteryStatus != 0) {
                            val oldStatus = batteryStatus
                            batteryStatus = 0
                            instance.scheduleLevelDispatch(oldStatus, 0)
                        }
                        BatteryManager.BATTERY_STATUS_CHARGING -> if (batteryStatus != 1) {
                            val oldStatus = batteryStatus
                            batteryStatus = 1
                            instance.scheduleLevelDispatch(oldStatus, 1)
                        }
                        BatteryManager.BATTERY_STATUS_DISCHARGING,
                        BatteryManager.BATTERY_STATUS_NOT_CHARGING,
                        BatteryManager.BATTERY_STATUS_FULL -> if (batteryStatus != 2) {
                            val oldStatus = batteryStatus
                            batteryStatus = 2
                            instance.scheduleLevelDispatch(oldStatus, 2)
                        }
                    }
                    // The same status also drives the charging flag: CHARGING counts as connected
                    // and DISCHARGING as disconnected. FULL and NOT_CHARGING leave the flag
                    // unchanged.
                    when (intent.getIntExtra(
                        BatteryManager.EXTRA_STATUS,
                        BatteryManager.BATTERY_STATUS_UNKNOWN
                    )
                    ) {
                        BatteryManager.BATTERY_STATUS_CHARGING -> instance.onPowerConnected()
                        BatteryManager.BATTERY_STATUS_DISCHARGING -> instance.onPowerDisconnected()
                    }
                    batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                    // Example: level 45 with scale 50 gives 45*100/50 = 90 percent.
                    val percent =
                        intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / batteryScale
                    val oldLevel = batteryLevel
                    if (oldLevel != percent) {
                        batteryLevel = percent
                        if (startCount > 0 && !listeners.isEmpty()) {
                            val copy = HashSet(listeners.values)
                            mainHandler.post {
                                sendLevelChange(
                                    copy,
                                    oldLevel,
                                    percent
                                )
                            }
                        }
                        // Remaining minutes are recomputed and dispatched on every level change.
                        val calculateRemainingMinutes = instance.calculateRemainingMinutes()
                        instance.dispatchRemainingTime(calculateRemainingMinutes)
                    }
                    // EXTRA_TEMPERATURE is in tenths of a degree, so 312 becomes 31.
                    val celsius =
                        intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10
                    val oldTemperature = temperature
                    if (oldTemperature != celsius) {
                        temperature = celsius
                        if (startCount > 0 && !listeners.isEmpty()) {
                            val copy = HashSet(listeners.values)
                            mainHandler.post {
                                sendTemperatureChange(
                                    copy,
                                    oldTemperature,
                                    celsius
                                )
                            }
                        }
                    }
                    // 1, 2 and 4 are BATTERY_PLUGGED_AC, BATTERY_PLUGGED_USB and
                    // BATTERY_PLUGGED_WIRELESS.
                    val pluggedType = when (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)) {
                        1 -> 0
                        2 -> 1
                        4 -> 2
                        else -> intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
                    }
                    if (plugType != pluggedType) {
                        plugType = pluggedType
                    }
                    // At 100 percent while charging, ticking restarts unless a tick is pending and
                    // a time is already recorded. removeMessages keeps a single tick queued.
                    if (batteryLevel == 100 && charging) {
                        if (latestFullChargeTime == 0L || !delayedHandler.hasMessages(KEY_DELAY_RUN_TASK_CALCULATE)) {
                            latestFullChargeTime = System.currentTimeMillis()
                            delayedHandler.removeMessages(KEY_DELAY_RUN_TASK_CALCULATE)
                            delayedHandler.sendEmptyMessage(KEY_DELAY_RUN_TASK_CALCULATE)
                        }
                    } else {
                        // Any other state clears the time and stops ticking, while the accumulated
                        // millis are kept.
                        latestFullChargeTime = 0L
                        delayedHandler.removeMessages(KEY_DELAY_RUN_TASK_CALCULATE)
                    }
                    // Below 100, the accumulated time is zeroed once per drop. resetPending stops
                    // prefs from being rewritten on every broadcast.
                    if (batteryLevel < 100) {
                        if (!resetPending) {
                            accumulatedChargingMillis = 0L
                            BatteryPrefs.saveLatestFullChargeTime(0L)
                            BatteryPrefs.saveAccumulatedChargingTime(0L)
                            resetPending = true
                        }
                    } else {
                        resetPending = false
                    }
                }
                // These broadcasts repeat the status-based path. The flag check in
                // onPowerConnected and onPowerDisconnected keeps the dispatch to one.
                Intent.ACTION_POWER_CONNECTED, "android.os.action.CHARGING" -> instance.onPowerConnected()
                Intent.ACTION_POWER_DISCONNECTED, "android.os.action.DISCHARGING" -> instance.onPowerDisconnected()
                else -> return
            }
        }

    }


}
