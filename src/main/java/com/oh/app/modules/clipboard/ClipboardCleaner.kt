package com.oh.app.modules.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import com.oh.framework.app.base.BaseApplication

/**
 * Reads and clears the system clipboard for the clipboard manager and the "Clipboard" push.
 */
object ClipboardCleaner {

    private val clipboard: ClipboardManager
        get() = BaseApplication.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /** The text of each item on the clipboard; empty items are left out. */
    fun getContents(): List<CharSequence> {
        val clip = clipboard.primaryClip ?: return emptyList()
        return (0 until clip.itemCount)
            .map { clip.getItemAt(it).coerceToText(BaseApplication.appContext) }
            .filter { it.isNotEmpty() }
    }

    fun clear() {
        // clearPrimaryClip only exists from API 28 (P); calling it on an older release would fail,
        // so those get the fallback below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clipboard.clearPrimaryClip()
        } else {
            // An empty plain-text clip replaces whatever was held; getContents then yields an
            // empty list, because empty items are filtered out.
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
        }
    }
}
