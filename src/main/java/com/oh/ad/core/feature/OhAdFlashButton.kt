package com.oh.ad.core.feature

/** The ad templates' flashing call-to-action button: the app's FlashButton. */
typealias OhAdFlashButton = com.oh.app.view.FlashButton
