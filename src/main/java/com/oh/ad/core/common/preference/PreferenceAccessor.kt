/*
 * Reads and writes int and long preference values by sending Bundles through ContentResolver.call
 * to the provider at PreferenceProvider.getAuthorityUri, so the SharedPreferences work happens
 * inside that provider. Each method packs the file name, key and value or default into a Bundle
 * under string keys that must equal the provider's EXTRA_ constants. It then calls again up to
 * three times, 10 ms apart, while the reply is null. Every failure is caught, and a debuggable
 * flag looked up once and kept in AppDebugCache decides between rethrowing and returning a
 * fallback.
 */
package com.oh.ad.core.common.preference

import android.content.pm.ApplicationInfo
import android.os.Bundle
import com.oh.ad.core.OhAdsManager
import com.oh.ad.core.utils.AppDebugCache

/**
 * fileName selects the SharedPreferences file on the provider side, and every request from this
 * accessor carries it.
 */
internal class PreferenceAccessor(val fileName: String) {

    /**
     * Returns the stored int for key, or defaultValue when the reply lacks EXTRA_VALUE or every
     * attempt returns null; for example, a missing key with defaultValue 5 comes back as 5 because
     * the provider passes the default on to SharedPreferences.getInt.
     */
    fun getInt(key: String, defaultValue: Int): Int {
        return try {
            val bundle = Bundle().apply {
                this.putString("EXTRA_FILE_NAME", fileName)
                this.putString("EXTRA_KEY", key)
                this.putInt("EXTRA_DEFAULT_VALUE", defaultValue)
            }
            // The URI is rebuilt on each call from OhAdsManager.context, which must be set before
            // any accessor method runs.
            val uri = PreferenceProvider.getAuthorityUri(OhAdsManager.context)

            val client = OhAdsManager.context.contentResolver
            // The method string must equal the provider's METHOD_GET_INT constant; an unmatched
            // name falls through the provider's when and yields an empty Bundle.
            var bundleReturn = client.call(uri, "METHOD_GET_INT", null, bundle)
            // Retry up to three times while the provider returns nothing
            if (bundleReturn == null) {
                for (retry in 0 until 3) {
                    try {
                        Thread.sleep(10)
                    } catch (ignored: Throwable) {
                    }
                    // In the worst case this makes four calls with about 30 ms of sleeping on the
                    // calling thread.
                    bundleReturn = OhAdsManager.context.contentResolver.call(uri, "METHOD_GET_INT", null, bundle)
                    if (bundleReturn != null) break
                }
            }

            // A non-null reply without EXTRA_VALUE, such as the empty Bundle the provider returns
            // when it has no context, still maps to defaultValue here.
            bundleReturn?.getInt("EXTRA_VALUE", defaultValue) ?: defaultValue
        } catch (e: Throwable) {
            // Errors are rethrown only in debuggable builds
            val isDebug = if (AppDebugCache.debuggable != null) {
                // A value cached by an earlier failure in any of these methods is reused, so the
                // package lookup runs only while the cache is unset.
                AppDebugCache.debuggable!!
            } else {
                AppDebugCache.debuggable = try {
                    val applicationInfo = OhAdsManager.context.packageManager.getApplicationInfo(OhAdsManager.context.packageName, 0)
                    // True when FLAG_DEBUGGABLE is set in the application flags; a failed lookup
                    // is cached as false, so later failures are swallowed as well.
                    applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
                } catch (ex: Throwable) {
                    false
                }
                AppDebugCache.debuggable!!
            }

            // In a non-debuggable build the caller receives 0 here, whatever defaultValue was.
            if (isDebug) throw e
            else 0
        }
    }

