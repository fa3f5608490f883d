package com.oh.app.main.home

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.oh.app.databinding.JunkMainBinding
import com.oh.app.main.OnPageShownListener
import com.oh.app.modules.apkmanager.ApkScanManager
import com.oh.app.modules.newstorageclean.NewStorageCleanManager

/**
 * The home tab: the security header and the cards, driven by [HomeController].
 */
class HomeFragment : Fragment(), OnPageShownListener {
    private lateinit var activity: Activity
    /**
     * Null until onCreateView runs. Refresh calls that come before the view exists are skipped.
     */
    private var controller: HomeController? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an Activity; any other context throws ClassCastException here.
        activity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached here, because the fragment manager adds the returned root to the container
        // itself.
        val binding = JunkMainBinding.inflate(activity.layoutInflater, container, false)
        // A new controller is made for each new view, so it never holds views from an earlier one.
        controller = HomeController(activity, binding)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // A scan finished on another screen changes the header state.
        controller?.refreshState()
        // The large-file, duplicate-photo and APK cards show what these scans store.
        NewStorageCleanManager.startScan()
        // Both scans start again on every resume of this tab.
        ApkScanManager.startScan()
    }

    /**
     * Also refreshes when the tab is selected while the fragment is already resumed.
     */
    override fun onPageShown() {
        controller?.refreshState()
    }
}
