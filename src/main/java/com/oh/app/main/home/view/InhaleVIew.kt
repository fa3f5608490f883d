/*
 * Draws a fixed set of filled circles, placed at random inside the view, in one color read from
 * resources. The particles are created once, on the first layout pass, because they need the
 * view's laid-out width and height; onDraw then paints each at its own position, radius and alpha.
 */
package com.oh.app.main.home.view

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.oh.app.R
import kotlin.random.Random

class InhaleVIew(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private val particles = ArrayList<Particle>()
    /**
     * Paint to draw with.
     */
    private val paint: Paint
    private val toColor: Int
    private var laidOut = false

    /**
     * Setting alpha keeps the paint's color channels and only changes the opacity for each
     * particle.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        particles.forEach {
            paint.alpha = it.alpha
            canvas.drawCircle(it.position.x, it.position.y, it.radius, paint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The flag keeps later layout passes from adding more particles; if the first pass reports
        // a zero size, all of them sit at the origin and are never placed again.
        if (!laidOut) {
            repeat(20) {
                particles.add(Particle().apply {
                    // Initialize.
                    width = getWidth()
                    height = getHeight()
                    target.x = width * Random.Default.nextFloat()
                    target.y = height * Random.Default.nextFloat()
                    position.set(target.x, target.y)
                    // nextInt(5) yields 0 to 4, so radii are 10 to 14 px; alpha ranges from 0 to
                    // 179, duration from 200 to 699 ms and speed from 3 to 5.
                    radius = 10f + Random.Default.nextInt(5)
                    alpha = (180f * Random.Default.nextFloat()).toInt()
                    duration = Random.Default.nextLong(200L, 700L)
                    speed = Random.Default.nextInt(3, 6)
                })
                laidOut = true
            }
        }
        getWidth()
        getHeight()
    }

    private inner class Particle {
        val position = PointF()
        val target = PointF()
        var radius: Float = 0F
        var alpha = 0
        var duration = 0L
        var speed = 0
        var width = 0
        var height = 0

        override fun toString(): String {
            return "${position.x}, ${position.y}, $radius, $alpha, $duration, $speed"
        }
    }

    init {
        paint = Paint()
        ArgbEvaluator()
        toColor = ContextCompat.getColor(getContext(), R.color.home_top_state_has_junk_color_to)
        paint.isAntiAlias = true
        paint.color = toColor
        paint.style = Paint.Style.FILL
    }
}
