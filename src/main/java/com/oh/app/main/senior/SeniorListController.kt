package com.oh.app.main.senior

import android.app.Activity
import com.oh.app.R
import com.oh.app.databinding.TwoTextListBinding
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

/**
 * Fills the tools page: the storage and memory rings, then the feature groups. The cleaning group
 * shows no title of its own, so the page titles head it.
 */
class SeniorListController(activity: Activity, binding: TwoTextListBinding) {

    private val items = ArrayList<AbstractFlexibleItem<*>>()

    init {
        binding.titleOne.text = activity.getString(R.string.senior_title)
        binding.titleTwo.text = activity.getString(R.string.senior_subtitle)
        items += PercentGroupItem(activity)
        items += GroupItem(activity, "GROUP_ARK_CLEAN")
        items += GroupItem(activity, "GROUP_COMMON_FUNCTION")
        binding.list.layoutManager = SmoothScrollLinearLayoutManager(activity)
        binding.list.adapter = FlexibleAdapter(items)
    }
}
