/*
 * Handles the end of the temperature count-up and switches the screen to its cleaning phase.
 * onAnimationEnd passes the progress reached by the progress view to the cleaning view and swaps
 * the visible views and texts. It then starts several independent animations at once: the cleaning
 * view's rotation and fade, the ripple pulse, the rotating icon and an app-count countdown. As its
 * last step it posts animateIconsToCenter. That method stores the real screen size on the activity
 * and sends eight icons out to the left or right screen edge with staggered delays. All shared
 * state lives on the activity and its view binding.
 */
package com.oh.app.modules.phonecooler

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.util.DisplayMetrics
import android.view.View
import androidx.core.view.ViewCompat
import com.oh.app.R
import com.oh.app.modules.phonecooler.view.RippleAnimationListener

class ScanAnimationListener(val activity: PhoneCoolerActivity) : AnimatorListenerAdapter() {

    /**
     * 播放图标散开动画
     *
     * 八个图标分别沿屏幕中心与自身的连线移动到屏幕左、右边缘，同时渐隐
     */
    companion object {

        /**
         * Each icon moves along the line from the screen centre through its current x/y to the
         * edge on its own side: left icons go to x = 0 and right icons to x = screenWidth. Each
         * fades to alpha 0 over 1000 ms. The screen size must be stored before the targets are
         * computed, because every formula uses half the width and height.
         */
        fun animateIconsToCenter(activity: PhoneCoolerActivity) {
            activity.scanFinished = true

            activity.binding.scanIcon1.visibility = View.GONE
            activity.binding.scanIcon2.visibility = View.GONE

            // 手机分辨率
            val size = DisplayMetrics()
            // getRealMetrics gives the full display size rather than only the app window, so the
            // centre used below is the physical screen centre.
            activity.window.decorView.display.getRealMetrics(size)
            activity.screenWidth = size.widthPixels
            activity.screenHeight = size.heightPixels

            activity.binding.leftIcon2.visibility = View.VISIBLE
            activity.binding.rightIcon1.visibility = View.VISIBLE
            activity.binding.leftIcon1.visibility = View.VISIBLE
            activity.binding.rightIcon2.visibility = View.VISIBLE

            activity.binding.leftIcon3.visibility = View.VISIBLE
            activity.binding.rightIcon3.visibility = View.VISIBLE
            activity.binding.leftIcon4.visibility = View.VISIBLE
            activity.binding.rightIcon4.visibility = View.VISIBLE

            // 第一个图标
            val startX1 = activity.binding.leftIcon1.x
            val startY1 = activity.binding.leftIcon1.y
            val targetX1 = 0f
            // Worked example on a 1080×2000 screen with leftIcon1 at (340, 700). The centre is
            // (540, 1000) and the factor is 540 / (540 − 340) = 2.7. That gives targetY1 = 1000 −
            // 300 × 2.7 = 190, so the icon translates by (−340, −510). A start x equal to half the
            // width would divide by zero.
            val targetY1 = activity.screenHeight / 2f -
                    (activity.screenHeight / 2f - startY1) * (activity.screenWidth / 2f) / (activity.screenWidth / 2f - startX1)
            val animator1 = ViewCompat.animate(activity.binding.leftIcon1)
                .translationX(targetX1 - startX1)
                .translationY(targetY1 - startY1)
                .alpha(0f)
                .setDuration(1000)

            // 第二个图标
            val startX2 = activity.binding.leftIcon2.x
            val startY2 = activity.binding.leftIcon2.y
            val targetX2 = 0f
            // This is the same line through the centre written with the offset sign flipped, and
            // it is algebraically equal to the first icon's formula.
            val targetY2 = activity.screenHeight / 2f +
                    (startY2 - activity.screenHeight / 2f) * (activity.screenWidth / 2f) / (activity.screenWidth / 2f - startX2)
            val animator2 = ViewCompat.animate(activity.binding.leftIcon2)
                .translationX(targetX2 - startX2)
                .translationY(targetY2 - startY2)
                .alpha(0f)
                .setDuration(1000)

            // 第三个图标
            val startX3 = activity.binding.rightIcon1.x
            val startY3 = activity.binding.rightIcon1.y
            val targetX3 = activity.screenWidth.toFloat()
            // For right-hand icons the divisor is startX − W/2, which is positive when the icon
            // sits right of centre. For example, on 1080×2000 an icon at (740, 700) gives a factor
            // of 2.7 and reaches y = 190 at x = 1080.
            val targetY3 = activity.screenHeight / 2f -
                    (activity.screenHeight / 2f - startY3) * (activity.screenWidth / 2f) / (startX3 - activity.screenWidth / 2f)
            val animator3 = ViewCompat.animate(activity.binding.rightIcon1)
                .translationX(targetX3 - startX3)
                .translationY(targetY3 - startY3)
                .alpha(0f)
                .setDuration(1000)

            // 第四个图标
            val startX4 = activity.binding.rightIcon2.x
            val startY4 = activity.binding.rightIcon2.y
            val targetX4 = activity.screenWidth.toFloat()
            val targetY4 = activity.screenHeight / 2f +
                    (startY4 - activity.screenHeight / 2f) * (activity.screenWidth / 2f) / (startX4 - activity.screenWidth / 2f)
            val animator4 = ViewCompat.animate(activity.binding.rightIcon2)
                .translationX(targetX4 - startX4)
                .translationY(targetY4 - startY4)
                .alpha(0f)
                .setDuration(1000)

            // 第五个图标
            val startX5 = activity.binding.leftIcon3.x
            val startY5 = activity.binding.leftIcon3.y
            val targetX5 = 0f
            val targetY5 = activity.screenHeight / 2f -
                    (activity.screenHeight / 2f - startY5) * (activity.screenWidth / 2f) / (activity.screenWidth / 2f - startX5)
            val animator5 = ViewCompat.animate(activity.binding.leftIcon3)
                .translationX(targetX5 - startX5)
                .translationY(targetY5 - startY5)
                .alpha(0f)
                .setDuration(1000)

            // 第六个图标
            val startX6 = activity.binding.rightIcon3.x
            val startY6 = activity.binding.rightIcon3.y
            val targetX6 = activity.screenWidth.toFloat()
            val targetY6 = activity.screenHeight / 2f -
                    (activity.screenHeight / 2f - startY6) * (activity.screenWidth / 2f) / (startX6 - activity.screenWidth / 2f)
            val animator6 = ViewCompat.animate(activity.binding.rightIcon3)
                .translationX(targetX6 - startX6)
                .translationY(targetY6 - startY6)
                .alpha(0f)
                .setDuration(1000)

            // 第七个图标
            val startX7 = activity.binding.leftIcon4.x
            val startY7 = activity.binding.leftIcon4.y
            val targetX7 = 0f
            val targetY7 = activity.screenHeight / 2f -
                    (startY7 - activity.screenHeight / 2f) * (activity.screenWidth / 2f) / (activity.screenWidth / 2f - startX7)
            val animator7 = ViewCompat.animate(activity.binding.leftIcon4)
                .translationX(targetX7 - startX7)
                .translationY(targetY7 - startY7)
                .alpha(0f)
                .setDuration(1000)

            // 第八个图标
            val startX8 = activity.binding.rightIcon4.x
            val startY8 = activity.binding.rightIcon4.y
            val targetX8 = activity.screenWidth.toFloat()
            val targetY8 = activity.screenHeight / 2f -
                    (startY8 - activity.screenHeight / 2f) * (activity.screenWidth / 2f) / (startX8 - activity.screenWidth / 2f)
            val animator8 = ViewCompat.animate(activity.binding.rightIcon4)
                .translationX(targetX8 - startX8)
                .translationY(targetY8 - startY8)
                .alpha(0f)
                .setDuration(1000)

            // 为各个层级动画设置延迟
            animator2.setStartDelay(1000)
            animator3.setStartDelay(2400)
            animator1.setStartDelay(3600)
            animator4.setStartDelay(4400)
            animator5.setStartDelay(800)
            animator7.setStartDelay(2200)
            animator6.setStartDelay(3000)
            animator8.setStartDelay(4000)
        }
    }

