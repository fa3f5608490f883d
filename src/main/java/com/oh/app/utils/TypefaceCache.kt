/*
 * One shared mutable map from string keys to nullable Typeface values.
 */
package com.oh.app.utils

import android.graphics.Typeface

object TypefaceCache {
    val typefaceMap = hashMapOf<String, Typeface?>()
}
