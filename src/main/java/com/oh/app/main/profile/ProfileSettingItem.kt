/*
 * A row in the profile settings list with an icon and a label chosen by featureName. Bind sets the
 * icon and text for the four known names and attaches a click listener. The companion's
 * openSetting then acts on the click: it shows an update-progress overlay, opens an email draft or
 * opens the recycle bin. Equality is by identity, so a rebuilt list is always treated as new
 * items.
 */
package com.oh.app.main.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import com.oh.app.R
import com.oh.app.common.UpdateDialogHelper
import com.oh.app.databinding.IconLabelBinding
import com.oh.app.modules.recyclebin.RecycleBinActivity
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class ProfileSettingItem(val context: Context, val featureName: String) : AbstractFlexibleItem<ProfileSettingItem.ProfileSettingViewHolder>() {

    companion object {

        /**
         * "Invite" and unknown names do nothing; "Upgrade" only acts when the item's context is an
         * Activity.
         */
        private fun openSetting(item: ProfileSettingItem, v: View) {
            val context = item.context
            when (item.featureName) {
                "Upgrade" -> {
                    if (context is Activity) {
                        // Assumes the current activity layout has a ViewGroup with id
                        // constraint_layout to hold the overlay.
                        val containerView = context.findViewById<ViewGroup>(R.id.constraint_layout)
                        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_update_progress, containerView, false)
                        containerView.addView(dialogView)
                        // Blocks all touches on the window while the progress overlay is shown.
                        context.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        // After 3000 ms the overlay, its container and the activity go to
                        // UpdateDialogHelper.dismissUpdateProgress.
                        Handler(Looper.getMainLooper()).postDelayed({
                            UpdateDialogHelper.dismissUpdateProgress(containerView, dialogView, context)
                        }, 3000)
                    }
                }
                "Invite" -> {
                    // no action
                }
                "Feedback" -> {
                    try {
                        val intent = Intent(Intent.ACTION_SENDTO).apply {
                            data = Uri.parse("mailto:feedback@example.com")
                            putExtra(Intent.EXTRA_SUBJECT, "Super Security Feedback")
                        }
                        item.context.startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(item.context, item.context.getString(R.string.profile_can_not_start_email), Toast.LENGTH_LONG).show()
                    }
                }
                "RecycleBin" -> {
                    val i = Intent(context, RecycleBinActivity::class.java)
                    // The recycle bin screen reads the file type from this extra; -1 is passed
                    // here.
                    i.putExtra("EXTRA_FILE_TYPE", -1)
                    // A context that is not an Activity needs NEW_TASK to start an activity.
                    if (context !is Activity) {
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(i)
                }
            }
        }
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>?, holder: ProfileSettingViewHolder, position: Int, payloads: MutableList<Any?>?) {
        holder.apply {
            // Any name outside these four leaves the icon and label views unchanged.
            when (featureName) {
                "Upgrade" -> {
                    binding.iconView.setImageResource(R.drawable.svg_profile_upgrade)
                    binding.labelView.text = context.getString(R.string.item_profile_check_update)
                }
                "Invite" -> {
                    binding.iconView.setImageResource(R.drawable.svg_profile_share)
                    binding.labelView.text = context.getString(R.string.item_profile_share)
                }
                "Feedback" -> {
                    binding.iconView.setImageResource(R.drawable.svg_profile_feedback)
                    binding.labelView.text = context.getString(R.string.item_profile_feecback)
                }
                "RecycleBin" -> {
                    binding.iconView.setImageResource(R.drawable.svg_profile_recycle_bin)
                    binding.labelView.text = context.getString(R.string.item_profile_recycle_bin)
                }
            }
            // Reset on each bind so a recycled holder acts for the item it now shows.
            binding.root.setOnClickListener { openSetting(this@ProfileSettingItem, it) }
        }
    }

    override fun getLayoutRes(): Int = R.layout.profile_feature_setting_item

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): ProfileSettingViewHolder {
        return ProfileSettingViewHolder(IconLabelBinding.bind(view), adapter)
    }

    /**
     * Only the same instance is equal.
     */
    override fun equals(other: Any?): Boolean {
        return other === this
    }

    /**
     * All instances share one hash, which is consistent with identity equality.
     */
    override fun hashCode(): Int {
        return ProfileSettingItem::class.java.hashCode()
    }

    class ProfileSettingViewHolder(val binding: IconLabelBinding, adapter: FlexibleAdapter<*>) :
        FlexibleViewHolder(binding.root, adapter, false)
}
