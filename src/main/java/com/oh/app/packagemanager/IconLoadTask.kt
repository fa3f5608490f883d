/*
 * Loads icons for one slice of a package-name list, as a Callable so that slices can run on
 * separate threads. It returns a map from package name to Drawable.
 */
package com.oh.app.packagemanager

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build

import com.oh.app.utils.DrawableUtils

import java.util.HashMap
import java.util.concurrent.Callable

class IconLoadTask(private val packageManager: PackageManager, private val packageNames: List<String>, private val startIndex: Int, private val endIndex: Int) : java.util.concurrent.Callable<Any> {

    override fun call(): Any {
        val iconMap = HashMap<String, Drawable>()
        // Both ends are inclusive: startIndex 2 and endIndex 5 cover four names.
        for (i in startIndex..endIndex) {
            try {
                // The list access is inside the try, so a bad index only skips that entry, just
                // like a failed icon lookup.
                val packageName = packageNames[i]
                var icon: Drawable = packageManager.getApplicationIcon(packageName)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Adaptive icons are flattened into a plain bitmap drawable
                    if (icon is AdaptiveIconDrawable) {
                        icon = BitmapDrawable(null, DrawableUtils.drawableToBitmap(icon, Bitmap.Config.ARGB_8888))
                    }
                }
                iconMap[packageName] = icon
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        }
        return iconMap
    }
}
