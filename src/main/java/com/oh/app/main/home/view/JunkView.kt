package com.oh.app.main.home.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.oh.app.R

/**
 * App bar header holding the scan view and the gradient, and showing the safe or danger result.
 */
class JunkView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    private val tag = "JunkView"

    lateinit var scanView: ScanViewNew
    lateinit var gradientView: JunkGradientView

    /**
     * Bind with [ValueAnimator] to update junk size number
     */
    var totalSize = 0L

    private var displayedSize = 0L

    /**
     * Whether the scan has started.
     */
    var scanStarted = false

    var animator: ValueAnimator

    /**
     * Advances the displayed size towards [totalSize] on each update of [animator].
     */
    private fun onProgressTick(tickAnimator: ValueAnimator) {
        // The step grows with the remaining gap: 100 below 1 KiB, 4 KiB below 1 MiB, 4 MiB below 1
        // GiB, and 4 GiB beyond. For example, a 2,000-byte gap moves 4,096 per tick.
        val diff = totalSize - displayedSize
        val speed =
            if (diff < 1024L) {
                100L
            }
            else if (diff < 1048576L) {
                4096L
            }
            else if (diff < 1073741824L) {
                4194304L
            }
            else {
                4294967296L
            }
        displayedSize += speed
        // Once within 500,000 bytes of the target, any overshoot is clamped to totalSize.
        if (displayedSize >= totalSize - 512000L) {
            if (displayedSize > totalSize) {
                displayedSize = totalSize
            }
        }

        // When the target is reached the animator stops, unless a scan is still running; during a
        // scan it keeps repeating so the size can follow a growing totalSize.
        if (displayedSize >= totalSize) {
            displayedSize = totalSize
            if (!scanStarted) {
                animator.cancel()
            }
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_main_appbar_junk_view, this, true)
        scanView = findViewById<View>(R.id.scan_view) as ScanViewNew
        gradientView = findViewById<View>(R.id.junkGradientView) as JunkGradientView
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = LinearInterpolator()
            duration = 1000L
            // Repeats until the cancel in onProgressTick, or until the view is detached.
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { this@JunkView.onProgressTick(this) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.cancel()
    }

    fun setDangerState(danger: Boolean) {
        val m_gradientDrawable = gradientView.drawable
        if (danger) {
            m_gradientDrawable.colors = gradientView.dangerColors
            gradientView.setBackground(m_gradientDrawable)
        } else {
            m_gradientDrawable.colors = gradientView.safeColors
            gradientView.setBackground(m_gradientDrawable)
        }
        scanView.binding.resultView.setVisibility(View.VISIBLE)
        if (danger) {
            scanView.binding.titleText.setText(scanView.context.getString(
                    R.string.antivirus_home_item_danger))
            scanView.binding.descText.setText(scanView.context.getString(
                    R.string.antivirus_home_item_danger_desc))
            scanView.binding.actionButton.setText(scanView.context.getString(
                    R.string.antivirus_home_item_action))
            scanView.binding.actionButton.setTextColor(ContextCompat.getColor(scanView.getContext(),
                    R.color.main_has_garbage_color_dark))
        } else {
            scanView.binding.titleText.setText(scanView.context.getString(
                    R.string.antivirus_home_item_safe))
            scanView.binding.descText.setText(scanView.context.getString(
                    R.string.antivirus_home_item_safe_desc))
            scanView.binding.actionButton.setText(scanView.context.getString(
                    R.string.antivirus_home_item_action))
            scanView.binding.actionButton.setTextColor(ContextCompat.getColor(scanView.getContext(),
                    R.color.primary_color))
        }
    }

    /**
     * Only states 1 and 2 change anything; any other value is ignored.
     */
    fun setScanState(state: Int) {
        when (state) {
            2 -> {
                scanView.binding.resultView.setVisibility(View.VISIBLE)
                scanView.binding.actionButton.setText(scanView.context.getString(
                        R.string.antivirus_home_item_action))
                scanView.binding.actionButton.setTextColor(ContextCompat.getColor(scanView.getContext(),
                        R.color.primary_color))
            }
            1 -> {
                scanView.binding.resultView.setVisibility(View.VISIBLE)
                scanView.binding.actionButton.setText(scanView.context.getString(
                        R.string.antivirus_home_item_action))
                scanView.binding.actionButton.setTextColor(ContextCompat.getColor(scanView.getContext(),
                        R.color.main_has_garbage_color_dark))
            }
        }
    }

    /**
     * Sets the click listener of the clean button.
     */
    fun setCleanButtonOnClickListener(onClick: () -> Unit) {
        scanView.setCleanButtonOnClickListener { onClick.invoke() }
    }

    fun setBackgroundAlpha(alpha: Float) {}
}
