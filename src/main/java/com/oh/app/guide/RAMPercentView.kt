package com.oh.app.guide

import android.content.Context
import android.util.AttributeSet
import com.oh.app.main.view.PercentView

/**
 * The memory-use ring of the guide card (RamPercentBinding); drawn like [PercentView].
 */
class RAMPercentView(context: Context, attrs: AttributeSet?) : PercentView(context, attrs)
