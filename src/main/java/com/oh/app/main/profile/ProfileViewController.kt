/*
 * Builds the profile page from a DualListBinding. It sets up a two-column grid of feature cards
 * and a linear list of setting rows, a days-since-install line, a total-junk-cleaned line and the
 * device model. A content observer registered with KvStore redraws the junk total whenever the
 * stored value changes. The owner must unregister contentObserver when the controller is
 * discarded. populateItems can be called again at any time to replace both lists with fresh items.
 */
package com.oh.app.main.profile

import android.app.Activity
import android.content.Intent
import android.database.ContentObserver
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.oh.app.R
import com.oh.app.common.CustomTypefaceSpan
import com.oh.app.databinding.DualListBinding
import com.oh.app.modules.junkclean.JunkCleanManager
import com.oh.app.modules.settings.SettingActivity
import com.oh.app.utils.FileSizeFormatter
import com.oh.app.view.PluralTextFormatter
import com.oh.bb.mmkv.KvStore
import com.oh.framework.app.versioncontrol.AppVersionManager
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class ProfileViewController(
    private val activity: Activity,
    binding: DualListBinding
) {
    private val primaryColorSpan = ForegroundColorSpan(ContextCompat.getColor(activity, R.color.primary_color))
    private val featureItems = ArrayList<AbstractFlexibleItem<*>>()
    private lateinit var featureAdapter: FlexibleAdapter<AbstractFlexibleItem<*>>
    private val settingItems = ArrayList<AbstractFlexibleItem<*>>()
    private lateinit var settingAdapter: FlexibleAdapter<AbstractFlexibleItem<*>>
    /**
     * Assigned during init; ProfileFragment reads it to unregister from KvStore.
     */
    lateinit var contentObserver: ContentObserver

    companion object {
        /**
         * The view argument is not used; only the controller's activity is needed to start the
         * settings screen.
         */
        private fun openSettings(controller: ProfileViewController, view: View) {
            val context = controller.activity
            val intent = Intent(context, SettingActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }

    /**
     * Items compare by identity, so each call hands the adapters a list of entirely new items. The
     * feature and setting cards then bind again and read current values.
     */
    fun populateItems() {
        featureItems.clear()

        featureItems += ProfileFeatureItem(activity, "Memory")
        featureItems += ProfileFeatureItem(activity, "Battery")
        featureItems += ProfileFeatureItem(activity, "Temperature")
        // false turns off change animations for the swap.
        featureAdapter.updateDataSet(featureItems, false)

        settingItems.clear()

        settingItems += ProfileSettingItem(activity, "RecycleBin")
        settingItems += ProfileSettingItem(activity, "Feedback")
        settingAdapter.updateDataSet(settingItems, false)
    }

    /**
     * Both adapters must be assigned before populateItems runs at the end of init, because it
     * calls updateDataSet on them.
     */
    init {
        // card One
        featureAdapter = FlexibleAdapter(featureItems)
        // Two columns, so the three feature cards fill one full row and half of a second.
        binding.listOne.layoutManager = SmoothScrollGridLayoutManager(activity, 2)
        binding.listOne.adapter = featureAdapter
        binding.listOne.setHasFixedSize(true)

        // card two
        settingAdapter = FlexibleAdapter(settingItems)
        binding.listTwo.layoutManager = SmoothScrollLinearLayoutManager(activity)
        binding.listTwo.adapter = settingAdapter
        binding.listTwo.setHasFixedSize(true)

        // total days
        val now = System.currentTimeMillis()
        val firstInstallTime: Long = AppVersionManager.firstInstallTime
        // Whole days are floored, then one is added so the install day counts as day 1. For
        // example, 36 hours after install gives 1 + 1 = 2.
        val daySinceInstall = (now - firstInstallTime) / (24 * 60 * 60 * 1000) + 1
        // show the days number
        binding.textOne.text = PluralTextFormatter.selectAndFormat(
            R.string.profile_total_day_used_single,
            R.string.profile_total_day_used,
            R.color.primary_color,
            CustomTypefaceSpan(),
            daySinceInstall.toInt()
        )

        // total junk clean
        contentObserver = ProfileJunkObserver(binding)
        // Watches the stored total under these two keys. The text below is the value at setup, and
        // later changes arrive through the observer.
        KvStore.registerObserver("opt_junk_clean", "TOTAL_CLEAN_SIZE_SINCE_INSTALL", contentObserver)
        val totalSize = JunkCleanManager.getTotalCleanSizeSinceInstall()
        val sizeText = FileSizeFormatter.formatSize(totalSize, withSpace = false)
        // show the cleaned junk size
        binding.textTwo.text = PluralTextFormatter.formatHighlighted(
            R.string.profile_total_junk_cleaned,
            R.color.primary_color,
            CustomTypefaceSpan(),
            sizeText
        )
        binding.iconTwo.setOnClickListener { openSettings(this, it) }
        // Shows the device model string from Build.MODEL.
        binding.textThree.text = android.os.Build.MODEL
        binding.iconOne.setOnClickListener(NoOpClickListener)

        populateItems()
    }

    /**
     * Built with a null handler, so onChange is not tied to the main thread. It posts the view
     * update to the main looper before touching the binding.
     */
    private class ProfileJunkObserver(private val binding: DualListBinding) : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            Handler(Looper.getMainLooper()).post { updateJunkCleanedText(binding) }
        }

        companion object {
            private fun updateJunkCleanedText(binding: DualListBinding) {
                val totalSize = JunkCleanManager.getTotalCleanSizeSinceInstall()
                // The same formatting as the initial text in init, so a refresh looks the same as
                // the first draw.
                val sizeText = FileSizeFormatter.formatSize(totalSize, false)
                binding.textTwo.text = PluralTextFormatter.formatHighlighted(
                    R.string.profile_total_junk_cleaned,
                    R.color.primary_color,
                    CustomTypefaceSpan(),
                    sizeText
                )
            }
        }
    }
}