    /**
     * This is attached to the AnimatorSet built in CoolingStartAction, so it runs after the 500 ms
     * fade and the 3500 ms count-up. It also runs if that set is cancelled, since an Animator
     * reports its end after a cancel.
     */
    override fun onAnimationEnd(animation: Animator) {
        activity.binding.progressView.apply {
            /**
             * 清理视图沿用扫描进度，然后隐藏扫描进度
             */
            activity.binding.cleaningView.progress = progress
            visibility = View.INVISIBLE
        }

        /**
         * 显示清理视图并更新文字
         */
        activity.binding.apply {
            rotatingView.visibility = View.VISIBLE
            cleaningView.visibility = View.VISIBLE

            // countText switches from the temperature to the app count, which the countdown below
            // then takes down to 0.
            countText.text = activity.appCount.toString()
            labelText.setText(R.string.phone_cooler_app_count)
            stateText.setText(R.string.phone_cooler_state_optimizing)

            stateSubText.visibility = View.VISIBLE
            ViewCompat.animate(stateSubText)
                .alpha(1f)
                .setDuration(150)
                .start()
        }

        /**
         * 播放清理动画
         */
        activity.binding.cleaningView.apply {
            // The rotation value runs from 0 to 1770 over 5000 ms and is kept in rotationAnimator.
            // The separate 0–1 animator waits 3500 ms and then runs for 400 ms, so it ends at 3900
            // ms while the rotation is still running.
            rotationAnimator = ValueAnimator.ofFloat(0f, 1770f)
                .apply {
                    duration = 5000
                    addUpdateListener { onRotationUpdate(it) }
                    start()
                }

            ValueAnimator.ofFloat(0f, 1f)
                .apply {
                    duration = 400
                    startDelay = 3500
                    addUpdateListener { onAlphaUpdate(it) }
                    start()
                }
        }

        /**
         * 播放涟漪动画
         */
        activity.binding.rippleView.apply {
            visibility = View.VISIBLE
            // Scale goes 1 → 1.3 → 1 in 750 ms. The animator is stored in scaleAnimator, and
            // RippleAnimationListener receives the ripple view itself.
            scaleAnimator = ValueAnimator.ofFloat(1f, 1.3f, 1f)
                .apply {
                    duration = 750
                    addUpdateListener { onScaleUpdate(it) }
                    addListener(RippleAnimationListener(activity.binding.rippleView))
                    start()
                }
        }

        /**
         * 播放旋转图标的动画
         */
        ViewCompat.animate(activity.binding.rotatingView)
            .rotation(1800f)
            .setDuration(3600)
            .setListener(RotationEndListener(activity))
            .start()

        /**
         * 更新 text 数字
         */
        activity.appCount.let { count ->
            ValueAnimator.ofInt(count, 0)
                .apply {
                    // Counts appCount down to 0 over 3000 ms and hands each intermediate value to
                    // the activity. For example, a count of 30 falls by about one value every 100
                    // ms on average.
                    duration = 3000
                    addUpdateListener { activity.updateAppCount(it) }
                }
        }.start()

        /**
         * 播放 图标移动的动画
         */
        activity.binding.scanRoot.post { animateIconsToCenter(activity) }
    }
}
