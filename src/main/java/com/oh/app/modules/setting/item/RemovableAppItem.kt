/*
 * A list row for an app with a remove button. It loads the icon and label lazily on
 * BackgroundExecutor and posts them back through a Handler, the same way AppItem does. Tapping
 * remove slides the row's container left by its own width over 100 ms. When that animation ends,
 * it passes this item and its package name to onItemRemove.
 */
package com.oh.app.modules.setting.item

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.oh.app.R
import com.oh.app.utils.BackgroundExecutor
import com.oh.app.utils.BezierInterpolator
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.ExpandableViewHolder

internal class RemovableAppItem(
        val context: Context,
        private val packageName: String,
        private val onItemRemove: (RemovableAppItem, String) -> Unit
) : AbstractFlexibleItem<RemovableAppItem.RemovableAppViewHolder>() {
    
    var appLabel: String? = null
    private var appIcon: Drawable? = null
    /**
     * Bound to the looper of the constructing thread, and the posted view updates run there.
     */
    private val handler = Handler()
    /**
     * Here the flag only blocks the posted view update. The background lookup itself still runs.
     */
    var cancelled = false
    
    override fun getLayoutRes(): Int = R.layout.item_virus_ignore
    
    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>?): RemovableAppViewHolder {
        return RemovableAppViewHolder(view, adapter)
    }
    
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: RemovableAppViewHolder,
                                position: Int, payloads: MutableList<Any>?) {
        // Without an in-progress marker, each bind before the first lookup succeeds starts another
        // lookup.
        if (appIcon == null) {
            // Load icon and label off the main thread, then update the row
            BackgroundExecutor.execute {
                try {
                    val packageManager = context.packageManager
                    val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(
                            packageName,
                            PackageManager.GET_META_DATA)
                    appIcon = applicationInfo.loadIcon(packageManager)
                    appLabel = applicationInfo.loadLabel(packageManager).toString()
                    handler.post {
                        // The holder may have been rebound to another row by now, so it is updated
                        // only while its position still maps to this item.
                        if (!cancelled && adapter.getItem(holder.adapterPosition) === this@RemovableAppItem) {
                            holder.iconView.setImageDrawable(appIcon)
                            holder.titleView.text = appLabel
                        }
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    // For an unknown package, the icon and label stay null, and later binds try
                    // the lookup again.
                    e.printStackTrace()
                }
            }
        }
        
        // Resets the slide because a recycled holder may still be offset from an earlier remove
        // animation.
        holder.itemContainer.translationX = 0f
        holder.iconView.setImageDrawable(appIcon)
        holder.titleView.text = appLabel
        // The container moves to minus its own width, for example -1080 px for a 1080 px wide row,
        // which takes it fully off its left edge. onItemRemove runs only from the animation's end
        // action, not at the moment of the tap.
        holder.removeButton.setOnClickListener { v ->
            ViewCompat.animate(holder.itemContainer).translationX(
                    -holder.itemContainer.width.toFloat()).setDuration(
                    100).setInterpolator(
                    BezierInterpolator(0.4f, 0f, 0.2f, 1f)).withEndAction {
                onItemRemove.invoke(this@RemovableAppItem, packageName)
            }.start()
        }
    }
    
    /**
     * Identity equality keeps two rows for the same package distinct to the adapter.
     */
    override fun equals(other: Any?) = this === other
    
    /**
     * Includes appIcon and appLabel, which are both set by the lookup, so the hash changes once
     * loading finishes while equals stays identity-based.
     */
    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + packageName.hashCode()
        result = 31 * result + (appIcon?.hashCode() ?: 0)
        result = 31 * result + (appLabel?.hashCode() ?: 0)
        return result
    }
    
    internal class RemovableAppViewHolder(view: View, adapter: FlexibleAdapter<*>?) : ExpandableViewHolder(view, adapter) {
        val titleView: TextView = view.findViewById(R.id.title_text_view)
        val iconView: ImageView = view.findViewById(R.id.icon_image_view)
        val removeButton: Button = view.findViewById(R.id.remove_button)
        val itemContainer: ConstraintLayout = view.findViewById(R.id.item_container)
    }
    
}
