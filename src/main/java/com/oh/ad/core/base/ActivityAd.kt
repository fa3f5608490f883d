/*
 * Base for ads that show themselves on an Activity, built with autoExpire off.
 */
package com.oh.ad.core.base

import android.app.Activity

abstract class ActivityAd protected constructor() : TimedAd(null!!, false) {
    abstract fun show(activity: Activity?)
}
