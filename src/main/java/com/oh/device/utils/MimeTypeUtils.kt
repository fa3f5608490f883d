package com.oh.device.utils

import android.webkit.MimeTypeMap
import java.util.Locale

/**
 * MIME types of file name suffixes, for opening files in other apps.
 */
object MimeTypeUtils {
    /**
     * Returns the MIME type of a suffix such as "pdf" (any case), or null when it is unknown.
     */
    @JvmStatic
    fun getMimeType(suffix: String): String? {
        // Locale.ROOT keeps the lowercasing independent of the device language, so "PDF" becomes
        // "pdf" everywhere.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix.lowercase(Locale.ROOT))
    }
}
