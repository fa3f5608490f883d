/*
 * A list row whose public fields are set from outside and read again on each bind. The bind shows
 * either the grouping state or the results. The action passes the images to ItemListActivity
 * through its static setter before starting it, because the list does not travel in the intent.
 */
package com.oh.app.modules.newstorageclean.imageclean

import android.content.Context
import android.content.Intent
import android.view.View
import com.bumptech.glide.Glide
import com.oh.app.R
import com.oh.app.databinding.CleanImagesBinding
import com.oh.app.modules.database.entity.FileEntity
import com.oh.app.modules.newstorageclean.itemList.ItemListActivity
import com.oh.app.utils.FileSizeFormatter
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * Duplicate-photo row of the photo clean screen: a progress bar while the photos are grouped,
 * then the count, total size and first four of the similar photos, whose action opens them for
 * choosing what to delete.
 */
class DuplicatePhotoItem(val context: Context) : AbstractFlexibleItem<DuplicatePhotoItem.CommonItemViewHolder>() {
    var isScanning = true
    var count = 0
    var totalSize = 0L
    var images: List<FileEntity> = emptyList()

    /**
     * Identity equality keeps this row distinct from any other instance and stable to the adapter
     * while its fields change.
     */
    override fun equals(other: Any?): Boolean = this === other

    override fun hashCode(): Int = System.identityHashCode(this)

    override fun getLayoutRes(): Int = R.layout.photo_clean_common_item

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): CommonItemViewHolder {
        return CommonItemViewHolder(CleanImagesBinding.bind(view), adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: CommonItemViewHolder, position: Int,
                                payloads: MutableList<Any>?) {
        holder.binding.apply {
            titleView.text = context.getString(R.string.space_clean_item_duplicate_photos)
            // Holders are reused, so the row click is cleared on every bind; only the action
            // button gets a listener.
            root.setOnClickListener(null)
            if (isScanning) {
                progressBar.visibility = View.VISIBLE
                countView.text = context.getString(R.string.photo_clean_grouping)
                descView.visibility = View.GONE
                imagesLayout.visibility = View.GONE
                actionButton.visibility = View.GONE
                // The early return leaves the image views as they were, but imagesLayout is
                // hidden, so stale photos are not visible.
                return
            }
            progressBar.visibility = View.GONE
            countView.text = context.getString(R.string.photo_clean_unit, count)
            descView.visibility = View.VISIBLE
            descView.text = FileSizeFormatter.formatSize(totalSize)
            imagesLayout.visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
            // Only the first four images are shown. Slots past images.size are cleared so a reused
            // holder shows no old photo: with two images, image3 and image4 are emptied.
            listOf(image1, image2, image3, image4).forEachIndexed { i, imageView ->
                val image = images.getOrNull(i)
                if (image == null) {
                    imageView.setImageDrawable(null)
                } else {
                    Glide.with(context).load(image.path).centerCrop().into(imageView)
                }
            }
            actionButton.visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
            actionButton.setOnClickListener {
                // A copy is stored before startActivity because ItemListActivity reads the list in
                // onCreate; show type 0 keeps only photos there.
                ItemListActivity.setItemEntities(ArrayList(images))
                context.startActivity(Intent(context, ItemListActivity::class.java)
                    .putExtra("EXTRA_TITLE", context.getString(R.string.space_clean_item_duplicate_photos))
                    .putExtra("EXTRA_SHOW_TYPE", 0))
            }
        }
    }

    /** Holder of the photo clean rows (photo_clean_common_item), shared with PhotoCleanCommonItem. */
    class CommonItemViewHolder(val binding: CleanImagesBinding, adapter: FlexibleAdapter<*>) :
        FlexibleViewHolder(binding.root, adapter)
}
