/*
 * Checks KvStore against the Robolectric application. Values of each type written through a
 * multi-process store are read back through a single-process store opened under the same name. A
 * different name, or a missing key, gives the caller's default.
 */
package com.oh.bb.mmkv

import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KvStoreTest {

    @Test
    fun valuesWrittenThroughOneStoreAreReadBackThroughAnother() {
        // Set before any store is opened, in each test, because Robolectric makes a new
        // application per test.
        KvStore.appContext = RuntimeEnvironment.getApplication()
        val store = KvStore.openMultiProcess("test_store")
        store.putBoolean("flag", true)
        store.putInt("count", 3)
        store.putLong("time", 1234567890123L)
        store.putString("name", "value")
        store.putParcelable("bundle", Bundle().apply { putString("key", "inside") })

        val reopened = KvStore.openSingleProcess("test_store")
        assertTrue(reopened.getBoolean("flag", false))
        assertEquals(3, reopened.getInt("count", 0))
        // The get operator with a Long default reads back the stored long.
        assertEquals(1234567890123L, reopened["time", 0L])
        assertEquals("value", reopened.getString("name", null))
        assertEquals("inside", reopened.getParcelable("bundle", Bundle::class.java, null)!!.getString("key"))
    }

    @Test
    fun missingKeysAndOtherFilesGiveTheDefaults() {
        KvStore.appContext = RuntimeEnvironment.getApplication()
        KvStore.openMultiProcess("file_a").putInt("count", 7)
        val other = KvStore.openMultiProcess("file_b")
        assertEquals(-1, other.getInt("count", -1))
        assertFalse(other.getBoolean("absent", false))
        assertNull(other.getString("absent", null))
    }
}
