package com.oh.ad.core.base

/** The ad shape a placement manager serves; the same values as AdFormat. */
typealias AdType = AdFormat
