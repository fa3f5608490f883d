/*
 * Defines a two-call Binder interface and the code that carries it. Stub is the service-side base:
 * it unpacks incoming transactions and calls startScan or stopScan on itself. Proxy is the client
 * side: it packs each call into a Parcel and sends it to the remote binder. asInterface chooses
 * between the local object and a Proxy. Both sides must agree on the descriptor and the
 * transaction codes in the companion object, and the descriptor is checked with enforceInterface
 * on every call.
 */
package com.example.libsecurity

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException

/**
 * Binder interface of SecurityService: starts a scan that reports to the given listener, or stops
 * the running one.
 */
interface ScanController : IInterface {

    @Throws(RemoteException::class)
    fun startScan(iCallback: IAVLScanListener)

    @Throws(RemoteException::class)
    fun stopScan()

    abstract class Stub : Binder(), ScanController {

        init {
            // Registering the descriptor lets queryLocalInterface find this object, so asInterface
            // hands it directly to callers in the same process.
            this.attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            when (code) {
                IBinder.INTERFACE_TRANSACTION -> {
                    reply?.writeString(DESCRIPTOR)
                    return true
                }

                TRANSACTION_startScan -> {
                    data.enforceInterface(DESCRIPTOR)
                    // A null listener binder makes asInterface return null and the !! then throws,
                    // so startScan is only ever called with a listener.
                    this.startScan(IAVLScanListener.Stub.asInterface(data.readStrongBinder())!!)
                    reply?.writeNoException()
                    return true
                }

                TRANSACTION_stopScan -> {
                    data.enforceInterface(DESCRIPTOR)
                    this.stopScan()
                    reply?.writeNoException()
                    return true
                }

                else -> return super.onTransact(code, data, reply, flags)
            }
        }

        class Proxy(val remote: IBinder) : ScanController {
            override fun asBinder(): IBinder = remote

            override fun startScan(iCallback: IAVLScanListener) = call(TRANSACTION_startScan, iCallback.asBinder())

            override fun stopScan() = call(TRANSACTION_stopScan, null)

            private fun call(code: Int, binder: IBinder?) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    // Only startScan carries a payload; stopScan sends the interface token alone.
                    if (code == TRANSACTION_startScan) {
                        data.writeStrongBinder(binder)
                    }
                    remote.transact(code, data, reply, 0)
                    // readException rethrows on the caller's side any exception that the service
                    // wrote into the reply.
                    reply.readException()
                } finally {
                    // Both parcels come from a pool and are recycled even when transact or
                    // readException throws.
                    reply.recycle()
                    data.recycle()
                }
            }
        }

        companion object {
            /** The local object for a same-process binder, else a proxy; null for null. */
            fun asInterface(obj: IBinder?): ScanController? {
                if (obj == null) {
                    return null
                }
                val iin = obj.queryLocalInterface(DESCRIPTOR)
                return if (iin is ScanController) iin else Proxy(obj)
            }
        }
    }

    companion object {
        private const val DESCRIPTOR = "com.example.libsecurity.ScanController"
        internal const val TRANSACTION_startScan = 1
        internal const val TRANSACTION_stopScan = 2
    }
}
