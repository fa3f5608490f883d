/*
 * Shows a home-screen card with a preview of photos grouped as similar, and their combined size.
 * On each bind it observes the repository's file list. On each emission, once no scan is running,
 * it keeps the images that have at least one perceptual-hash channel set. It groups them on an IO
 * coroutine, then switches to Main to write the size, its colour and up to four previews into the
 * holder. The grouping result is also stored in the public duplicateGroups, and a click on the
 * card opens the duplicate-photo scan screen.
 */
package com.oh.app.main.home

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.oh.app.R
import com.oh.app.databinding.IconGridBinding
import com.oh.app.modules.ModuleNavigator
import com.oh.app.modules.database.entity.FileEntity
import com.oh.app.modules.newstorageclean.NewStorageCleanManager
import com.oh.app.modules.newstorageclean.StorageCleanViewModel
import com.oh.app.modules.storageclean.groupSimilarImages
import com.oh.app.utils.FileSizeFormatter
import com.oh.framework.analytics.AnalyticsLogger
import com.oh.framework.app.base.BaseActivity
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DuplicatePhotoItem(val context: Context) : AbstractFlexibleItem<DuplicatePhotoItem.DuplicatePhotoViewHolder>() {
    /**
     * Built once per item, so every rebind of this item observes the same allFiles LiveData, which
     * lets removeObservers in bindViewHolder drop the observer added by the previous bind.
     */
    private val cleaner = StorageCleanViewModel(NewStorageCleanManager.repository)
    /**
     * Null until the first grouping finishes; then maps each group's key image to its other
     * members, in the iteration order groupSimilarImages returned. It is assigned from an IO
     * thread.
     */
    var duplicateGroups: LinkedHashMap<FileEntity, ArrayList<FileEntity>>? = null

    /**
     * Identity equality: two instances never compare equal, while all instances share one
     * class-wide hash code.
     */
    override fun equals(other: Any?): Boolean {
        return other === this
    }

    override fun hashCode(): Int {
        return DuplicatePhotoItem::class.java.hashCode()
    }

    override fun getLayoutRes(): Int {
        return R.layout.home_duplicate_photo_item
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<*>>
    ): DuplicatePhotoViewHolder {
        return DuplicatePhotoViewHolder(IconGridBinding.bind(view), adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        holder: DuplicatePhotoViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val typedHolder = holder

        // This listener also logs an analytics event; a non-empty result later replaces it with
        // one that only navigates.
        typedHolder.binding.root.setOnClickListener { onMoreClicked(it) }

        // The context must be a BaseActivity or this cast throws; every rebind replaces the
        // earlier observer on the same LiveData.
        cleaner.allFiles.removeObservers(context as BaseActivity)
        cleaner.allFiles.observe(context) {
            onDuplicatesLoaded(typedHolder, it)
        }
    }

    private fun onMoreClicked(view: View) {
        ModuleNavigator.ModuleLauncher.gotoDuplicatePhotoScan(context)
        AnalyticsLogger.logEvent("home_button", "press", "dup_photo")
    }
    private fun loadPreviewImage(imageView: ImageView, files: ArrayList<FileEntity>, position: Int) {
        // A missing index (fewer than four images) lands in the catch and clears the preview
        try {
            Glide.with(context)
                .load(files[position].filePath)
                .centerCrop()
                .into(imageView)
        } catch (e: Exception) {
            imageView.setImageDrawable(null)
        }
    }

    private fun onDuplicatesLoaded(holder: DuplicatePhotoViewHolder, allFiles: List<FileEntity>) {
        // Wait until the running storage scan has finished
        if (NewStorageCleanManager.isScanning.get()) {
            return
        }

        val sortedFiles = ArrayList<FileEntity>()
        
        // Iterates over a copy, so the loop never walks the observed list directly.
        for (file in ArrayList(allFiles)) {
            // Only images are grouped by similarity.
            if (!file.isImage()) {
                continue
            }
            sortedFiles.add(file)
        }

        // Only hashed photos take part; the others carry the -1 marker in every channel.
        val files = ArrayList(sortedFiles.filter { it.pHash0 != -1L || it.pHash1 != -1L || it.pHash2 != -1L })
        
        // Summed inside the coroutine over every key and every member of every group.
        var totalSize = 0L

        CoroutineScope(Dispatchers.IO).launch {
            val groups = groupSimilarImages(files)
            duplicateGroups = groups

            // Collects each key followed by its members, in group order: groups {A:[B,C], D:[E]}
            // give [A,B,C,D,E], and the previews show A, B, C and D.
            val threeImages = ArrayList<FileEntity>()
            for (key in groups.keys) {
                totalSize += key.fileSize
                threeImages.add(key)
                val duplicateImages = groups[key]

                // The non-null assertion holds because the key was just taken from groups.keys.
                for (f in duplicateImages!!) {
                    totalSize += f.fileSize
                    threeImages.add(f)
                }
            }
            
            // View changes must run on the main thread, so all holder updates happen inside this
            // block.
            withContext(Dispatchers.Main) {
                holder.binding.progressBar.visibility = View.GONE
                holder.binding.tvSize.text = FileSizeFormatter.formatSize(totalSize) + ">"

                // A total of 1,200,000 bytes takes the warning colour, while 999,999 keeps the
                // secondary text colour.
                if (totalSize >= 1000000L) {
                    holder.binding.tvSize.setTextColor(ContextCompat.getColor(context, R.color.junk_clean_warning_color))
                } else {
                    holder.binding.tvSize.setTextColor(ContextCompat.getColor(context, R.color.text_color_secondary))
                }
                
                // The list is non-empty only when at least one group came back.
                if (threeImages.isNotEmpty()) {
                    holder.binding.tvEmpty.visibility = View.GONE
                    holder.binding.previewImageView1.visibility = View.VISIBLE
                    holder.binding.previewImageView2.visibility = View.VISIBLE
                    holder.binding.previewImageView3.visibility = View.VISIBLE
                    holder.binding.previewImageView4.visibility = View.VISIBLE

                    loadPreviewImage(holder.binding.previewImageView1, threeImages, 0)
                    loadPreviewImage(holder.binding.previewImageView2, threeImages, 1)
                    loadPreviewImage(holder.binding.previewImageView3, threeImages, 2)
                    loadPreviewImage(holder.binding.previewImageView4, threeImages, 3)

                    holder.binding.root.setOnClickListener { ModuleNavigator.ModuleLauncher.gotoDuplicatePhotoScan(context) }
                } else {
                    // The empty label shows and the previews become INVISIBLE rather than GONE, so
                    // they still hold their layout space. The click listener stays the one set in
                    // bindViewHolder.
                    holder.binding.tvEmpty.visibility = View.VISIBLE
                    holder.binding.previewImageView1.visibility = View.INVISIBLE
                    holder.binding.previewImageView2.visibility = View.INVISIBLE
                    holder.binding.previewImageView3.visibility = View.INVISIBLE
                    holder.binding.previewImageView4.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Wraps the bound IconGridBinding so the item can reach the preview views, size text, progress
     * bar and empty label.
     */
    class DuplicatePhotoViewHolder(val binding: IconGridBinding, adapter: FlexibleAdapter<*>) :
        FlexibleViewHolder(binding.root, adapter, false)
}
