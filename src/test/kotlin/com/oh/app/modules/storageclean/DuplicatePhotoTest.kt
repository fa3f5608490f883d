package com.oh.app.modules.storageclean

import android.Manifest
import android.graphics.Bitmap
import com.oh.app.modules.newstorageclean.NewStorageCleanManager
import com.oh.app.modules.newstorageclean.imageclean.ImageCleanActivity
import com.oh.app.modules.storageclean.StorageTestSupport.file
import com.oh.app.modules.storageclean.StorageTestSupport.indexed
import com.oh.app.modules.storageclean.StorageTestSupport.reset
import com.oh.app.modules.storageclean.StorageTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DuplicatePhotoTest {

    /** A noise photo, large enough (over 1 MB as PNG) for the scan to hash it. */
    private fun photo(path: String, seed: Int, changedPixel: Boolean = false): File {
        val random = Random(seed)
        val pixels = IntArray(600 * 600) { random.nextInt() or 0xFF000000.toInt() }
        if (changedPixel) pixels[0] = pixels[0] xor 0x00FFFFFF
        val out = file(path)
        out.outputStream().use { Bitmap.createBitmap(pixels, 600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        out.setLastModified(1_700_000_000_000)
        assertTrue(out.length() >= 1_024_000)
        return out
    }

    @Test
    fun nearIdenticalPhotosAreFoundAsDuplicatesAndADifferentOneIsNot() {
        reset()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val original = photo("DCIM/Camera/a.png", 1)
        val copy = photo("DCIM/Camera/b.png", 1, changedPixel = true)
        photo("DCIM/Camera/c.png", 2)
        NewStorageCleanManager.sessionStore.putLong("LAST_SCAN_TIME", 0)
        NewStorageCleanManager.startScan()
        waitUntil { !NewStorageCleanManager.isScanning.get() }
        assertEquals(3, indexed().count { it.pHash0 != -1L })

        val activity = Robolectric.buildActivity(ImageCleanActivity::class.java).setup().get()
        waitUntil { !activity.duplicatePhotoItem.isScanning }
        val item = activity.duplicatePhotoItem
        assertEquals(setOf(original.path, copy.path), item.images.map { it.path }.toSet())
        assertEquals(2, item.count)
        assertEquals(original.length() + copy.length(), item.totalSize)
    }
}
