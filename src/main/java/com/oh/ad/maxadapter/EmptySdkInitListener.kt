/*
 * Supplies a do-nothing AppLovin SDK initialization callback that is passed in when the SDK is
 * started.
 */
package com.oh.ad.maxadapter

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration

object EmptySdkInitListener : AppLovinSdk.SdkInitializationListener {
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {

    }
}
