/*
 * Holds the public DCIM/Screenshots, DCIM and Pictures directory paths, resolved once when the
 * object is first accessed.
 */
package com.oh.app.modules.storageclean.utils

import android.os.Environment

object ScreenshotPathHolder {
    @JvmStatic
    val SCREENSHOTS_PATH = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path}/Screenshots"

    val CAMERA_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path
    val PHOTOS_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).path
}
