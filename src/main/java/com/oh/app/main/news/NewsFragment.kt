/*
 * Shows a news page whose view is a linear recycler layout, padded at the top by the status bar
 * height, with the binding handed to a new NewsViewController. onAttach must run before
 * onCreateView, because the host activity it stores is used to inflate the layout. The lifecycle
 * overrides and onPageShown do nothing beyond the superclass calls, but they read viewController,
 * so they rely on onCreateView having run first.
 */
package com.oh.app.main.news

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.oh.app.databinding.LinearRecyclerBinding
import com.oh.app.main.OnPageShownListener
import com.oh.device.statusbar.StatusBarTintHelper

class NewsFragment : Fragment(), OnPageShownListener {

    private lateinit var activity: Activity
    private lateinit var viewController: NewsViewController

    override fun onPageShown() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host context is not an Activity.
        activity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val linearRecyclerBinding = LinearRecyclerBinding.inflate(activity.layoutInflater, container, false)
        linearRecyclerBinding.root.setPadding(0, StatusBarTintHelper.statusBarHeight, 0, 0)
        viewController = NewsViewController(activity, linearRecyclerBinding)
        return linearRecyclerBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        viewController.let { }
    }

    override fun onPause() {
        super.onPause()
        viewController.let { }
    }

    override fun onResume() {
        super.onResume()
        viewController.let { }
    }

    override fun onStart() {
        super.onStart()
        viewController.let { }
    }

    override fun onStop() {
        super.onStop()
        viewController.let { }
    }
}
