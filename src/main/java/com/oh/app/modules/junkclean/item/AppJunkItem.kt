/*
 * Represents one app's junk as an expandable row that sits under a GroupHeaderItem and can open
 * into CategoryItem rows. Size and selection come from the item's own junkInfos and storageInfo
 * when either is present, and from its categories otherwise. getTotalSize, getSelectionState and
 * applySelection all branch on that same test. Binding starts a background icon load whose result
 * is posted back through a Handler and is dropped after release. Checkbox clicks change selection
 * and then call onStateChanged on the parent.
 */
package com.oh.app.modules.junkclean.item

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.oh.app.R
import com.oh.app.modules.junkclean.ParentCallback
import com.oh.app.utils.BackgroundExecutor
import com.oh.app.utils.FileSizeFormatter
import com.oh.app.view.ThreeStateView
import com.oh.clean.data.AppJunkInfo
import com.oh.clean.data.AppStorageInfo
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IExpandable
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.ExpandableViewHolder

class AppJunkItem(val context: Context, val packageName: String, val label: String,
                  selected: Boolean) : AbstractFlexibleItem<AppJunkItem.AppViewHolder>(),
    IExpandable<AppJunkItem.AppViewHolder, CategoryItem>, ParentCallback, Releasable {

    /**
     * Set by GroupHeaderItem.addItem. It receives onStateChanged after checkbox clicks and
     * forwarded calls.
     */
    var parent: ParentCallback? = null

    val categories = ArrayList<CategoryItem>()
    /**
     * When this list is non-empty the item is in direct mode: its own state and these sizes decide
     * selection and size, and categories are ignored.
     */
    var junkInfos = ArrayList<AppJunkInfo>()

    private var expanded = false
    private var icon: Drawable? = null
    /**
     * A non-null value also switches to direct mode, and its cacheSize is added to the junkInfos
     * sum.
     */
    var storageInfo: AppStorageInfo? = null
    /**
     * Handler() binds to the Looper of the constructing thread, so the item must be built on a
     * Looper thread, and posted icon updates run there.
     */
    private val handler = Handler()

    override fun isExpanded(): Boolean {
        return expanded
    }

    /**
     * Example: junkInfos of 100 and 50 with cacheSize 200 gives 350. With no storageInfo it gives
     * 150. With neither, and categories of 10 and 20, it gives 30.
     */
    fun getTotalSize(): Long {
        var size = 0L
        for (info in junkInfos) {
            size += info.size
        }

        storageInfo?.let {
            return it.cacheSize + size
        }

        if (junkInfos.isNotEmpty()) {
            return size
        }

        for (category in categories) {
            size += category.getTotalSize()
        }

        return size
    }

    override fun getSubItems(): MutableList<CategoryItem> {
        return categories
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>?): AppViewHolder {
        return AppViewHolder(view, adapter)
    }

    /**
     * A background load starts whenever icon is still null at bind time. The holder is tagged with
     * this item before the posted callback runs, which lets applyIcon skip holders rebound to
     * another item.
     */
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>?, holder: AppViewHolder, position: Int, payloads: MutableList<Any>?) {
        if (icon == null) {
            BackgroundExecutor.execute {
                if (released) {
                    return@execute
                }

                if (!TextUtils.isEmpty(packageName)) {
                    try {
                        val pm = context.packageManager
                        val appInfo = pm.getApplicationInfo(packageName, 0)
                        icon = appInfo.loadIcon(pm)
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }
                }

                // The bundled mipmap is used when the package name is empty or the package is not
                // found.
                if (icon == null) {
                    icon = ContextCompat.getDrawable(context, R.mipmap.png_junk_clean_special_app)
                }

                handler.post {
                    applyIcon(this, holder)
                }
            }
        }

        holder.titleLabel.text = label
        // The tag records which item this holder currently shows, and applyIcon compares it by
        // identity.
        holder.icon.tag = this
        holder.icon.setImageDrawable(icon)
        holder.sizeLabel.text = FileSizeFormatter.formatSize(getTotalSize())

        holder.stateView.setState(getSelectionState())

        holder.checkboxContainer.setOnClickListener {
            onCheckboxClicked(this, holder, it)
        }

        holder.itemView.setOnClickListener {
            onItemClicked(holder, it)
        }
    }

    override fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    override fun onStateChanged() {
        parent?.onStateChanged()
    }

    /**
     * This only sets a flag. Afterwards a pending icon load returns early and a posted applyIcon
     * does nothing.
     */
    override fun release() {
        released = true
    }

    override fun getExpansionLevel(): Int {
        return 0
    }

    override fun getLayoutRes(): Int {
        return R.layout.junk_clean_app_item
    }

    // ThreeStateView states: 0 = all selected, 1 = none selected, 2 = partly selected.
    fun getSelectionState(): Int {
        // Direct mode reports the item's own state, which is 0 or 1. Otherwise, 3 categories with
        // 1 at state 0 give 2, and no categories give 1.
        if (storageInfo != null || junkInfos.isNotEmpty()) {
            return state
        }

        var selectedCount = 0
        for (category in categories) {
            if (category.state == 0) {
                selectedCount++
            }
        }

        return when {
            selectedCount == 0 -> 1
            selectedCount == categories.size -> 0
            else -> 2
        }
    }

    var state = if (selected) 0 else 1
        private set

    private var released = false

    /**
     * This neither notifies the parent nor refreshes views, so callers send onStateChanged
     * afterwards. In category mode it overwrites every category's state.
     */
    fun applySelection(selected: Boolean) {
        if (storageInfo != null || junkInfos.isNotEmpty()) {
            state = if (selected) {
                0
            } else {
                1
            }
            return
        }

        for (item in categories) {
            item.state = if (selected) {
                0
            } else {
                1
            }
        }
    }

    companion object {

        private fun onCheckboxClicked(item: AppJunkItem, holder: AppJunkItem.AppViewHolder, it: View) {
            // A checkbox showing 0 is cleared, and one showing 1 or 2 becomes fully selected. For
            // example, a partly selected row (2) sets every category to 0.
            val state = holder.stateView.getState() == 0
            item.applySelection(!state)
            item.parent?.onStateChanged()
        }

        private fun onItemClicked(holder: AppJunkItem.AppViewHolder, view: View) {
            holder.toggleExpansion()
        }

        private fun applyIcon(item: AppJunkItem, holder: AppJunkItem.AppViewHolder) {
            // The update is skipped when the holder now shows another item or this item was
            // released.
            if (!item.released && holder.icon.tag === item) {
                holder.icon.setImageDrawable(item.icon)
            }
        }

        /**
         * Larger categories sort first: sizes 10 and 30 order as 30, then 10.
         */
        fun compareCategories(category1: CategoryItem, category2: CategoryItem): Int {
            return category2.getTotalSize().compareTo(category1.getTotalSize())
        }
    }

    /**
     * The hash mixes in mutable fields, including icon and selection state, so it changes as the
     * item changes. equals below uses identity only.
     */
    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + packageName.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + categories.hashCode()
        result = 31 * result + expanded.hashCode()
        result = 31 * result + getSelectionState()
        result = 31 * result + (parent?.hashCode() ?: 0)
        result = 31 * result + (storageInfo?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        return this === other
    }

    class AppViewHolder(view: View, adapter: FlexibleAdapter<*>?) : ExpandableViewHolder(view, adapter) {

        val icon: AppCompatImageView = view.findViewById(R.id.icon_image_view)
        val titleLabel: TextView = view.findViewById(R.id.title_label)
        val sizeLabel: TextView = view.findViewById(R.id.size_label)
        val stateView: ThreeStateView = view.findViewById(R.id.three_state_view)
        val checkboxContainer: ViewGroup = view.findViewById(R.id.checkbox_container)

        // Opened up for the item's click handler, which toggles the row from outside the holder.
        public override fun toggleExpansion() = super.toggleExpansion()
    }
}
