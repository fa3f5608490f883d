/*
 * A grid card for one device reading, picked by featureName: memory use, battery level or battery
 * temperature. On bind it fills the three text views and attaches a click listener. A click goes
 * through the companion's openFeature, which opens the matching module or the phone cooler screen.
 * Equality is by identity, so an item only ever matches itself. A rebuilt list therefore always
 * counts as new items to the adapter.
 */
package com.oh.app.main.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.view.View
import com.oh.app.R
import com.oh.app.databinding.DualTextBinding
import com.oh.app.modules.ModuleNavigator
import com.oh.app.modules.phonecooler.PhoneCoolerActivity
import com.oh.batterymonitor.BatteryMonitorHolder
import com.oh.memory.MemoryUtils
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class ProfileFeatureItem(val context: Context, val featureName: String) : AbstractFlexibleItem<ProfileFeatureItem.ProfileFeatureViewHolder>() {

    companion object {

        /**
         * Names other than the three below do nothing on click.
         */
        private fun openFeature(item: ProfileFeatureItem, v: View) {
            when (item.featureName) {
                "Memory" -> ModuleNavigator.startMemoryModule(item.context)
                "Battery" -> ModuleNavigator.startBatteryModule(item.context)
                "Temperature" -> {
                    val context = item.context
                    val phoneCoolerActivityIntent = Intent(context, PhoneCoolerActivity::class.java)
                    // CLEAR_TOP with SINGLE_TOP brings back an existing PhoneCoolerActivity in the
                    // task instead of stacking a second copy.
                    phoneCoolerActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    // Starting an activity from a context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (context !is Activity) {
                        phoneCoolerActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(phoneCoolerActivityIntent)
                }
            }
        }
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>?, holder: ProfileFeatureViewHolder, position: Int, payloads: MutableList<Any?>?) {
        holder.apply {
            // Only "Memory", "Temperature" and "Battery" are filled in; any other featureName leaves
            // the bound views unchanged.
            val isMemoryType = featureName == "Memory"
            when {
                isMemoryType -> {
                    val percent = MemoryUtils.getMemoryUsagePercent()
                    binding.secondText.text = context.getString(R.string.item_profile_memory)
                    // A percent of zero or below shows "-" instead of a number.
                    binding.typefaceText.text = if (percent > 0) "$percent%" else "-"
                    binding.firstText.text = context.getString(R.string.item_profile_memory_action)
                }
                featureName == "Temperature" -> {
                    // The sticky battery broadcast gives the temperature in tenths of a degree.
                    val tenths = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                        ?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) ?: -1
                    binding.secondText.text = context.getString(R.string.item_profile_temperature)
                    // Integer division drops the fraction: 365 tenths gives "36°C", while a
                    // missing extra (-1) or 0 shows "-".
                    binding.typefaceText.text = if (tenths > 0) "${tenths / 10}°C" else "-"
                    binding.firstText.text = context.getString(R.string.item_profile_temperature_action)
                }
                featureName == "Battery" -> {
                    val percent = BatteryMonitorHolder.getBatteryLevel()
                    binding.secondText.text = context.getString(R.string.item_profile_battery)
                    binding.typefaceText.text = if (percent > 0) "$percent%" else "-"
                    binding.firstText.text = context.getString(R.string.item_profile_battery_action)
                }
            }
            // The listener is reset on every bind, so a recycled holder always opens the feature
            // of the item it now shows.
            binding.root.setOnClickListener { openFeature(this@ProfileFeatureItem, it) }
        }
    }

    override fun getLayoutRes(): Int = R.layout.profile_feature_card_item

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): ProfileFeatureViewHolder {
        return ProfileFeatureViewHolder(DualTextBinding.bind(view), adapter)
    }

    /**
     * Only the same instance is equal, so two items with the same featureName are still distinct.
     */
    override fun equals(other: Any?): Boolean {
        return other === this
    }

    /**
     * Every instance shares one hash, which keeps hashCode consistent with identity equality.
     */
    override fun hashCode(): Int {
        return ProfileFeatureItem::class.java.hashCode()
    }

    class ProfileFeatureViewHolder(val binding: DualTextBinding, adapter: FlexibleAdapter<*>) :
        FlexibleViewHolder(binding.root, adapter, false)
}
