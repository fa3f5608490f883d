package com.oh.app.main.home.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.oh.app.R
import com.oh.app.databinding.LayoutMainAppbarScanViewNewBinding

/**
 * Home header view that tilts the wireframe sphere once, then switches to an endless spin and
 * shows the scan result.
 */
class ScanViewNew(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    val binding: LayoutMainAppbarScanViewNewBinding
    val renderer = ScanRenderer()
    private val animators = ArrayList<ValueAnimator>()

    init {
        // Inflated with attachToRoot false and added by hand, so root is the layout's own
        // ConstraintLayout, which the binding constructor then casts to.
        val root = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_appbar_scan_view_new, (this as ViewGroup), false)
        addView(root)
        // Each lookup throws through missingView if the layout lacks the id, so the binding never
        // holds a null view.
        val btnScan = root.findViewById<Button>(R.id.btn_scan) ?: missingView(root, R.id.btn_scan)
        val glSurfaceView = root.findViewById<GLSurfaceView>(R.id.gl_surface_view) ?: missingView(root, R.id.gl_surface_view)
        val ivBgCircle = root.findViewById<ImageView>(R.id.iv_bg_circle) ?: missingView(root, R.id.iv_bg_circle)
        val llRiskCount = root.findViewById<LinearLayout>(R.id.ll_risk_count) ?: missingView(root, R.id.ll_risk_count)
        val tvDesc = root.findViewById<TextView>(R.id.tv_desc) ?: missingView(root, R.id.tv_desc)
        val tvRiskCount = root.findViewById<TextView>(R.id.tv_risk_count) ?: missingView(root, R.id.tv_risk_count)
        binding = LayoutMainAppbarScanViewNewBinding(root as ConstraintLayout, btnScan, glSurfaceView, ivBgCircle,
            llRiskCount, tvDesc, tvRiskCount)

        // RGBA 8888 with a 16-bit depth buffer. The alpha channel, translucent format and top
        // z-order let the sphere draw over the views behind it with a see-through background.
        binding.glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        binding.glSurfaceView.holder.setFormat(PixelFormat.TRANSLUCENT)
        binding.glSurfaceView.setZOrderOnTop(true)
        binding.glSurfaceView.setRenderer(renderer)

        // One full turn about Y every 3000 ms, repeated until the view is detached. It starts only
        // when the tilt animation ends.
        val rotationAnimator = (ValueAnimator.ofFloat(0f, (360f)).apply {
            duration = 3000
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { updateRotation(animator = this@apply) }
        }).also { animators.add(it) }
        (ValueAnimator.ofFloat(0f, 345f).apply {
            duration = 3000
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { updateTilt(animator = this@apply) }
            addListener(ScanAnimationEndListener(rotationAnimator, this@ScanViewNew))
        }.also { animators.add(it) }.start())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The view is dropped with its screen. Cancelling the tilt starts the spin through its end
        // listener, so the spin is cancelled after it.
        animators.asReversed().forEach { it.cancel() }
    }

    private fun updateRotation(animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as Float
        // Clears the X tilt so the spin turns about the vertical axis only.
        renderer.sphere.rotationX = 0f
        renderer.sphere.rotationY = animatedValue
    }

    private fun updateTilt(animator: ValueAnimator) {
        // Both axes get the same angle plus 15, going from 15 to 360. The end angle equals the
        // spin's starting 0 modulo a full turn, so the handoff has no visible jump.
        val tiltX = (animator.animatedValue as Float) + 15f
        val tiltY = (animator.animatedValue as Float) + 15f
        renderer.sphere.rotationX = tiltX
        renderer.sphere.rotationY = tiltY
    }

    companion object {
        /**
         * The Nothing return type lets this sit on the right of ?: and keeps the local vals
         * non-null.
         */
        private fun missingView(root: View, id: Int): Nothing {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
        }

        private fun forwardClickFromButton(onClick: () -> Unit, it: View) =
            onClick()


        private fun forwardClickFromSurface(onClick: () -> Unit, it: View) =
            onClick()

    }

    /**
     * Taps on the sphere and on the button both run the same callback.
     */
    fun setCleanButtonOnClickListener(onClick: () -> Unit) {
        binding.glSurfaceView.setOnClickListener { view ->
            forwardClickFromSurface(onClick, view)
        }
        binding.btnScan.setOnClickListener { view ->
            forwardClickFromButton(onClick, view)
        }
    }
}
