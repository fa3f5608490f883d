/*
 * Holds a type, title, body text, two button labels and a no-argument action.
 */
package com.oh.app.modules.preventback.data

data class PreventBackDetailData(
    val type: String,
    val title: CharSequence,
    val content: CharSequence,
    val positiveButtonText: String,
    val negativeButtonText: String,
    val doOnContinue: () -> Unit
)
