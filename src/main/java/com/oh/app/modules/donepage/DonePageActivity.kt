package com.oh.app.modules.donepage

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.oh.ad.core.base.AdError
import com.oh.ad.core.base.FullScreenAd
import com.oh.ad.core.interstitialad.InterstitialAdConfig
import com.oh.ad.core.interstitialad.InterstitialAdLoader
import com.oh.app.databinding.CleaningListBinding
import com.oh.framework.app.base.BaseActivity
import eu.davidea.flexibleadapter.FlexibleAdapter

/**
 * Where every cleaning job ends: shows the [DonePageParam] it is started with, plays the cleaning
 * animation, then slides in the result with the recommended feature cards ([DonePageShowAction]).
 */
class DonePageActivity : BaseActivity() {

    lateinit var binding: CleaningListBinding

    /** Set by DonePageShowAction once the result has been shown. */
    var animationStarted = false

    val cardItems = ArrayList<CardListItem>()

    lateinit var cardAdapter: FlexibleAdapter<CardListItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CleaningListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        cardAdapter = FlexibleAdapter(cardItems)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = cardAdapter

        showParam(intent)
        // Requested before the animation starts, so the ad has the whole cleaning time to arrive.
        requestInterstitial()
        // The result header stays hidden until the cleaning animation has run.
        headerViews().forEach { it.alpha = 0f }
        binding.cleaningView.startCleaning(CLEANING_DURATION) {
            // The animation's end can come after the page has begun finishing; the result and the
            // ad are then skipped.
            if (!isFinishing) {
                DonePageShowAction(this)(true)
                // An interstitial that has arrived by now shows over the result.
                DonePageAdHelper.instance?.adLoader?.show(this)
            }
        }
    }

    /** ads: asks for the done page's interstitial while the cleaning animation runs. */
    private fun requestInterstitial() {
        InterstitialAdConfig.preload(AD_PLACEMENT)
        // The helper is held in a shared field, and each new done page replaces it. The callback
        // above therefore shows the latest page's ad, or nothing while adLoader is still null.
        DonePageAdHelper.instance = DonePageAdHelper(this).apply {
            interstitialAd = InterstitialAdLoader(AD_PLACEMENT).also {
                it.load(activity, object : InterstitialAdLoader.LoadListener {
                    override fun onAdReceived(adLoader: InterstitialAdLoader, ads: List<FullScreenAd>) {
                        // Only the first ad is kept; an empty list leaves adLoader null, so
                        // nothing is shown.
                        this@apply.adLoader = ads.firstOrNull()
                    }

                    // A failed load is ignored; the result still shows, without an ad.
                    override fun onAdFinished(adLoader: InterstitialAdLoader, error: AdError?) {}
                })
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A job that finishes while this page is on top reuses it (CLEAR_TOP | SINGLE_TOP).
        showParam(intent)
    }

    private fun showParam(intent: Intent?) {
        // A missing extra, or one that is not a DonePageParam, leaves the views as they were.
        val param = intent?.getSerializableExtra(EXTRA_DONE_PAGE_PARAM) as? DonePageParam ?: return
        binding.titleView.text = param.title
        val desc = SpannableString(param.desc)
        // Each span pair marks a part of the description, such as a size, shown in the larger
        // text size.
        param.spanIndexArray.forEach { (start, end) ->
            if (start in 0..end && end <= desc.length) {
                desc.setSpan(
                    AbsoluteSizeSpan(param.spanTextSize, true), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        binding.subtitleView.text = desc
    }

    private fun headerViews(): List<View> =
        listOf(binding.iconView, binding.titleView, binding.subtitleView, binding.dividerView)

    companion object {
        const val EXTRA_DONE_PAGE_PARAM = "EXTRA_DONE_PAGE_PARAM"

        // In milliseconds.
        const val CLEANING_DURATION = 1500L

        /** The ad config's placement of the done page's interstitial. */
        const val AD_PLACEMENT = "DonePage"

        /** Fades the header in and slides the card frame up into place as the show animation runs. */
        fun onShowAnimatorUpdate(activity: DonePageActivity, animator: ValueAnimator) {
            // The animator must produce Float values (ofFloat) running from 0 to 1.
            val fraction = animator.animatedValue as Float
            activity.headerViews().forEach { it.alpha = fraction }
            activity.binding.frameLayout.apply {
                // The frame goes from half to full opacity and from 80 dp below its place up to 0.
                // E.g. at fraction 0.5 with density 2: alpha 0.75, 80 px down.
                alpha = 0.5f + 0.5f * fraction
                translationY = 80 * resources.displayMetrics.density * (1f - fraction)
            }
        }
    }
}
