package com.oh.ad.core.expressad

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import com.oh.ad.core.base.AdError
import com.oh.ad.core.base.ViewAd
import com.oh.ad.core.config.AdConfig
import com.oh.ad.core.expressad.adapter.ExpressAdAdapter
import com.oh.ad.core.loadcontroller.config.DefaultPlacementConfig
import com.oh.ad.core.nativead.NativeAdContainerView
import java.util.Timer

@SuppressLint("ViewConstructor")
class ExpressAdView(
    private val inContext: Context,
    val placement: String,
    private val wrapHeight: Boolean = false
) : ConstraintLayout(inContext) {

    interface ExpressAdViewListener {

        fun onAdLoaded(adView: ExpressAdView, ad: ViewAd)

        fun onAdFailed(adView: ExpressAdView, error: AdError)

        fun onAdShown(adView: ExpressAdView, ad: ViewAd)

        fun onAdClicked(adView: ExpressAdView, ad: ViewAd)

        fun onAdClosed(adView: ExpressAdView, ad: ViewAd)

        fun onFirstAdShown(adView: ExpressAdView, ad: ViewAd)

    }

    companion object {

        fun showExpressAd(expressAdView: ExpressAdView, expressAd: ViewAd) {
            // A destroyed view still gets late load results, so the ad is released here instead of
            // being shown.
            if (expressAdView.destroyed) {
                //当已经删除的时候,丢弃这条广告,不再处理
                expressAd.release()
            } else {
                //设置广告View的Creator
                if (expressAd is ExpressAdAdapter) {
                    expressAd.nativeAdViewCreator = expressAdView.nativeAdViewCreator
                }

                val oldExpressAd = expressAdView.currentAd
                expressAdView.currentAd = expressAd
                // The previous ad is handed to the event listener so it can tell the first
                // exposure from later ones.
                expressAd.listener = ExpressAdEventListener(oldExpressAd, expressAdView)
                // Recording the time before display makes checkToShowAd wait a full refresh
                // interval from now.
                expressAdView.lastShowTime = System.currentTimeMillis()
                val expressAdAmen = expressAd.getView(expressAdView.inContext, expressAdView)
                val firstAd = oldExpressAd == null
                // The old ad is released only after the new one is in place, so the slot never
                // shows empty.
                val postDisplayAction = Runnable {
                    oldExpressAd?.release()
                }
                "addExpressAdView(), isFirst = $firstAd"

                // A reused ad view may still sit in another container; it must be detached before
                // addView or adding it would throw.
                expressAdAmen.parent.let { parent ->
                    if (parent !== expressAdView && parent is ViewGroup) {
                        parent.removeView(expressAdAmen)
                    }
                }

                //有旧广告且开启动画时，旧的子View向左滑出后移除；否则延迟500ms移除
                if (!firstAd && expressAdView.haveAnimator) {
                    expressAdView.children.forEach { child ->
                        if (child != expressAdView.placeholderView && child != expressAdAmen) {
                            ViewCompat.animate(child)
                                .setDuration(500)
                                .translationX(-expressAdView.width.toFloat())
                                .withEndAction {
                                    expressAdView.removeView(child)
                                }
                                .setStartDelay(500)
                                .start()
                        }
                    }
                } else {
                    expressAdView.children.forEach {
                        if (it != expressAdView.placeholderView && it != expressAdAmen) {
                            expressAdView.postDelayed({
                                expressAdView.removeView(it)
                            }, 500)
                        }
                    }
                }

                // Index minOf(1, childCount) puts the ad right after the placeholder, which stays
                // at index 0.
                if (expressAdAmen.parent == null) {
                    val lp = expressAdAmen.layoutParams
                    expressAdView.addView(
                        expressAdAmen, minOf(1, expressAdView.childCount),
                        ConstraintLayout.LayoutParams(lp?.width ?: ConstraintLayout.LayoutParams.MATCH_PARENT, lp?.height ?: ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        })
                }

                // The new ad starts one view width to the right and slides in with the same delay
                // and duration as the outgoing one, releasing the old ad when it ends.
                if (!firstAd && expressAdView.haveAnimator) {
                    expressAdAmen.translationX = expressAdView.width.toFloat()
                    ViewCompat.animate(expressAdAmen)
                        .setDuration(500)
                        .translationX(0f)
                        .withEndAction(postDisplayAction)
                        .setStartDelay(500)
                        .start()
                } else {
                    postDisplayAction.run()
                }
            }
        }

    }

    var expressAdViewListener: ExpressAdViewListener? = null
    var currentAd: ViewAd? = null

    internal var expressAdLoader : ExpressAdLoader? = null
    private var lastShowTime = 0L
    private var destroyed = false


    var nativeAdViewCreator : (() -> NativeAdContainerView)? = null

    var extraPlacement: String? = null

    /**
     * 是否开启自动切换模式，开启且已attach时定时检查可见性并切换广告
     */
    var autoSwitchMode = false
        set(value) {
            field = value
            // Changing the mode starts or stops the periodic visibility check right away.
            updateVisibilityTimer()
        }

    private var config : DefaultPlacementConfig
    private val visibilityChecker : VisibilityChecker
    private val placeholderView: View
    /**
    可见性检查时是否可以切换广告
     */
    var canSwitchAd = true


    /**
     * 广告是否已关闭
     */
    var adClicked = false


    init {
        // Config is cached per placement in the shared instances map; a disabled config falls back
        // to the default instance.
        config = (DefaultPlacementConfig.instances?.get(placement) ?: run {
            val placementInfo = AdConfig.getMap(null, "data", "placement_config", placement, "placement_info")
            DefaultPlacementConfig(placementInfo).apply {
                DefaultPlacementConfig.instances?.put(placement, this)
            }
        }).takeIf {
            it.enabled
        } ?: DefaultPlacementConfig.defaultInstance
        visibilityChecker = VisibilityChecker(this, inContext)


        placeholderView = View(inContext)

        updateLP(wrapHeight)
        // The placeholder has zero width and height and is pinned to the parent's top, left and
        // right.
        placeholderView.layoutParams = LayoutParams(View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)).apply {
            leftToLeft = LayoutParams.PARENT_ID
            rightToRight = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
        }
        addView(placeholderView)

        // Set last so the setter runs once checker and placeholder exist.
        autoSwitchMode = config.autoRefresh
    }



    private fun updateLP(matchHeight: Boolean) {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, if (matchHeight) LayoutParams.MATCH_PARENT else  LayoutParams.WRAP_CONTENT)
    }





    /**
     * Starts the timer only in auto mode while attached and not paused, checking every 3000 ms
     * after a 3000 ms delay; otherwise cancels it.
     */
    fun updateVisibilityTimer() {
        if (autoSwitchMode && ViewCompat.isAttachedToWindow(this)) {
            // timerScheduled guards against scheduling a second task on the same timer.
            if (!visibilityChecker.paused && !visibilityChecker.timerScheduled) {
                visibilityChecker.timerScheduled = true
                visibilityChecker.timer.schedule(VisibilityCheckTask(visibilityChecker), 3000L, 3000L)
            }
        } else {
            if (visibilityChecker.timerScheduled) {
                visibilityChecker.timerScheduled = false
                visibilityChecker.timer.cancel()
                //已取消的Timer不能再次调度，换一个新的
                visibilityChecker.timer = Timer()
            }
        }
    }





    var haveAnimator = true


    /**
     * 满足条件时加载广告并展示
     */
    fun checkToShowAd() {
        //广告关闭后，不再显示广告
        if(adClicked) {
            return
        }
        //获取是否attached，并添加调试标签
        val attached = ViewCompat.isAttachedToWindow(this)
        "checkToShowAd(), attached = $attached"

        //在自动模式下判断是否可以使用广告了
        if (autoSwitchMode && !attached) {
            return
        }

        //check间隔时间是否符合
        if (System.currentTimeMillis() - lastShowTime <= config.refreshIntervalSecond * 1000L) {
            return
        }

        "loadToDisplayAd(), expressAdLoader = $expressAdLoader"
        // Only one load runs at a time; the listener clears expressAdLoader when loading finishes.
        if (expressAdLoader == null) {

            val loader = ExpressAdLoader(placement)
            expressAdLoader = loader

            // Requests one ad, as only the first received ad is shown.
            loader.load(1, inContext, this, LoadListenerAdapter(ExpressAdLoadListener(this), loader))



        }
    }









    /**
     * Called by the screen that drops this view: the shown ad is released, and so is any ad that a
     * pending load brings later.
     */
    fun release() {
        destroyed = true
        currentAd?.release()
        currentAd = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateVisibilityTimer()

        // Outside auto mode, attaching does not trigger a load.
        if (autoSwitchMode) {
            checkToShowAd()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        updateVisibilityTimer()
    }





}
