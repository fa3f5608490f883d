package com.oh.app.main.view

import android.content.Context
import android.util.AttributeSet
import com.oh.app.view.SmoothViewPager

/**
 * The main screen's tab pager: a tab change jumps straight to its page.
 */
class MainViewPager(context: Context, attrs: AttributeSet?) : SmoothViewPager(context, attrs)
