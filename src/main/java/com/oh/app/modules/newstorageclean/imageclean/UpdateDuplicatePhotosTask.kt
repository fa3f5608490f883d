/*
 * Groups the given images into sets of similar images and gathers every group into one list with a
 * total byte size. It then hands the result to the activity's duplicate-photo row on the main
 * thread. run is a suspend function, and the grouping runs on whatever dispatcher called it.
 */
package com.oh.app.modules.newstorageclean.imageclean

import com.oh.app.modules.database.entity.FileEntity
import com.oh.app.modules.storageclean.groupSimilarImages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateDuplicatePhotosTask(private val images: List<FileEntity>, private val activity: ImageCleanActivity) {

    // Flattens the duplicate groups into one list, sums their sizes and shows the result on the main thread.
    suspend fun run() {
        val similarImageGroups = groupSimilarImages(images)
        var totalSize = 0L
        val photos = mutableListOf<FileEntity>()
        similarImageGroups.keys.forEach { key ->
            totalSize += key.size
            photos.add(key)
            // The key comes from keys, so the lookup is present for each iteration.
            for (image in similarImageGroups[key]!!) {
                totalSize += image.size
                photos.add(image)
            }
        }

        // The activity's row state and adapter are changed only on the main thread.
        withContext(Dispatchers.Main) {
            activity.duplicatePhotoItem.apply {
                isScanning = false
                count = photos.size
                this.totalSize = totalSize
                this.images = photos
                // Redraws only the duplicate-photo row, and it now shows the cleared scanning flag
                // and the new totals.
                activity.adapterExt.updateItem(activity.itemPosition, false)
            }
        }
    }
}
