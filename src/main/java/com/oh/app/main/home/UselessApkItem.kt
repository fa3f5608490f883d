/*
 * A home-list card that shows the total size of the APK files found by the APK scan and opens the
 * APK manager when tapped. createViewHolder binds the card's views by hand into a
 * MessageCardBinding, and bindViewHolder attaches the click handler and observes apkFiles from the
 * item's own ApkManagerViewModel, which feeds each new list to updateSizeText. The hosting context
 * must be a BaseActivity, since it serves as the observer's lifecycle owner.
 */
package com.oh.app.main.home

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.oh.app.R
import com.oh.app.databinding.MessageCardBinding
import com.oh.app.modules.ModuleNavigator
import com.oh.app.modules.apkmanager.ApkManagerViewModel
import com.oh.app.modules.apkmanager.ApkScanManager
import com.oh.app.modules.database.entity.ApkFileInfo
import com.oh.app.utils.FileSizeFormatter
import com.oh.app.view.TypefaceTextView
import com.oh.framework.analytics.AnalyticsLogger
import com.oh.framework.app.base.BaseActivity
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class UselessApkItem(private val context: Context) : AbstractFlexibleItem<UselessApkItem.UselessApkViewHolder>() {
    /**
     * Built directly from the scan repository and held by this item for as long as the item lives.
     */
    private val apkManager = ApkManagerViewModel(ApkScanManager.getRepository())

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): UselessApkViewHolder {
        // Id of the first view that could not be found.
        var missingId = R.id.content_layout
        // Each lookup runs only if the previous one succeeded; the root itself must be a
        // ConstraintLayout or the cast below throws.
        val parts = view.findViewById<LinearLayout>(R.id.content_layout)?.let { contentLayout ->
            missingId = R.id.icon_image_view
            view.findViewById<AppCompatImageView>(R.id.icon_image_view)?.let { iconImageView ->
                missingId = R.id.tv_size
                view.findViewById<TypefaceTextView>(R.id.tv_size)?.let { tvSize ->
                    MessageCardBinding(
                        view as ConstraintLayout,
                        contentLayout,
                        iconImageView,
                        tvSize
                    )
                }
            }
        } ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
        return UselessApkViewHolder(parts, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>?, holder: UselessApkViewHolder, position: Int, payloads: MutableList<Any>?) {
        // Listener and observer are attached on every bind; the observer replaces the earlier one
        // of apkFiles tied to the activity's lifecycle.
        holder.binding.root.setOnClickListener { onCleanClick(it) }
        apkManager.apkFiles.removeObservers(context as BaseActivity)
        apkManager.apkFiles.observe(context) { list ->
            updateSizeText(holder, list)
        }
    }

    /**
     * Equality is identity, while every instance returns the same class-based hash code, so equal
     * items always agree on their hash.
     */
    override fun equals(other: Any?): Boolean {
        return other === this
    }

    override fun hashCode(): Int {
        return UselessApkItem::class.java.hashCode()
    }

    override fun getLayoutRes() = R.layout.home_useless_apk_item

    class UselessApkViewHolder(binding: MessageCardBinding, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(binding.root, adapter, false) {
        val binding: MessageCardBinding = binding
    }

    private fun updateSizeText(holder: UselessApkViewHolder, apkFiles: List<ApkFileInfo>) {
        // While the scan flag is set, the card shows the scanning text instead of a size, whatever
        // list was delivered.
        if (ApkScanManager.scanning.get()) {
            holder.binding.messageText.setText(context.getString(R.string.photo_clean_scanning))
        } else {
            // Sums byte sizes, and an empty list gives 0 and the secondary color; for example
            // files of 600,000 and 500,000 bytes total 1,100,000, which reaches the 1,000,000
            // threshold and gets the warning color.
            val allSize = apkFiles.map { it.size }.sum()
            holder.binding.messageText.text = "${FileSizeFormatter.formatSize(allSize)} >"
            if (allSize >= 1000000L) {
                holder.binding.messageText.setTextColor(ContextCompat.getColor(context, R.color.junk_clean_warning_color))
            } else {
                holder.binding.messageText.setTextColor(ContextCompat.getColor(context, R.color.text_color_secondary))
            }
        }
    }

    /**
     * Opens the APK manager, then logs the press with this card's position label.
     */
    private fun onCleanClick(view: View) {
        ModuleNavigator.openApkManager(context)
        AnalyticsLogger.logEvent("home_button", "press", "apk_below_photo")
    }
}