    /**
     * Follows getInt step for step with long values and METHOD_GET_LONG; a non-debuggable failure
     * yields 0L.
     */
    fun getLong(key: String, defaultValue: Long): Long {
        return try {
            val bundle = Bundle().apply {
                this.putString("EXTRA_FILE_NAME", fileName)
                this.putString("EXTRA_KEY", key)
                this.putLong("EXTRA_DEFAULT_VALUE", defaultValue)
            }
            val uri = PreferenceProvider.getAuthorityUri(OhAdsManager.context)

            val client = OhAdsManager.context.contentResolver
            var bundleReturn = client.call(uri, "METHOD_GET_LONG", null, bundle)
            // Retry up to three times while the provider returns nothing
            if (bundleReturn == null) {
                for (retry in 0 until 3) {
                    try {
                        Thread.sleep(10)
                    } catch (ignored: Throwable) {
                    }
                    bundleReturn = OhAdsManager.context.contentResolver.call(uri, "METHOD_GET_LONG", null, bundle)
                    if (bundleReturn != null) break
                }
            }

            bundleReturn?.getLong("EXTRA_VALUE", defaultValue) ?: defaultValue
        } catch (e: Throwable) {
            // Errors are rethrown only in debuggable builds
            val isDebug = if (AppDebugCache.debuggable != null) {
                AppDebugCache.debuggable!!
            } else {
                AppDebugCache.debuggable = try {
                    val applicationInfo = OhAdsManager.context.packageManager.getApplicationInfo(OhAdsManager.context.packageName, 0)
                    applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
                } catch (ex: Throwable) {
                    false
                }
                AppDebugCache.debuggable!!
            }

            if (isDebug) throw e
            else 0L
        }
    }

    /**
     * The provider returns an empty Bundle after queuing the write, so a non-null reply shows the
     * call arrived, not that the value reached disk.
     */
    fun putInt(key: String, value: Int) {
        try {
            val bundle = Bundle().apply {
                this.putString("EXTRA_FILE_NAME", fileName)
                this.putString("EXTRA_KEY", key)
                this.putInt("EXTRA_VALUE", value)
            }
            val uri = PreferenceProvider.getAuthorityUri(OhAdsManager.context)

            val bundleReturn = OhAdsManager.context.contentResolver.call(uri, "METHOD_PUT_INT", null, bundle)
            // Retry up to three times while the provider returns nothing
            if (bundleReturn == null) {
                for (retry in 0 until 3) {
                    try {
                        Thread.sleep(10)
                    } catch (ignored: Throwable) {
                    }
                    if (OhAdsManager.context.contentResolver.call(uri, "METHOD_PUT_INT", null, bundle) != null) break
                }
            }
        } catch (e: Throwable) {
            // Errors are rethrown only in debuggable builds
            val isDebug = if (AppDebugCache.debuggable != null) {
                AppDebugCache.debuggable!!
            } else {
                AppDebugCache.debuggable = try {
                    val applicationInfo = OhAdsManager.context.packageManager.getApplicationInfo(OhAdsManager.context.packageName, 0)
                    applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
                } catch (ex: Throwable) {
                    false
                }
                AppDebugCache.debuggable!!
            }

            // Non-debuggable builds swallow the error, so a failed write is silent and later reads
            // return the old value or the default.
            if (isDebug) throw e
        }
    }

    /**
     * Same flow as putInt, sending the value with putLong under METHOD_PUT_LONG.
     */
    fun putLong(key: String, value: Long) {
        try {
            val bundle = Bundle().apply {
                this.putString("EXTRA_FILE_NAME", fileName)
                this.putString("EXTRA_KEY", key)
                this.putLong("EXTRA_VALUE", value)
            }
            val uri = PreferenceProvider.getAuthorityUri(OhAdsManager.context)

            val bundleReturn = OhAdsManager.context.contentResolver.call(uri, "METHOD_PUT_LONG", null, bundle)
            // Retry up to three times while the provider returns nothing
            if (bundleReturn == null) {
                for (retry in 0 until 3) {
                    try {
                        Thread.sleep(10)
                    } catch (ignored: Throwable) {
                    }
                    if (OhAdsManager.context.contentResolver.call(uri, "METHOD_PUT_LONG", null, bundle) != null) break
                }
            }
        } catch (e: Throwable) {
            // Errors are rethrown only in debuggable builds
            val isDebug = if (AppDebugCache.debuggable != null) {
                AppDebugCache.debuggable!!
            } else {
                AppDebugCache.debuggable = try {
                    val applicationInfo = OhAdsManager.context.packageManager.getApplicationInfo(OhAdsManager.context.packageName, 0)
                    applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
                } catch (ex: Throwable) {
                    false
                }
                AppDebugCache.debuggable!!
            }

            if (isDebug) throw e
        }
    }
}
