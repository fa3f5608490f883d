/*
 * When invoked, sends a broadcast about a channel change to this app's own package. Any failure
 * while sending is caught and dropped, so the caller never sees it.
 */
package com.oh.ad.core

import android.content.Context
import android.content.Intent

class NatureChannelNotifier(
  private val context: Context
) : () -> Unit {
  override fun invoke() {
    try {
      val intent = Intent("BROADCAST_DEVICE_NATURE_CHANNEL_CHANGED")
      intent.setPackage(context.packageName)
      context.sendBroadcast(intent)
    } catch (e: Throwable) {
      "sendDeviceNatureChannelChanged(), e = $e"
    }
  }
}
