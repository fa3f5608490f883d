package com.oh.app.modules.battery

import android.graphics.Bitmap
import java.util.concurrent.atomic.AtomicReferenceArray

/**
 * Cancels the delayed start with default colours: once the icon colours are ready, the bubbles
 * start at once with them.
 */
class BubbleColorsCallback(
    private val activity: BatteryActivity,
    private val bitmaps: List<Bitmap?>,
    private val colors: AtomicReferenceArray<IntArray>
) : BatteryActivity.CancelListener {

    override fun cancel() {
        activity.cancelCallback = null
        activity.runOnUiThread { activity.binding.iconToBubbleView.startBubbleAnimation(bitmaps, colors) }
    }
}
