/*
 * Pages a fixed list of ready-made views, using each view itself as the page key, so
 * isViewFromObject only needs an identity check.
 */
package com.oh.app.modules.downloadcleaner

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class ViewListPagerAdapter(val views: List<View>) : PagerAdapter() {
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Removes the same instance that instantiateItem added, so a page's view is reused and
        // never rebuilt.
        container.removeView(views[position])
    }

    override fun getCount(): Int = views.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position])
        return views[position]
    }

    override fun isViewFromObject(view: View, any: Any): Boolean = view === any
}
