/*
 * Inflates an ad layout described by a ViewBinder, finds its title, body, action, icon, image and
 * choice views, and fills them from a NativeAd when bind is called. bind writes text and image
 * URLs, attaches this container to the ad, and reports the first show once per ad. It then
 * registers this container, plus a config-chosen list of clickable child views, with the ad. The
 * binder's inflated layout is kept in contentView without being added as a child of this view.
 */
package com.oh.ad.core.nativead

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.google.common.base.AppUtils
import com.oh.ad.core.R
import com.oh.ad.core.base.NativeAd

class NativeAdContainerView(context: Context, val viewBinder: ViewBinder) : FrameLayout(context) {

	private var contentView: ViewGroup? = null
	private var titleView: View? = null
	private var bodyView: View? = null
	private var actionView: View? = null
	private var iconView: OhNativeAdIconView? = null
	private var primaryView: OhNativeAdPrimaryView? = null
	private var choiceView: ViewGroup? = null

	init {
		val layoutInflater = LayoutInflater.from(context)
		// The fixed container layout is attached to this FrameLayout; the binder's layout is
		// inflated separately with no parent.
		layoutInflater.inflate(R.layout.oh_ad_native_ad_container_view, this, true)
		val view = layoutInflater.inflate(viewBinder.layoutId, null, false)
		// If the binder layout's root is not a ViewGroup, every view reference stays null, so bind
		// fills nothing and registers an empty clickable list.
		if (view is ViewGroup) {
			contentView = view
			// Each lookup is wrapped so that a failed cast to the field's type leaves just that
			// field null; an id left at -1 finds nothing, since -1 is View.NO_ID.
			runCatching { titleView = view.findViewById(viewBinder.titleId) }
			runCatching { bodyView = view.findViewById(viewBinder.bodyId) }
			runCatching { actionView = view.findViewById(viewBinder.actionId) }
			runCatching { iconView = view.findViewById(viewBinder.iconId) }
			runCatching { primaryView = view.findViewById(viewBinder.primaryId) }
			runCatching { choiceView = view.findViewById(viewBinder.choiceId) }
		}
	}

	fun getAdContentView() = contentView

	fun getAdTitleView() = titleView

	fun getAdBodyView() = bodyView

	fun getAdActionView() = actionView

	fun getAdIconView() = iconView

	fun getAdPrimaryView() = primaryView

	fun getAdChoiceView() = choiceView

	fun bind(ohNativeAd: NativeAd) {
		ohNativeAd.getTitle()
		ohNativeAd.getBody()
		ohNativeAd.getCallToAction()
		ohNativeAd.getIconUrl()
		ohNativeAd.getImageUrl()

		// Child views are made non-clickable so that clicks are decided only by the list passed to
		// registerViewForInteraction below; a view that is not a TextView gets no text.
		getAdTitleView()?.apply {
			isClickable = false
			if (this is TextView) text = ohNativeAd.getTitle()
		}
		getAdBodyView()?.apply {
			isClickable = false
			if (this is TextView) text = ohNativeAd.getBody()
		}
		getAdActionView()?.apply {
			isClickable = false
			if (this is Button) text = ohNativeAd.getCallToAction()
			else if (this is TextView) text = ohNativeAd.getCallToAction()
		}
		getAdIconView()?.apply {
			isClickable = false
		}
		getAdIconView()?.apply {
			setImageUrl(ohNativeAd.getIconUrl())
		}
		getAdPrimaryView()?.apply {
			isClickable = false
		}
		getAdPrimaryView()?.apply {
			setImageUrl(ohNativeAd.getImageUrl())
		}

		ohNativeAd.attachContainerView(this)

		// hasDisplayed lives on the ad, so binding the same ad again, even in another container,
		// reports the show only once.
		if (!ohNativeAd.hasDisplayed) {
			ohNativeAd.hasDisplayed = true
			AppUtils.reportAdShow(ohNativeAd)
		}

		val view = this
		val adConfig = ohNativeAd.config
		val clickableView = ArrayList<View>()

		// allViewsClickable adds the content root and ignores the per-view flags; otherwise a view
		// is added only if its flag is set and it was found. Example: iconClickable and
		// actionClickable true with no icon id gives a list holding just the action view.
		if (adConfig.allViewsClickable) {
			contentView?.let { clickableView.add(it) }
			iconView?.let { clickableView.add(it) }
			primaryView?.let { clickableView.add(it) }
			titleView?.let { clickableView.add(it) }
			bodyView?.let { clickableView.add(it) }
			actionView?.let { clickableView.add(it) }
		} else {
			if (adConfig.iconClickable) iconView?.let { clickableView.add(it) }
			if (adConfig.primaryClickable) primaryView?.let { clickableView.add(it) }
			if (adConfig.titleClickable) titleView?.let { clickableView.add(it) }
			if (adConfig.bodyClickable) bodyView?.let { clickableView.add(it) }
			if (adConfig.actionClickable) actionView?.let { clickableView.add(it) }
		}

		ohNativeAd.registerViewForInteraction(view, clickableView)
	}

	/**
	 * Resource ids for the parts of layoutId; an id left at -1 means that part is absent and its
	 * getter returns null.
	 */
	class ViewBinder(val layoutId: Int) {
		var titleId: Int = -1
		var bodyId: Int = -1
		var iconId: Int = -1
		var primaryId: Int = -1
		var actionId: Int = -1
		var choiceId: Int = -1
	}

}
