package com.oh.ad.core.feature

import android.app.Activity

/** Window set-up scope of an ad activity; the activity's own window is styled inside it. */
class FeatureHelper(val activity: Activity)
