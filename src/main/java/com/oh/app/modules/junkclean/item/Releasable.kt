/*
 * Marks an object that can be released, as AppJunkItem does to drop pending icon work.
 */
package com.oh.app.modules.junkclean.item

interface Releasable {

    fun release()
}
