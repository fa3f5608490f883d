package com.oh.ad.core.feature

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** Call-to-action button that flashes (fades out and back) repeatCount times after startFlash. */
class OhAdFlashButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

    var repeatCount = ValueAnimator.INFINITE

    fun startFlash() {
        ObjectAnimator.ofFloat(this, "alpha", 1f, 0.4f, 1f).apply {
            duration = 800
            repeatCount = this@OhAdFlashButton.repeatCount
            start()
        }
    }
}
