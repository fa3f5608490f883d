/*
 * Updates the activity title whenever a page is selected: it shows sort-by-size when the selected
 * fragment's sortType is 0, sort-by-date for any other value, and sort-by-size when the activity
 * has no fragments.
 */
package com.oh.app.modules.apkmanager

import androidx.viewpager2.widget.ViewPager2
import com.oh.app.R

class SortPageChangeCallback(private val activity: ApkManagerActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (activity.fragments.size == 0) {
            activity.binding.titleView.text = activity.getString(R.string.apk_manager_sort_by_size)
        } else {
            val text = if (activity.fragments[position].sortType == 0) R.string.apk_manager_sort_by_size else R.string.apk_manager_sort_by_date
            activity.binding.titleView.text = activity.getString(text)
        }
    }
}
