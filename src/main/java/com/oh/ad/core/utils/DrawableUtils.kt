/*
 * Converts a Drawable to a Bitmap. A BitmapDrawable's own bitmap is reused; any other drawable is
 * drawn at its intrinsic size onto a new bitmap. In debuggable apps a size guard throws before
 * more than about 1 MB is allocated, and that debug flag is read from and stored into the same
 * AppDebugCache field that getDebuggable uses.
 */
package com.oh.ad.core.utils

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.oh.ad.core.OhAdsManager

object DrawableUtils {

    var cachedInteger: Int? = null
    var cachedIntegerB: Int? = null
    var cachedFloat: Float? = null

    fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) {
            return null
        }
        // Drawables that may have transparency get ARGB_8888; only fully opaque ones use the
        // smaller RGB_565.
        val config = if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565

        var bitmap : Bitmap? = null
        try {
            // A BitmapDrawable that already holds a bitmap skips rendering and returns that
            // bitmap.
            return if (drawable is BitmapDrawable && drawable.bitmap != null) {
                drawable.bitmap
            } else {
                val width: Int = drawable.intrinsicWidth
                val height: Int = drawable.intrinsicHeight
                val bitmapSize = when(config) {
                    Bitmap.Config.ALPHA_8 -> {
                        1
                    }
                    Bitmap.Config.ARGB_4444 -> {
                        2
                    }
                    Bitmap.Config.ARGB_8888 -> {
                        4
                    }
                    Bitmap.Config.RGB_565 -> {
                        2
                    }
                    else -> 4
                }
                val debuggable = AppDebugCache.debuggable ?: run {
                    val pm: PackageManager = OhAdsManager.context.packageManager
                    try {
                        val ai: ApplicationInfo =
                            pm.getApplicationInfo(OhAdsManager.context.packageName, 0)
                        ai.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
                    } catch (e: Throwable) {
                        false
                    }
                }.also {
                    AppDebugCache.debuggable = it
                }
                // The limit is 1048576 bytes divided by bytes per pixel, which is 262144 pixels
                // for ARGB_8888, so 512x512 passes and 513x512 throws. OutOfMemoryError is not an
                // Exception, so the catch below does not handle it and it reaches the caller.
                if (debuggable && width * height > (1024 * 1024 / bitmapSize)) {
                    throw OutOfMemoryError("创建Bitmap大小最好不要超过1M!")
                }
                // Sizes of zero or less, such as the -1 reported by drawables without an intrinsic
                // size, become 1 so that createBitmap accepts them.
                bitmap = Bitmap.createBitmap((if (width <= 0) 1 else width), (if (height <= 0) 1 else height), config)
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                bitmap
            }
        } catch (e: Exception) {
            bitmap = null
        }
        return bitmap
    }

}
