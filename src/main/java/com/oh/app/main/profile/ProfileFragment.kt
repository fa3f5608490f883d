/*
 * Hosts the profile page, a two-list layout padded by the status bar height and driven by a
 * ProfileViewController. onAttach must run first, because the stored activity inflates the view.
 * Each controller registers a KvStore content observer when it is built. The fragment therefore
 * unregisters the old one before replacing it and again in onDestroy. onPageShown refills both
 * lists so the readings are current each time the page is shown.
 */
package com.oh.app.main.profile

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.oh.app.databinding.DualListBinding
import com.oh.app.main.OnPageShownListener
import com.oh.bb.mmkv.KvStore
import com.oh.device.statusbar.StatusBarTintHelper

class ProfileFragment : Fragment(), OnPageShownListener {
    private lateinit var activity: Activity
    private var viewController: ProfileViewController? = null

    override fun onPageShown() {
        // Before the first onCreateView the controller is null, so this does nothing.
        viewController?.populateItems()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dualListBinding = DualListBinding.inflate(activity.layoutInflater, container, false)
        dualListBinding.root.setPadding(0, StatusBarTintHelper.statusBarHeight, 0, 0)
        // Drops the previous controller's observer so a recreated view does not leave an old
        // observer still writing to a discarded binding.
        viewController?.let { KvStore.unRegisterObserver(it.contentObserver) }
        viewController = ProfileViewController(activity, dualListBinding)
        return dualListBinding.root

    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the latest controller's observer is still registered at this point, because older
        // ones were removed in onCreateView.
        viewController?.let {
            KvStore.unRegisterObserver(it.contentObserver)
        }
    }

    override fun onStart() {
        super.onStart()
        viewController?.let {}
    }

    override fun onResume() {
        super.onResume()
        viewController?.let {  }
    }

    override fun onPause() {
        super.onPause()
        viewController?.let { }
    }

    override fun onStop() {
        super.onStop()
        viewController?.let { }
    }
}
