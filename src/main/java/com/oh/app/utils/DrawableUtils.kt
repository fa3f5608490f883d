/*
 * Turns drawables into bitmaps. Bitmap drawables hand back their own bitmap; any other drawable is
 * rendered onto a new canvas at its intrinsic size. vectorResToBitmap loads a vector resource and
 * feeds it through the same path. The cached screen width field is also read and filled by the
 * permission dialog code.
 */
package com.oh.app.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.oh.framework.utils.DebugUtils

object DrawableUtils {

    var cachedScreenWidth : Int = -1
    var cachedScale : Float = -1f

    fun drawableToBitmap(drawable :Drawable, config: Bitmap.Config): Bitmap?{
        // The bitmap held by a BitmapDrawable is returned as is, not copied, so callers share it
        // with the drawable.
        if (drawable is BitmapDrawable) {
            val bitmapDrawable = drawable as BitmapDrawable?
            if (bitmapDrawable!!.bitmap != null) {
                return bitmapDrawable.bitmap
            }
        }
        var bitmap: Bitmap
        val w = drawable.intrinsicWidth
        val h = drawable.intrinsicHeight
        if (DebugUtils.isDebug()) {
            // Debug builds fail early when the requested pixel count exceeds this fixed limit.
            if (w * h > 1587600) {
                throw OutOfMemoryError("创建Bitmap的大小不能超过屏幕大小")
            }
        }
        // A non-positive intrinsic size, as drawables without one report, becomes 1 pixel, so the
        // result is at least 1x1.
        bitmap = Bitmap.createBitmap(if (w <= 0) 1 else w, if (h <= 0) 1 else h, config)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    fun vectorResToBitmap(context: Context, id: Int): Bitmap? {
        val d: Drawable
        try {
            // A missing resource or a load exception both yield null, not a thrown error.
            d = VectorDrawableCompat.create(context.getResources(), id, null) ?: return null
        } catch (e: Exception) {
            return null
        }
        return drawableToBitmap(d, Bitmap.Config.ARGB_8888)
    }

}
