/*
 * Screen and charging callbacks, delivered on the main thread by ScreenStateMonitor.
 */
package com.oh.app.smartnews

interface SmartNewsListener {

    fun onScreenEvent()

    fun onChargingStarted()

    fun onChargingStopped()
}
