/*
 * Hosts the senior page. It keeps the hosting Activity from onAttach, then in onCreateView
 * inflates the page layout, pads it below the status bar and hands the binding to a
 * SeniorListController. The other lifecycle overrides only call through to the superclass.
 */
package com.oh.app.main.senior

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.oh.app.R
import com.oh.app.databinding.TwoTextListBinding
import com.oh.app.main.OnPageShownListener
import com.oh.device.statusbar.StatusBarTintHelper

class SeniorFragment : Fragment(), OnPageShownListener {
    private lateinit var activity: Activity

    private lateinit var viewController: SeniorListController

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host context is not an Activity. onAttach runs before
        // onCreateView, so this lateinit is already set when onCreateView reads it.
        activity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        val view = activity.layoutInflater.inflate(R.layout.fragment_main_senior, container, false)
        val binding = TwoTextListBinding.bind(view)
        // Top padding equal to the status bar height keeps the content from drawing under the
        // status bar.
        binding.root.setPadding(0, StatusBarTintHelper.statusBarHeight, 0, 0)

        viewController = SeniorListController(activity, binding)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPageShown() {
    }
}
