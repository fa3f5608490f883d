/*
 * Builds a Spanned from a string resource in which each formatting argument's text is coloured,
 * and optionally given a typeface span, where it appears in the result. selectAndFormat picks the
 * resource by count and passes the count as the only argument.
 */
package com.oh.app.view

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.oh.framework.app.base.BaseApplication

object PluralTextFormatter {

    @JvmStatic
    fun formatHighlighted(
        @StringRes resId: Int,
        @ColorRes highlightColor: Int,
        highlightStyle: TypefaceSpan?,
        vararg args: Any,
    ): Spanned {
        val context = BaseApplication.appContext
        val ssb = SpannableStringBuilder(context.getString(resId, *args))
        var lastIndex = 0
        for (arg in args) {
            val argStr = arg.toString()
            // Each search starts from the end of the previous match, so args are found in order.
            // With args 3 and 30 giving "3 of 30", the 3 is found at 0 and the 30 at 5.
            lastIndex = ssb.indexOf(argStr, lastIndex)
            if (lastIndex == -1) continue

            // getString formats the args as plain text. Swapping in the CharSequence arg over the
            // same-length range puts back its own spans.
            if (arg is CharSequence) {
                ssb.replace(lastIndex, lastIndex + argStr.length, arg)
            }
            ssb.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, highlightColor)),
                lastIndex,
                lastIndex + argStr.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            if (highlightStyle != null) {
                ssb.setSpan(
                    highlightStyle,
                    lastIndex,
                    lastIndex + argStr.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            lastIndex += argStr.length
        }
        return ssb
    }

    @JvmStatic
    fun selectAndFormat(
        @StringRes singular: Int,
        @StringRes plural: Int,
        @ColorRes highlightColor: Int,
        highlightStyle: TypefaceSpan?,
        count: Int
    ): Spanned {
        // Only a count of exactly 1 picks the singular resource; 0 and negative counts take the
        // plural one.
        val resId = if (count == 1) singular else plural
        return formatHighlighted(resId, highlightColor, highlightStyle, count)
    }
}
