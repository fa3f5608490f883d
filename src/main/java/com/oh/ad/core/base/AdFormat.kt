/*
 * Lists the formats that an ad slot can be loaded as.
 */
package com.oh.ad.core.base

enum class AdFormat {
    NATIVE,
    EXPRESS,
    INTERSTITIAL,
    SPLASH,
    BANNER,
    REWARD
}
