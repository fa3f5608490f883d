/*
 * On connect, stores the bound clean service in the shared holder and then runs the callback; on
 * disconnect, it clears the holder back to null.
 */
package com.oh.clean.api

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.oh.clean.ICleanService

internal class CleanServiceConnection(private val onConnected: () -> Unit) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        ServiceHolder.service = ICleanService.Stub.asInterface(service)
        onConnected.invoke()
    }

    override fun onServiceDisconnected(name: ComponentName) {
        ServiceHolder.service = null
    }
}
