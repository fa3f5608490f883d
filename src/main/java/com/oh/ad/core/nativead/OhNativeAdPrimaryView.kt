/*
 * Frame that shows the ad's main image, stretched with FIT_XY to fill its whole area, loaded with
 * Glide.
 */
package com.oh.ad.core.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

class OhNativeAdPrimaryView(context: Context, attr: AttributeSet?) : FrameLayout(context, attr) {

	private var imageView: AppCompatImageView? = null

	fun setImageUrl(url: String?) {
		// A null url returns before anything is created or loaded, so a view that never gets a URL
		// stays empty and any earlier image is left as is.
		if (url == null) return
		// Created once with match-parent size and reused, so later calls load into the same child.
		if (this.imageView == null) {
			val imageView = AppCompatImageView(context)
			imageView.scaleType = ImageView.ScaleType.FIT_XY
			addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
			this.imageView = imageView
		}
		imageView?.let { Glide.with(it).load(url).into(it) }
	}

}
