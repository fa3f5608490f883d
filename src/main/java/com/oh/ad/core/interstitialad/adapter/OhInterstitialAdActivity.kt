/*
 * Full-screen host for one interstitial. onCreate checks the native adaptee first, then the
 * express one. It attaches the ad's view and calls handleShow; if neither slot is set, it finishes
 * at once. onDestroy reports the close and releases whichever adapter it took, so closing by
 * button or by back ends the same way. Both open and exit transitions are suppressed.
 */
package com.oh.ad.core.interstitialad.adapter

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.oh.ad.core.R
import com.oh.ad.core.feature.FeatureHelper
import com.oh.ad.core.feature.OhAdFlashButton
import com.oh.ad.core.nativead.NativeAdContainerView

internal class OhInterstitialAdActivity : AppCompatActivity() {

    lateinit var rootView: RelativeLayout
    lateinit var adContainer: FrameLayout

    var nativeAdapter: NativeInterstitialAdapter? = null
    var expressAdapter: ExpressInterstitialAdapter? = null

    /**
     * Overridden so every exit, including the close button, runs without an animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_oh_interstitial_ad)
        rootView = findViewById(R.id.root_view)
        adContainer = findViewById(R.id.ad_container)

        FeatureHelper(this).apply {
            window.apply {
                // The layout draws behind the status bar, which is made transparent.
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                statusBarColor = Color.TRANSPARENT
            }
        }

        // Close-reporting is not done here; it happens in onDestroy after finish().
        findViewById<View>(R.id.close_view).setOnClickListener { finish() }

        // Native wins if both static slots happen to be set.
        nativeAdapter = NativeInterstitialAdapter.adaptee
        val adSub = nativeAdapter?.nativeAd
        if (adSub != null && nativeAdapter != null) {
            // 绑定
            val subView = NativeAdContainerView(
                this, NativeAdContainerView.ViewBinder(R.layout.oh_ad_native_interstitial_template).apply {
                    titleId = R.id.title_label
                    bodyId = R.id.subtitle_label
                    iconId = R.id.little_icon_view
                    primaryId = R.id.big_image_view
                    actionId = R.id.flash_button
                    choiceId = R.id.ad_choice_container
                }
            )
            subView.bind(adSub)

            // 展示
            adContainer.removeAllViews()
            adContainer.addView(subView)

            // Only an OhAdFlashButton action view flashes, and it stops after 5 repeats.
            if (subView.getAdActionView() is OhAdFlashButton) {
                (subView.getAdActionView() as OhAdFlashButton).run {
                    repeatCount = 5
                    startFlash()
                }
            }

            // handleShow runs only after the view is attached, which stands in for the exposure
            // callback the adapters ignore.
            nativeAdapter?.handleShow()
            return
        }

        expressAdapter = ExpressInterstitialAdapter.adaptee
        val adSub1 = expressAdapter?.expressAd
        if (adSub1 != null && expressAdapter != null) {
            // Semi-transparent black backdrop, since the express view is centered with
            // wrap-content height.
            rootView.setBackgroundColor(Color.parseColor("#80000000"))

            // 展示
            adContainer.removeAllViews()
            val subView = adSub1.getView(this, adContainer)
            val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.gravity = Gravity.CENTER
            // addView throws if the view already has a parent, so a view that is already parented
            // is not re-added.
            if (subView.parent == null) {
                adContainer.addView(subView, lp)
            }

            expressAdapter?.handleShow()
            return
        }

        // There is nothing to show. onDestroy then finds both adapter fields null and does
        // nothing.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Close is reported before release for whichever adapter was taken. Nulling the fields
        // makes any repeat of this path a no-op.
        nativeAdapter?.handleClose()
        nativeAdapter?.release()
        nativeAdapter = null
        expressAdapter?.handleClose()
        expressAdapter?.release()
        expressAdapter = null
    }
}
