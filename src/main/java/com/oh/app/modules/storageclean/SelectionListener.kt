/*
 * Callback that an item or group header fires after its selection state changes.
 */
package com.oh.app.modules.storageclean

interface SelectionListener {

    fun onSelectionChanged()
}
