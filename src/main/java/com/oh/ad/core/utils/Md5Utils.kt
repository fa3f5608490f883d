/*
 * Computes the lowercase hexadecimal MD5 of a string, sharing one MessageDigest that is locked
 * during each digest so concurrent callers do not interleave.
 */
package com.oh.ad.core.utils

import java.security.MessageDigest

object Md5Utils {

    val HEX_DIGITS = arrayOf(
        "0",
        "1",
        "2",
        "3",
        "4",
        "5",
        "6",
        "7",
        "8",
        "9",
        "a",
        "b",
        "c",
        "d",
        "e",
        "f"
    )
    val MD5_DIGEST = MessageDigest.getInstance("MD5")

    fun toMd5(text: String): String {
        // Kotlin's toByteArray encodes the text as UTF-8.
        return synchronized(MD5_DIGEST) { MD5_DIGEST.digest(text.toByteArray()) }.toHexString()
    }

    fun ByteArray.toHexString(): String {
        val result = StringBuilder()
        for (b in this) {
            var n = b.toInt()
            // Signed bytes are shifted into 0..255, so -1 becomes 255 and prints as ff.
            if (n < 0) {
                n += 256
            }
            result.append(HEX_DIGITS[n / 16]).append(HEX_DIGITS[n % 16])
        }
        return result.toString()
    }
}
