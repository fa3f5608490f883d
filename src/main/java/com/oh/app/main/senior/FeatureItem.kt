/*
 * Shows one tappable tile in a grid, picked by a feature-name string. Binding looks the name up in
 * a fixed table that sets the tile's icon, label text and click handler. Most click handlers then
 * open a screen from the stored context, in one of two ways. Some build an explicit Intent here
 * and add NEW_TASK whenever the context is not an Activity. The others pass the context to
 * ModuleNavigator.ModuleLauncher. The holder carries only the view binding, so all per-tile state
 * comes from the item's two constructor values.
 */
package com.oh.app.main.senior

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.oh.app.R
import com.oh.app.databinding.ImageTextItemBinding
import com.oh.app.modules.ModuleNavigator
import com.oh.app.modules.clipboard.ClipboardManagerActivity
import com.oh.app.modules.downloadcleaner.DownloadCleanerActivity
import com.oh.app.modules.wifimanager.WifiManagerSpeedTestActivity
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * context is used both for string lookups during binding and as the starting point for each
 * launch. featureName must match one of the cases in bindViewHolder for the tile to get any
 * content.
 */
class FeatureItem(val context: Context, val featureName: String) : AbstractFlexibleItem<FeatureItem.FeatureViewHolder>() {

    /**
     * Wraps the view inflated from getLayoutRes in its view binding, so bindViewHolder can reach
     * the icon, label and root directly.
     */
    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): FeatureViewHolder {
        return FeatureViewHolder(ImageTextItemBinding.bind(view), adapter)
    }

    /**
     * Each matching branch sets the same three things: the icon drawable, the label from string
     * resources, and a click listener on the whole tile root. For example, "MODULE_CLIPBOARD" gets
     * the clipboard drawable and string and sends taps to onClipboardClick. A name not in the list
     * falls through with nothing set, so a recycled holder keeps the icon, label and listener it
     * last showed. setOnClickListener replaces the previous listener, so rebinding a reused holder
     * with a listed name drops the earlier item's handler.
     */
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: FeatureViewHolder, position: Int, payloads: MutableList<Any?>) {
        when (featureName) {
            "MODULE_TIKTOK" -> {
                holder.binding.icon.setImageResource(R.drawable.senior_tiktok)
                holder.binding.label.text = context.getString(R.string.senior_module_tiktok)
                holder.binding.root.setOnClickListener { onTiktokClick(it) }
            }
            "MODULE_FACEBOOK" -> {
                holder.binding.icon.setImageResource(R.drawable.senior_facebook)
                holder.binding.label.text = context.getString(R.string.senior_module_facebook)
                holder.binding.root.setOnClickListener {
                    onFacebookClick(it)
                }
            }
            "MODULE_WHATSAPP" -> {
                holder.binding.icon.setImageResource(R.drawable.senior_whatsapp)
                holder.binding.label.text = context.getString(R.string.senior_module_whatsapp)
                holder.binding.root.setOnClickListener {
                    onWhatsappClick(it)
                }
            }
            "MODULE_CHECK_UPDATE" -> {
                holder.binding.icon.setImageResource(R.drawable.senior_check_update)
                holder.binding.label.text = context.getString(R.string.senior_module_check_update)
                holder.binding.root.setOnClickListener {
                    onCheckUpdateClick(it)
                }
            }
            "MODULE_NOTIFICATION" -> {
                holder.binding.icon.setImageResource(R.drawable.senior_notification)
                holder.binding.label.text = context.getString(R.string.senior_module_notification)
                holder.binding.root.setOnClickListener {
                    onNotificationClick(it)
                }
            }
            "MODULE_CPU_COOLER" -> {
                holder.binding.icon.setImageResource(R.drawable.senior_cpu_cooler)
                holder.binding.label.text = context.getString(R.string.senior_module_cpu_cooler)
                holder.binding.root.setOnClickListener {
                    onCpuCoolerClick(it)
                }
            }
            "MODULE_CLIPBOARD" -> {
                holder.binding.icon.setImageResource(R.drawable.senior_clipboard)
                holder.binding.label.text = context.getString(R.string.senior_module_clipboard)
                holder.binding.root.setOnClickListener {
                    onClipboardClick(it)
                }
            }
            "MODULE_BATTERY_SAVER" -> {
                holder.binding.icon.setImageResource(R.drawable.senior_battery_saver)
                holder.binding.label.text = context.getString(R.string.senior_module_battery_saver)
                holder.binding.root.setOnClickListener {
                    onBatterySaverClick(it)
                }
            }
            "MODULE_DUPLICATE_PHOTO" -> {
                holder.binding.icon.setImageResource(R.drawable.senior_duplicate_photo)
                holder.binding.label.text = context.getString(R.string.senior_module_duplicate_photo)
                holder.binding.root.setOnClickListener {
                    onDuplicatePhotoClick(it)
                }
            }
            "MODULE_DOWNLOAD" -> {
                holder.binding.icon.setImageResource(R.drawable.senior_download_file)
                holder.binding.label.text = context.getString(R.string.senior_module_download)
                holder.binding.root.setOnClickListener {
                    onDownloadClick(it)
                }
            }
            "MODULE_USELESS_APK" -> {
                holder.binding.icon.setImageResource(R.drawable.senior_useless_apk)
                holder.binding.label.text = context.getString(R.string.senior_module_useless_apk)
                holder.binding.root.setOnClickListener {
                    onUselessApkClick(it)
                }
            }
            "MODULE_WIFI_SPEED" -> {
                holder.binding.icon.setImageResource(R.drawable.senior_wifi_speed_test)
                holder.binding.label.text = context.getString(R.string.senior_module_wifi_speed)
                holder.binding.root.setOnClickListener {
                    onWifiSpeedClick(it)
                }
            }
            "MODULE_RECYCLE_BIN" -> {
                holder.binding.icon.setImageResource(R.drawable.senior_recycle_bin)
                holder.binding.label.text = context.getString(R.string.senior_module_recycle_bin)
                holder.binding.root.setOnClickListener {
                    onRecycleBinClick(it)
                }
            }
            "MODULE_PHOTO_RECYCLE_BIN" -> {
                holder.binding.icon.setImageResource(R.drawable.senior_photo_recycle_bin)
                holder.binding.label.text = context.getString(R.string.senior_module_photo_recycle_bin)
                holder.binding.root.setOnClickListener {
                    onPhotoRecycleBinClick(it)
                }
            }
            "MODULE_VIDEO_RECYCLE_BIN" -> {
                holder.binding.icon.setImageResource(R.drawable.senior_video_recycle_bin)
                holder.binding.label.text = context.getString(R.string.senior_module_video_recycle_bin)
                holder.binding.root.setOnClickListener {
                    onVideoRecycleBinClick(it)
                }
            }
        }
    }

    /**
     * Opens the recycle bin screen. The extra value is the only thing that differs between the
     * three recycle-bin handlers.
     */
    fun onPhotoRecycleBinClick(view: View) {
        var intent: Intent = Intent(context, com.oh.app.modules.recyclebin.RecycleBinActivity::class.java)
        // file type 1: photos
        intent.putExtra("EXTRA_FILE_TYPE", 1)
        intent.let {
            // Android rejects starting an activity from a non-Activity context, such as the
            // application context, unless FLAG_ACTIVITY_NEW_TASK is set. When started from an
            // Activity, the new screen joins the current task instead.
            if (context !is Activity) {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(it)
        }
    }

    /**
     * Same launch path as onPhotoRecycleBinClick, with file type 2.
     */
    fun onVideoRecycleBinClick(view: View) {
        var intent: Intent = Intent(context, com.oh.app.modules.recyclebin.RecycleBinActivity::class.java)
        // file type 2: videos
        intent.putExtra("EXTRA_FILE_TYPE", 2)
        intent.let {
            if (context !is Activity) {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(it)
        }
    }

    /**
     * Same launch path as the two handlers above, differing only in the extra value.
     */
    fun onRecycleBinClick(view: View) {
        var intent: Intent = Intent(context, com.oh.app.modules.recyclebin.RecycleBinActivity::class.java)
        // file type -1: all files
        intent.putExtra("EXTRA_FILE_TYPE", -1)
        intent.let {
            if (context !is Activity) {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(it)
        }
    }

    fun onWifiSpeedClick(view: View) {
        val intent = Intent(context, WifiManagerSpeedTestActivity::class.java)
        // With CLEAR_TOP and SINGLE_TOP together, if a speed test screen is already in the task,
        // the screens above it are closed. That existing instance then receives the intent through
        // onNewIntent instead of a second copy being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Same flag pattern as onWifiSpeedClick, aimed at the download cleaner screen.
     */
    fun onDownloadClick(view: View) {
        val intent = Intent(context, DownloadCleanerActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * The flags, extras and target are left to ModuleNavigator.ModuleLauncher; only the context is
     * passed.
     */
    fun onUselessApkClick(view: View) {
        ModuleNavigator.ModuleLauncher.startUselessApk(context)
    }

    /**
     * Also delegated to ModuleLauncher, as are the CPU cooler and battery saver handlers.
     */
    fun onDuplicatePhotoClick(view: View) {
        ModuleNavigator.ModuleLauncher.startDuplicatePhoto(context)
    }

    fun onCpuCoolerClick(view: View) {
        ModuleNavigator.ModuleLauncher.startCpuCooler(context)
    }

    /**
     * Same CLEAR_TOP and SINGLE_TOP pattern, plus the conditional NEW_TASK, as the Wi-Fi and
     * download handlers.
     */
    fun onClipboardClick(view: View) {
        val intent = Intent(context, ClipboardManagerActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun onBatterySaverClick(view: View) {
        ModuleNavigator.ModuleLauncher.startBatterySaver(context)
    }

    fun onNotificationClick(view: View) {
    }

    fun onTiktokClick(view: View) {
    }

    fun onFacebookClick(view: View) {
    }

    fun onWhatsappClick(view: View) {
    }

    fun onCheckUpdateClick(view: View) {
    }

    /**
     * Layout that FlexibleAdapter inflates for this item type; the view passed to createViewHolder
     * comes from it.
     */
    override fun getLayoutRes(): Int = R.layout.senior_module_item

    /**
     * Every FeatureItem returns the same hash code, the one for its class. With identity equals,
     * this still keeps the equals/hashCode contract, but hash-based lookups cannot tell items
     * apart and fall back to equals.
     */
    override fun hashCode(): Int = FeatureItem::class.java.hashCode()

    /**
     * Identity only: two items built with the same context and name are not equal, so the adapter
     * treats each instance as a separate entry.
     */
    override fun equals(other: Any?): Boolean {
        return other === this
    }

    /**
     * Holds only the binding; all content comes from bindViewHolder.
     */
    class FeatureViewHolder(val binding: ImageTextItemBinding, flexibleAdapter: FlexibleAdapter<*>)
        : FlexibleViewHolder(binding.root, flexibleAdapter, false)
}
