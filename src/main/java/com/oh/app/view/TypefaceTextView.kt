/*
 * Applies a font from the app's fonts asset folder, named by the typeface_name XML attribute.
 * Loaded fonts go into the shared TypefaceCache map keyed by path, so views that name the same
 * font reuse one Typeface. A font that fails to load leaves the default typeface in place.
 */
package com.oh.app.view

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.oh.app.common.R
import com.oh.app.utils.TypefaceCache
import com.oh.framework.app.base.BaseApplication
import com.oh.framework.utils.DebugUtils

class TypefaceTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {
    init {
        // Skipped in the layout editor preview and when no attributes were given.
        if (!isInEditMode && attrs != null) {
            val ids = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView)
            val fontName = ids.getString(R.styleable.TypefaceTextView_typeface_name)
            ids.recycle()
            if (fontName != null) {
                // For example, typeface_name "a.ttf" is loaded from the asset path fonts/a.ttf.
                val fontPath = "fonts/$fontName"
                var typeface = getTypeface(fontPath)
                if (typeface != null) {
                    setTypeface(typeface)
                }
            }
        }
    }

    /**
     * Returns the cached Typeface for the path, or else loads it from the application context's
     * assets and caches it; a null or empty path gives null.
     */
    private fun getTypeface(fontPath: String?): Typeface? {
        var typeface: Typeface? = null
        if (!TextUtils.isEmpty(fontPath)) {
            typeface = TypefaceCache.typefaceMap[fontPath]
            if (typeface == null) {
                try {
                    val ctx = BaseApplication.appContext
                    typeface = Typeface.createFromAsset(ctx.assets, fontPath)
                    if (typeface != null) {
                        // Only successful loads are cached, so a failing path is tried again for
                        // each new view.
                        TypefaceCache.typefaceMap[fontPath!!] = typeface
                    }
                } catch (e: Exception) {
                    // When DebugUtils.isDebug() is true, a load failure is rethrown with the path;
                    // otherwise it is swallowed and null is returned.
                    if (DebugUtils.isDebug()) {
                        throw RuntimeException("Error, fontName = $fontPath, exception = $e")
                    }
                }
            }
        }
        return typeface
    }
}
