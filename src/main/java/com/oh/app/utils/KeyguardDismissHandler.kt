package com.oh.app.utils

import android.app.KeyguardManager

/**
 * 解锁结果处理
 */
class KeyguardDismissHandler : KeyguardManager.KeyguardDismissCallback() {
}
