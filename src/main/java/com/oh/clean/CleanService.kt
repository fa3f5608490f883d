/*
 * Every bind returns the single shared CleanServiceStub binder.
 */
package com.oh.clean

import android.app.Service
import android.content.Intent
import android.os.IBinder

class CleanService : Service() {
    override fun onBind(intent: Intent): IBinder {
        return CleanServiceStub
    }

}
