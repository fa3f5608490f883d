/*
 * Animates a byte-per-second reading across two text views. animateTo builds a linear
 * ValueAnimator from the last finished value to the target, and each frame formats the current
 * value and splits it between a number view and a unit view. A shared running flag drops calls
 * made while an animation runs, unless force is set, and lastValue moves to the target only when
 * an animation ends.
 */
package com.oh.app.modules.wifimanager.view

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.oh.app.utils.FileSizeFormatter
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs

/**
 *Desc: 网速文字动画
 */
class CounterTextAnimator(private val numTextView: TextView, private val unitTextView: TextView) {
    /**
     * Start value for the next animation; it changes only at an animation's end, so a forced call
     * made mid-animation starts from the previous end value.
     */
    private var lastValue = 0L
    private val running:AtomicBoolean=AtomicBoolean(false)


    fun animateTo(target: Long,force:Boolean=false) {
        if (!force&&running.get()) return
        if (target == lastValue) return
        val animator = ValueAnimator.ofFloat(lastValue.toFloat(), target.toFloat())
        // The duration in ms grows with the size of the jump: going from 0 to 409600 gives 409600
        // / 4096 = 100 ms.
        val duration = (abs(target - lastValue) / durationDivisor).toLong()
        animator.duration = duration
        animator.interpolator = LinearInterpolator()

        animator.addListener(object : AnimatorListener{
            override fun onAnimationStart(animation: Animator) {
                running.set(true)
            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        animator.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                lastValue = target
                running.set(false)
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.addUpdateListener {
            updateText(this, it)
        }
        animator.start()
    }

    companion object {
        private const val durationDivisor = 4096f //控制 duration

        private fun updateText(counterTextAnimator: CounterTextAnimator, animator: ValueAnimator) {
            val progress = animator.animatedValue as Float
            val value = FileSizeFormatter.formatSize(progress.toLong(), true, true)
            val speed = "$value/s"

            // The text before the first space goes to the number view and the part after it goes
            // to the unit view, so the formatted text must contain a space.
            counterTextAnimator.numTextView.text = speed.split(" ")[0]
            counterTextAnimator.unitTextView.text = speed.split(" ")[1]
        }
    }
}
