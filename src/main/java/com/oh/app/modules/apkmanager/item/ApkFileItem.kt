/*
 * A FlexibleAdapter list item for one stored APK record. Binding puts the file name, version plus
 * date, size and cached icon into a ThreeStateBinding row. Tapping the row opens a detail dialog
 * whose delete button passes this item to onDelete. Tapping the state view flips checked and calls
 * onSelect. The date text and icon URI are computed once when the item is built.
 */
package com.oh.app.modules.apkmanager.item

import android.content.Context
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.oh.app.R
import com.oh.app.databinding.DialogApkInfoBinding
import com.oh.app.databinding.ThreeStateBinding
import com.oh.app.modules.database.entity.ApkFileInfo
import com.oh.app.utils.FileSizeFormatter
import com.oh.framework.app.base.BaseApplication
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * context supplies string resources and hosts the dialog; onDelete receives this item so the owner
 * can remove it.
 */
class ApkFileItem(
    private val context: Context,
    val apkFileInfo: ApkFileInfo,
    private val onSelect: () -> Unit,
    private val onDelete: (ApkFileItem) -> Unit
) : AbstractFlexibleItem<ApkFileItem.ApkItemViewHolder>() {
    /**
     * Formatted once with the device locale as year-month-day and reused by both the row and the
     * dialog.
     */
    private val dateText: String =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(apkFileInfo.lastModified))
    private val iconUri: Uri = Uri.fromFile(File(apkFileInfo.iconPath))
    var checked = false
    /**
     * Reassigned on every bind, so it holds the last holder this item was bound to.
     */
    var boundHolder: ApkItemViewHolder? = null

    override fun getLayoutRes(): Int = R.layout.apk_manager_apk_item

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<*>>
    ): ApkItemViewHolder {
        return ApkItemViewHolder(ThreeStateBinding.bind(view), adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        holder: ApkItemViewHolder,
        position: Int,
        payloads: MutableList<Any?>?
    ) {
        boundHolder = holder
        holder.binding.iconView.setImageURI(iconUri)
        holder.binding.labelOne.text = File(apkFileInfo.path).name
        // The version string resource filled with the record's version, then a space and the date.
        holder.binding.labelTwo.text =
            "${context.getString(R.string.apk_manager_version, apkFileInfo.version)} $dateText"
        holder.binding.typefaceText.text = FileSizeFormatter.formatSize(apkFileInfo.size)
        // Listeners are set again on every bind and capture this item, so a reused holder calls
        // back to the item now bound to it.
        holder.binding.root.setOnClickListener { showInfoDialog(this, it) }
        holder.binding.stateView.setOnClickListener { onCheckClick(this, holder, it) }
    }

    override fun hashCode(): Int {
        return apkFileInfo.hashCode()
    }

    /**
     * Identity equality: two items built from the same record are different entries to the
     * adapter, and equal items, being one instance, always share a hash.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
    }

    class ApkItemViewHolder(
        val binding: ThreeStateBinding,
        adapter: FlexibleAdapter<*>
    ) : FlexibleViewHolder(binding.root, adapter)


    /**
     * Helpers take the item as a parameter and, sitting inside the class, can read its private
     * context, iconUri and dateText.
     */
    companion object {

        private fun showInfoDialog(apkFileItem: ApkFileItem, view: View) {
            // Declared before the builder so the click lambdas can reach the dialog; it is
            // assigned at create, before any click can happen.
            var dialog: AlertDialog? = null
            val dialogBinding = DialogApkInfoBinding.inflate(
                LayoutInflater.from(
                    apkFileItem.context
                ), null, false
            )
            dialogBinding.apply {
                ivIcon.setImageURI(apkFileItem.iconUri)
                tvName.text = apkFileItem.apkFileInfo.label
                tvAppVersion.text = apkFileItem.context.getString(
                    R.string.apk_manager_version,
                    apkFileItem.apkFileInfo.version
                )
                tvDate.text =
                    apkFileItem.context.getString(R.string.apk_manager_date, apkFileItem.dateText)
                tvSize.text = apkFileItem.context.getString(
                    R.string.apk_manager_size,
                    FileSizeFormatter.formatSize(
                        apkFileItem.apkFileInfo.size
                    )
                )
                tvPath.text =
                    apkFileItem.context.getString(R.string.apk_manager_path, apkFileItem.apkFileInfo.path)
                ivClose.setOnClickListener {
                    dialog?.dismiss()
                }
                btnDelete.setOnClickListener {
                    dialog?.dismiss()
                    // The dialog is dismissed first, then the owner gets the item to delete.
                    apkFileItem.onDelete(apkFileItem)
                }
            }
            dialog = AlertDialog.Builder(apkFileItem.context, R.style.custom_dialog)
                .setView(dialogBinding.root)
                .setCancelable(true)
                .create()
            dialog.show()

            // Adds 16dp left and right padding to the shown window's decor view; at density 2.0
            // that is 32 px per side.
            dialog.window?.decorView?.setPadding(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    BaseApplication.instance.resources.displayMetrics
                ).toInt(),
                0,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    BaseApplication.instance.resources.displayMetrics
                ).toInt(),
                0
            )
        }

        private fun onCheckClick(apkFileItem: ApkFileItem, holder: ApkItemViewHolder, view: View) {
            // Flips checked, then shows state 0 when checked and state 1 when not.
            apkFileItem.checked = !apkFileItem.checked
            if (apkFileItem.checked) {
                holder.binding.stateView.setState(0)
            } else {
                holder.binding.stateView.setState(1)
            }
            // Called after the flag changes, so the callback sees the new value.
            apkFileItem.onSelect()
        }
    }
}
