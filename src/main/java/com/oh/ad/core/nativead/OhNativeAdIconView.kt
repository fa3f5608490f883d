/*
 * Frame that adds a single center-cropped image child on first use and loads a URL into it with
 * Glide.
 */
package com.oh.ad.core.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

class OhNativeAdIconView(context: Context, attr: AttributeSet?) : FrameLayout(context, attr) {

	private var imageView: AppCompatImageView? = null

	fun setImageUrl(url: String?) {
		// Created on the first call and reused, so repeated calls replace the image rather than
		// stacking children; a null url is still passed to Glide.
		if (this.imageView == null) {
			val imageView = AppCompatImageView(context)
			imageView.scaleType = ImageView.ScaleType.CENTER_CROP
			addView(imageView)
			this.imageView = imageView
		}
		imageView?.let { Glide.with(it).load(url).into(it) }
	}

}
