/*
 * Draws one segment of a line chart onto the view's bitmap on each timer tick. Each run makes the
 * current point the last one, steps x by stepX, picks a random height and posts the drawing to the
 * view's thread. After the tenth tick it cancels the timer and calls back.
 */
package com.oh.app.modules.wifimanager.view

import android.graphics.Canvas
import java.util.Timer
import java.util.TimerTask
import kotlin.random.Random
import kotlin.random.nextInt

/**
 *
 *Desc: draw line frame data animation
 *
 */
class NetworkStabilityTask(private val view: NetworkStabilityView, private val timer: Timer,
                           private val callback: () -> Unit) : TimerTask() {
    override fun run() {
        view.lastX = view.currentX
        view.lastY = view.currentY

        view.count++
        view.currentX = view.count * view.stepX
        // nextInt(40..65) includes both ends, so y lies between baseY - 65*rangeY and baseY -
        // 40*rangeY.
        view.currentY = view.baseY - view.rangeY * Random.nextInt(40..65)

        view.post { drawLineFrame(view) }
        if (view.count == 10) {
            timer.cancel()
            // This runs on the Timer's thread, not on the view's thread.
            callback()
        }
    }

    companion object {

        //绘制曲线
        private fun drawLineFrame(view: NetworkStabilityView) {
            val canvas = Canvas(view.bitmap!!)

            canvas.drawLine(view.lastX, view.lastY, view.currentX, view.currentY, view.paint)

            canvas.save()
            canvas.restore()
            view.invalidate()
        }
    }

}
