package com.oh.app.modules.wifimanager.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.oh.app.R
import java.util.Timer

/**
 * A line chart drawn one segment per tick by NetworkStabilityTask onto its own bitmap, ten
 * segments across the width.
 */
class NetworkStabilityView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var lastX = 0f
    var lastY = 0f
    var currentX = 0f
    var currentY = 0f
    var count = 0
    var stepX = 0f
    var baseY = 0f
    var rangeY = 0f
    var bitmap: Bitmap? = null
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.primary_color)
        strokeWidth = 4f
    }

    /** Draws the ten segments, one every 150 ms; callback runs on the timer's thread at the end. */
    fun start(callback: () -> Unit) {
        // A size of at least 1 keeps createBitmap from failing when start runs before layout.
        val w = width.coerceAtLeast(1)
        val h = height.coerceAtLeast(1)
        // Each start draws on a fresh bitmap, so the previous line is discarded.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        count = 0
        stepX = w / 10f
        baseY = h.toFloat()
        // 40..65 steps of rangeY keep the line between 35% and 60% of the height from the top.
        rangeY = h / 100f
        currentX = 0f
        // The line starts at 50 steps above the bottom, which is half the height.
        currentY = baseY - rangeY * 50
        val timer = Timer()
        // The first segment comes after 150 ms, and then one follows every 150 ms; the task is
        // given the timer so it can stop it.
        timer.schedule(NetworkStabilityTask(this, timer, callback), 150L, 150L)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }
}
