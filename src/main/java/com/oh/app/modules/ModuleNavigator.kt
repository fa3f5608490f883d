package com.oh.app.modules

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Opens the feature modules. Modules are named by their activity class, so each entry starts
 * its module once that module is part of the app. [launcher] and [ModuleLauncher] are the same
 * object; the names beside each entry are the ones its callers use.
 */
object ModuleNavigator {
    private const val MODULES = "com.oh.app.modules"
    const val ANTIVIRUS = "$MODULES.antivirus.AntivirusScanActivity"
    const val APK_MANAGER = "$MODULES.apkmanager.ApkManagerActivity"
    const val PHONE_BOOST = "$MODULES.phoneboost.PhoneBoostActivity"
    const val BATTERY_SAVER = "$MODULES.battery.BatteryActivity"
    const val JUNK_CLEAN = "$MODULES.junkclean.JunkCleanScanActivity"
    const val STORAGE_CLEAN = "$MODULES.storageclean.StorageCleanActivity"
    const val PHONE_COOLER = "$MODULES.phonecooler.PhoneCoolerActivity"
    const val DUPLICATE_PHOTO = "$MODULES.newstorageclean.imageclean.ImageCleanActivity"

    val launcher = ModuleLauncher

    fun openAntivirus(context: Context) = open(context, ANTIVIRUS)
    fun openApkManager(context: Context) = open(context, APK_MANAGER)
    fun startMemoryModule(context: Context) = open(context, PHONE_BOOST)
    fun startBatteryModule(context: Context) = open(context, BATTERY_SAVER)

    /**
     * Starts [className] in this app. A context that is not an Activity gets a new task; an
     * existing instance of the module is brought back rather than stacked again.
     */
    fun open(context: Context, className: String) {
        val intent = Intent().setClassName(context.packageName, className)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    object ModuleLauncher {
        fun openUselessApk(context: Context) = open(context, APK_MANAGER)
        fun startUselessApk(context: Context) = open(context, APK_MANAGER)
        fun openPhoneBoost(context: Context) = open(context, PHONE_BOOST)
        fun openBatterySaver(context: Context) = open(context, BATTERY_SAVER)
        fun startBatterySaver(context: Context) = open(context, BATTERY_SAVER)
        fun openJunkClean(context: Context) = open(context, JUNK_CLEAN)
        fun startJunkClean(context: Context) = open(context, JUNK_CLEAN)
        fun openSpaceClean(context: Context) = open(context, STORAGE_CLEAN)
        fun startSpaceClean(context: Context) = open(context, STORAGE_CLEAN)
        fun gotoStorageClean(context: Context) = open(context, STORAGE_CLEAN)
        fun openPhoneCooler(context: Context) = open(context, PHONE_COOLER)
        fun startCpuCooler(context: Context) = open(context, PHONE_COOLER)
        fun gotoDuplicatePhotoScan(context: Context) = open(context, DUPLICATE_PHOTO)
        fun startDuplicatePhoto(context: Context) = open(context, DUPLICATE_PHOTO)
    }
}
