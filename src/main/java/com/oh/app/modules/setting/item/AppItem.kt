/*
 * A list row for an installed app, identified by package name, with a checkbox backed by the
 * checked field. On a bind with no icon yet, it looks up the icon and label on BackgroundExecutor.
 * It then posts back through a Handler to fill the row if the holder still shows this item.
 * Setting cancelled stops both the lookup and the later view update.
 */
package com.oh.app.modules.setting.item

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.oh.app.R
import com.oh.app.utils.BackgroundExecutor
import com.oh.app.view.CheckBoxLargeView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.ExpandableViewHolder

internal class AppItem(
        val context: Context,
        private val packageName: String
) : AbstractFlexibleItem<AppItem.AppViewHolder>() {
    
    var appLabel: String? = null
    private var appIcon: Drawable? = null
    /**
     * Handler() binds to the looper of the thread that constructs the item, and the posted view
     * updates run on that thread.
     */
    private val handler = Handler()
    /**
     * Checked before the lookup starts and again before the posted update touches any views.
     */
    var cancelled = false
    var checked = false
    
    override fun getLayoutRes(): Int = R.layout.item_add_to_boost_ignore
    
    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>?): AppViewHolder {
        return AppViewHolder(view, adapter)
    }
    
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: AppViewHolder, position: Int,
                                payloads: MutableList<Any>?) {
        // A null icon means no lookup has succeeded yet. A rebind before the first lookup finishes
        // queues another one, because nothing marks a lookup as in progress.
        if (appIcon == null) {
            // Load icon and label off the main thread, then update the row
            BackgroundExecutor.execute {
                if (!cancelled) {
                    try {
                        val packageManager = context.packageManager
                        val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(packageName,
                                PackageManager.GET_META_DATA)
                        appIcon = applicationInfo.loadIcon(packageManager)
                        appLabel = applicationInfo.loadLabel(packageManager)
                                .toString()
                        handler.post {
                            if (!cancelled && adapter.getItem(holder.adapterPosition) === this@AppItem) {
                                // The holder captured here may have been rebound to another row by
                                // the time this runs, so it is only updated while still showing this item.
                                holder.iconView.setImageDrawable(appIcon)
                                holder.titleView.text = appLabel
                            }
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        // For an unknown package, the icon and label stay null, the row shows them
                        // empty, and each later bind tries the lookup again.
                        e.printStackTrace()
                    }
                }
            }
        }
        // Shows whatever is cached right now. On first bind this is null, and the posted update
        // fills it in later.
        holder.iconView.setImageDrawable(appIcon)
        holder.titleView.text = appLabel
        holder.checkBox.setChecked(checked)
        // The click flips only the item's field. The checkbox view is set from that field on the
        // next bind.
        holder.checkBox.setOnClickListener { checked = !checked }
    }
    
    override fun equals(other: Any?) = this === other
    
    /**
     * Includes appLabel, which changes once loading finishes, so the hash differs before and after
     * loading even though equals is identity-based.
     */
    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + packageName.hashCode()
        result = 31 * result + (appLabel?.hashCode() ?: 0)
        return result
    }
    
    internal class AppViewHolder(view: View, adapter: FlexibleAdapter<*>?) : ExpandableViewHolder(view, adapter) {
        val titleView: TextView = view.findViewById(R.id.title_text_view)
        val iconView: ImageView = view.findViewById(R.id.icon_image_view)
        val checkBox: CheckBoxLargeView = view.findViewById(R.id.checkbox)
    }
    
}
