/*
 * Defines a Binder IPC contract for reporting scan progress and results across processes. A local
 * Stub decodes incoming transactions, and a Proxy encodes calls for a remote Binder. Callers get
 * an instance through Stub.asInterface, which returns the local object or wraps the Binder in a
 * Proxy. Each Proxy method writes the interface token and its arguments into a Parcel and sends
 * the matching code; the Stub's onTransact checks the token, reads the arguments in the same order
 * and calls the implementation. Both sides depend on the descriptor and transaction codes in the
 * companion.
 */
package com.example.libsecurity

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException

/**
 * Each method may throw RemoteException when it is called through a Proxy and the remote side has
 * gone away.
 */
interface IAVLScanListener : IInterface {

    @Throws(RemoteException::class)
    fun onScanStarted()

    @Throws(RemoteException::class)
    fun onScanFinished()

    @Throws(RemoteException::class)
    fun onVirusFound(appLabel: String, pkgName: String, samplePath: String)

    @Throws(RemoteException::class)
    fun onScanResults(list: List<OHAVLAppInfo>)

    @Throws(RemoteException::class)
    fun onAppResult(info: OHAVLAppInfo?)

    @Throws(RemoteException::class)
    fun onCrash()

    /** Local-side IPC implementation stub class. */
    abstract class Stub : Binder(), IAVLScanListener {

        // Registering the descriptor lets queryLocalInterface return this object to same-process
        // callers, which asInterface depends on.
        init {
            this.attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder {
            return this
        }

        // Dispatches on the transaction code; codes not listed go to Binder's default onTransact.
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            when (code) {
                IBinder.INTERFACE_TRANSACTION -> {
                    reply?.writeString(DESCRIPTOR)
                    return true
                }

                TRANSACTION_onVirusFound -> {
                    // enforceInterface reads the token written by the Proxy and throws
                    // SecurityException if it differs from DESCRIPTOR, so arguments are read only
                    // after a match.
                    data.enforceInterface(DESCRIPTOR)
                    // The strings are read in the order the Proxy writes them; a null string in
                    // the Parcel fails the !! check with a NullPointerException.
                    this.onVirusFound(data.readString()!!, data.readString()!!, data.readString()!!)
                    // Writing the no-exception status is what lets the Proxy's readException
                    // return normally.
                    reply?.writeNoException()
                    return true
                }

                TRANSACTION_onScanStarted -> {
                    data.enforceInterface(DESCRIPTOR)
                    this.onScanStarted()
                    reply?.writeNoException()
                    return true
                }

                TRANSACTION_onScanResults -> {
                    data.enforceInterface(DESCRIPTOR)
                    this.onScanResults(data.createTypedArrayList(OHAVLAppInfo.CREATOR)!!)
                    reply?.writeNoException()
                    return true
                }

                TRANSACTION_onScanFinished -> {
                    data.enforceInterface(DESCRIPTOR)
                    this.onScanFinished()
                    reply?.writeNoException()
                    return true
                }

                TRANSACTION_onAppResult -> {
                    data.enforceInterface(DESCRIPTOR)
                    // Any nonzero marker counts as present, not only the 1 that the Proxy writes.
                    val info: OHAVLAppInfo? = if (data.readInt() != 0) {
                        OHAVLAppInfo.CREATOR.createFromParcel(data)
                    } else {
                        null
                    }
                    this.onAppResult(info)
                    reply?.writeNoException()
                    return true
                }

                TRANSACTION_onCrash -> {
                    data.enforceInterface(DESCRIPTOR)
                    this.onCrash()
                    reply?.writeNoException()
                    return true
                }

                else -> return super.onTransact(code, data, reply, flags)
            }
        }

        /** Proxy implementation class. */
        class Proxy(val remote: IBinder) : IAVLScanListener {
            override fun asBinder(): IBinder {
                return remote
            }

            override fun onVirusFound(appLabel: String, pkgName: String, samplePath: String) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeString(appLabel)
                    data.writeString(pkgName)
                    data.writeString(samplePath)
                    // Flag 0 makes this a two-way call: the thread blocks until the remote
                    // onTransact returns, and reply carries its status.
                    remote.transact(TRANSACTION_onVirusFound, data, reply, 0)
                    // Rethrows any exception the remote side wrote into reply as a local
                    // exception.
                    reply.readException()
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun onScanStarted() {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    remote.transact(TRANSACTION_onScanStarted, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun onScanResults(list: List<OHAVLAppInfo>) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    // writeTypedList writes the size and then each element, which is the layout
                    // createTypedArrayList reads on the Stub side.
                    data.writeTypedList(list)
                    remote.transact(TRANSACTION_onScanResults, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun onScanFinished() {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    remote.transact(TRANSACTION_onScanFinished, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun onAppResult(info: OHAVLAppInfo?) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    // A zero marker tells the stub that no info follows
                    if (info != null) {
                        data.writeInt(1)
                        info.writeToParcel(data, 0)
                    } else {
                        data.writeInt(0)
                    }
                    remote.transact(TRANSACTION_onAppResult, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun onCrash() {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    remote.transact(TRANSACTION_onCrash, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
        }

        companion object {
            /**
             * Cast an IBinder object into an IAVLScanListener interface,
             * generating a proxy if needed.
             */
            fun asInterface(obj: IBinder?): IAVLScanListener? {
                // A null binder yields null, so callers must handle a missing listener.
                if (obj == null) {
                    return null
                }
                val iin = obj.queryLocalInterface(DESCRIPTOR)
                // In the same process the local Stub is returned and calls skip Parcels entirely;
                // across processes the Binder is wrapped in a Proxy.
                return if (iin != null && iin is IAVLScanListener) {
                    iin
                } else {
                    Proxy(obj)
                }
            }
        }
    }

    companion object {
        /**
         * Both ends must use this exact token, because enforceInterface rejects any call whose
         * token differs.
         */
        private val DESCRIPTOR = "com.example.libsecurity.IAVLScanListener"
        /**
         * The codes must match between Proxy and Stub and stay distinct. The six values cover 1 to
         * 6, and renumbering breaks peers built with the old numbers.
         */
        internal const val TRANSACTION_onScanStarted = 2
        internal const val TRANSACTION_onScanFinished = 1
        internal const val TRANSACTION_onScanResults = 6
        internal const val TRANSACTION_onVirusFound = 4
        internal const val TRANSACTION_onAppResult = 5
        internal const val TRANSACTION_onCrash = 3
    }
}
