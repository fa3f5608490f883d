/*
 * Shows a dialog that asks for all-files access. The layout's action button opens the system
 * settings screen for that permission, and its close icon only dismisses. After show, the window
 * width is set to the screen width minus AppUtils.dpToPx(64), and its height is set to
 * AppUtils.dpToPx(410).
 */
package com.oh.app.utils

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import com.google.common.base.AppUtils
import com.oh.app.common.R

object PermissionDialogUtils {
    @RequiresApi(Build.VERSION_CODES.R)
    fun showPermissionDialog(activity: Activity) {
        // Declared before the view so the click lambdas capture it; it is assigned right after,
        // before any click can arrive.
        var dialog: AlertDialog? = null
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.layout_request_permission, null).apply {
                val btnAction: View = findViewById(R.id.btn_action)
                val close: View = findViewById(R.id.iv_close)
                btnAction.setOnClickListener {
                    openAllFilesAccessSettings(activity, dialog, it)
                }
                close.setOnClickListener {
                    onCloseClick(dialog, it)
                }
            }
        dialog = AlertDialog.Builder(activity, R.style.custom_dialog)
            .setView(view)
            .setCancelable(true)
            .create().apply {
                show()
                window?.let {
                    // The screen width is read from system resources once and kept in
                    // DrawableUtils, where later calls reuse it.
                    if (DrawableUtils.cachedScreenWidth == -1) DrawableUtils.cachedScreenWidth =
                        Resources.getSystem().displayMetrics.widthPixels
                    it.setLayout(
                        DrawableUtils.cachedScreenWidth - AppUtils.dpToPx(64), AppUtils.dpToPx(410)
                    )
                }
            }
    }

    private fun openAllFilesAccessSettings(activity: Activity, dialog: AlertDialog?, view: View) {
        // The settings action used here exists from Android 11, which is why the entry point
        // requires API R.
        val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
        activity.startActivity(intent)
        dialog?.dismiss()
    }

    private fun onCloseClick(dialog: AlertDialog?, view: View) {
        dialog?.dismiss()
    }
}
