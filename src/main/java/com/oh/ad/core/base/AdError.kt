/*
 * Holds an error code, a message and optional extra data. toString leaves out the extra.
 */
package com.oh.ad.core.base

class AdError(val code: Int, val message: String, val extra: Any? = null) {
  override fun toString(): String {
    return "[code = " + code + ", message = " + message + ']'
  }
}
