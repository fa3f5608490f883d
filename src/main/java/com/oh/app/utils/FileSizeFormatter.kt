/*
 * Formats a byte count as a short string with a binary unit. The value is divided by 1024 while it
 * stays above 900, up to PB, then printed with two decimals below 10, one decimal below 100, and
 * none above. A space goes between number and unit unless the caller drops it or the default
 * language is Arabic.
 */
package com.oh.app.utils

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object FileSizeFormatter {

    // change format of file size
    fun formatSize(size: Long, withSpace: Boolean = true, skipArabicCheck: Boolean = false): String {

        // no space between number and unit in arabic
        val isNoSpace = if (skipArabicCheck) {
            false
        } else {
            // Arabic is checked only when skipArabicCheck is false; a match removes the space even
            // if withSpace is true.
            Locale.getDefault().language.toLowerCase(Locale.getDefault()) == "ar"
        }
        val realWithSpace = if (isNoSpace) {
            false
        } else {
            withSpace
        }
        // change format of file size
        var returnSize = size.toFloat()
        var unitStr = "B"
        // The threshold is 900, not 1024, so 950 bytes becomes 0.93 KB, and 1536000 bytes becomes
        // 1500 KB and then 1.46 MB.
        if (returnSize > 900) {
            returnSize /= 1024f
            unitStr = "KB"
        }
        if (returnSize > 900) {
            returnSize /= 1024f
            unitStr = "MB"
        }
        if (returnSize > 900) {
            returnSize /= 1024f
            unitStr = "GB"
        }
        if (returnSize > 900) {
            returnSize /= 1024f
            unitStr = "TB"
        }
        if (returnSize > 900) {
            returnSize /= 1024f
            unitStr = "PB"
        }

        val returnSizeStr: String
        // Zero and negative sizes both print as "0" with the unit, for example "0 B".
        if (returnSize <= 0) {
            returnSizeStr = "0";
        } else if (returnSize < 10) {
            // English symbols keep "." as the decimal separator in every locale, and HALF_UP
            // rounds 1.465 to 1.47.
            val df = DecimalFormat("##0.00", DecimalFormatSymbols(Locale.ENGLISH))
            df.roundingMode = RoundingMode.HALF_UP
            returnSizeStr = df.format(returnSize.toDouble())
        } else if (returnSize < 100) {
            val df = DecimalFormat("###0.0", DecimalFormatSymbols(Locale.ENGLISH))
            df.roundingMode = RoundingMode.HALF_UP
            returnSizeStr = df.format(returnSize.toDouble())
        } else {
            // Values of 100 or more are rounded to a whole number; past PB no larger unit exists,
            // so the number simply grows.
            val input = returnSize
            require(!input.isNaN()) { "Cannot round NaN value." }
            returnSizeStr = Math.round(input).toString()
        }
        return returnSizeStr + if (realWithSpace) (" " + unitStr) else unitStr

    }
}
