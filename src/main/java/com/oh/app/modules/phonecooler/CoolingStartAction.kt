/*
 * Runs the opening phase of the cooler screen: the count and label texts fade in over 500 ms, then
 * a 3500 ms animator counts a temperature up from zero, driving both the progress view and the
 * count text. The temperature comes from the sticky battery broadcast, with a random fallback when
 * none is reported. Both animators play one after another in an AnimatorSet, and
 * ScanAnimationListener handles that set's end to start the next phase.
 */
package com.oh.app.modules.phonecooler

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.random.Random

class CoolingStartAction(val activity: PhoneCoolerActivity) : () -> Unit {

    /**
     * 渐显标签
     */
    companion object {

        fun fadeInLabels(activity: PhoneCoolerActivity, it: ValueAnimator) {
            activity.binding.apply {
                countText.alpha = it.animatedValue as Float
                labelText.alpha = it.animatedValue as Float
            }
        }

        @SuppressLint("SetTextI18n")
        fun updateTemperatureText(activity: PhoneCoolerActivity, formatter: DecimalFormat, it: ValueAnimator) {
            // Progress runs at twice the animated temperature and is capped at 75. For example, 30
            // gives 60, while 40 gives 80, which is clamped to 75.
            val value = it.animatedValue as Float * 2f
            activity.binding.progressView.apply {
                progress = if (value < 75f) value else 75f
            }

            // The text shows the value × 65/75, floored to one decimal with a dot separator. For
            // example, 40 → 34.666… → "34.6".
            activity.binding.countText.text = formatter.format(it.animatedValue as Float * 65f / 75f)
        }
    }

    override fun invoke() {
        /**
         * 标签渐显动画
         */
        val fadeInAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500
            addUpdateListener { fadeInLabels(activity, it) }
            addListener(SequenceStartListener(activity))
        }

        /**
         * 温度数值动画：读取电池温度，读不到时使用随机值
         */
        val temperature = activity.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            ?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)!!.let {
                // EXTRA_TEMPERATURE is reported in tenths of a degree Celsius, so 372 becomes 37.
                // When it is missing (-1), a random whole number from 20 to 49 is used instead.
                if (it == -1) {
                    Random.nextInt(20, 50)
                } else {
                    (it / 10f).toInt()
                }
            }

        val temperatureAnimation = ValueAnimator.ofFloat(0f, temperature.toFloat()).apply {
            duration = 3500
            val symbols = DecimalFormatSymbols(Locale.US)
            val formatter = DecimalFormat("0.#", symbols)
            formatter.roundingMode = RoundingMode.FLOOR
            addUpdateListener { updateTemperatureText(activity, formatter, it) }
        }

        AnimatorSet().apply {
            playSequentially(fadeInAnimation, temperatureAnimation)
            addListener(ScanAnimationListener(activity))
        }.start()
    }
}
