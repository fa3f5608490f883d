/*
 * Checks that the duplicate photo finder groups near-identical images and nothing else. It writes
 * noise photos with StorageTestSupport.photo, which needs native graphics, hence the GraphicsMode.
 * It then opens ImageCleanActivity with no earlier scan and waits until its duplicate item holds
 * images. Finally it checks which files were hashed, which were grouped, and the group's count and
 * total size.
 */
package com.oh.app.modules.storageclean

import android.Manifest
import com.oh.app.modules.newstorageclean.imageclean.ImageCleanActivity
import com.oh.app.modules.storageclean.StorageTestSupport.file
import com.oh.app.modules.storageclean.StorageTestSupport.indexed
import com.oh.app.modules.storageclean.StorageTestSupport.photo
import com.oh.app.modules.storageclean.StorageTestSupport.reset
import com.oh.app.modules.storageclean.StorageTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DuplicatePhotoTest {

    @Test
    fun nearIdenticalPhotosAreFoundAsDuplicatesAndADifferentOneIsNot() {
        reset()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // a and b both use seed 1, so they share the same noise. b differs only by a 40 by 40
        // white corner patch and a timestamp two seconds later; c uses seed 2.
        val original = photo("DCIM/Camera/a.png", 1)
        // The same picture, touched up and saved again two seconds later.
        val copy = photo("DCIM/Camera/b.png", 1, patch = 40, modified = 1_700_000_002_000)
        photo("DCIM/Camera/c.png", 2)
        // Two different images, too small to be hashed.
        file("DCIM/Camera/d.png", 2000)
        file("DCIM/Camera/e.png", 3000)

        // Duplicate photos, opened with no scan before, indexes the storage itself.
        val activity = Robolectric.buildActivity(ImageCleanActivity::class.java).setup().get()
        val item = activity.duplicatePhotoItem
        waitUntil { item.images.isNotEmpty() }
        // A pHash0 of -1 marks an unhashed file, so the three large photos must be hashed and the
        // two small files left out.
        assertEquals(3, indexed().count { it.pHash0 != -1L })
        assertEquals(setOf(original.path, copy.path), item.images.map { it.path }.toSet())
        assertEquals(2, item.count)
        // count and totalSize cover both members of the one group.
        assertEquals(original.length() + copy.length(), item.totalSize)
    }
}
