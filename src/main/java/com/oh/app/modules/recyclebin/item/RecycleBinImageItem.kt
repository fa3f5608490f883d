/*
 * Shows one image file as a square grid cell with a Glide thumbnail, its formatted size and a
 * selection control backed by the inherited selected flag. Tapping the checkbox area flips that
 * flag, rebinds the whole adapter so group headers recount, and calls onSelectChange.
 */
package com.oh.app.modules.recyclebin.item

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.oh.app.R
import com.oh.app.modules.database.entity.FileEntity
import com.oh.app.utils.FileSizeFormatter
import com.oh.app.view.ThreeStateView
import com.oh.device.utils.DisplayUtils
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

internal class RecycleBinImageItem(
        val context: Context,
        val file: FileEntity,
        private val onSelectChange: () -> Unit
) : RecycleBinItem<FileEntity, RecycleBinImageItem.ImageViewHolder>(file) {
    
    override fun getLayoutRes() = R.layout.space_clean_detail_image_item
    
    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>?): ImageViewHolder {
        // Square cells, three per row
        val size = (DisplayUtils.getScreenWidth() / 3f).toInt()
        view.layoutParams = ViewGroup.LayoutParams(size, size)
        return ImageViewHolder(view, adapter)
    }
    
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>?, holder: ImageViewHolder,
                                position: Int, payloads: MutableList<Any>?) {
        holder.apply {
            sizeLabel.text = FileSizeFormatter.formatSize(file.size)
            Glide.with(context)
                    .load(file.path)
                    .centerCrop()
                    .into(imageView)
            
            // Uses the same convention as the group header: 0 for selected, 1 for not selected.
            threeStateView.setState(if (selected) 0
            else 1)
            checkboxContainer.setOnClickListener {
                // The new value comes from the control as it was bound. State 0 (selected) becomes
                // false, and anything else becomes true, so each tap inverts the shown selection.
                selected = threeStateView.getState() != 0
                adapter?.notifyDataSetChanged()
                onSelectChange()
            }
            
        }
    }
    
    /**
     * Identity equality keeps different items for the same file distinct to the adapter.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
    }
    
    internal class ImageViewHolder(
            view: View,
            adapter: FlexibleAdapter<*>?
    ) : FlexibleViewHolder(view, adapter, false) {
        
        val imageView: AppCompatImageView = view.findViewById(R.id.image_view)
        val sizeLabel: TextView = view.findViewById(R.id.size_label)
        val threeStateView: ThreeStateView = view.findViewById(R.id.three_state_view)
        val checkboxContainer: ViewGroup = view.findViewById(R.id.checkbox_container)
        
    }
}
