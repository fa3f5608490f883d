/*
 * A list row for a FlexibleAdapter that shows a title and a formatted count, hides the
 * description, image strip and action button, and passes row taps to an optional callback. It
 * reuses the view holder type declared in DuplicatePhotoItem.
 */
package com.oh.app.modules.newstorageclean.imageclean

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.oh.app.R
import com.oh.app.databinding.CleanImagesBinding
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

open class PhotoCleanCommonItem(val context: Context, val title: String = "", var count: Int = 0, val clickListener: (() -> Unit)? = null) : AbstractFlexibleItem<RecyclerView.ViewHolder>() {

    companion object {
        private fun handleClick(item: PhotoCleanCommonItem, view: View) {
            // If no callback was given, a tap does nothing.
            item.clickListener?.run { this() }
        }
    }

    /**
     * Items compare by identity, so two rows with the same title and count are still separate
     * entries to the adapter.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
    }

    override fun hashCode(): Int {
        return System.identityHashCode(this)
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): RecyclerView.ViewHolder {
        return DuplicatePhotoItem.CommonItemViewHolder(CleanImagesBinding.bind(view), adapter)
    }

    override fun getLayoutRes(): Int {
        return R.layout.photo_clean_common_item
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val h = holder as DuplicatePhotoItem.CommonItemViewHolder
        h.binding.apply {
            titleView.text = title
            descView.visibility = View.GONE
            // The count is formatted into the photo_clean_unit string, so updating count takes
            // effect only on the next bind.
            countView.text = context.getString(R.string.photo_clean_unit, count)
            imagesLayout.visibility = View.GONE
            actionButton.visibility = View.GONE

            // The listener is set again on every bind, so a recycled view calls the callback of
            // the item it now shows.
            root.setOnClickListener {
                handleClick(this@PhotoCleanCommonItem, it)
            }
        }
    }

}
