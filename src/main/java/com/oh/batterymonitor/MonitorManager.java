/*
 * Declares a battery monitor interface that works across processes over Binder. Stub.asInterface
 * turns an IBinder into a MonitorManager: the implementation itself when it lives in the caller's
 * process, otherwise a Proxy. Each Proxy method writes the descriptor and any listener Binder into
 * a Parcel, sends it with its transaction code, and then reads the exception header and any int
 * result. Stub.onTransact does the reverse for each code: it checks the descriptor, calls the
 * subclass's method, and writes the header and the result in the order the Proxy reads them.
 */
package com.oh.batterymonitor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the battery monitor that MonitorProvider hands out; the codes and
 * descriptor must match on both sides of the IPC.
 */
public interface MonitorManager extends IInterface {

    /**
     * Receiving side: a subclass implements the ten monitor methods. The same object serves as the
     * Binder that other processes call and as the local object for callers in the same process.
     */
    abstract class Stub extends Binder implements com.oh.batterymonitor.MonitorManager {

        /**
         * Sending side for a Binder in another process. Every call passes flags 0, so it is
         * synchronous: transact blocks until the remote onTransact has written the reply.
         */
        public static class Proxy implements com.oh.batterymonitor.MonitorManager {
            public IBinder remote;

            public Proxy(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void start() throws RemoteException {
                // Both parcels come from the pool and go back to it in finally, even when transact
                // or readException throws.
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    // The token comes first so that enforceInterface on the receiving side can
                    // reject a parcel meant for another interface.
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_start, data, reply, 0);
                    // Reads the header that onTransact wrote with writeNoException, and throws
                    // here if the remote side reported an exception instead.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void stop() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_stop, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void registerCallback(final IBinder listener) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The listener is sent by reference: the service gets a Binder through which
                    // it can call back into this process, not a copy of the object.
                    data.writeStrongBinder(listener);
                    remote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void unregisterCallback(final IBinder listener) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sent the same way as in registerCallback, so the service receives the
                    // listener's Binder to match against its registrations.
                    data.writeStrongBinder(listener);
                    remote.transact(TRANSACTION_unregisterCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int getBatteryLevel() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getBatteryLevel, data, reply, 0);
                    reply.readException();
                    // The int is read after the exception header, in the same order in which
                    // onTransact writes them.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int getTemperature() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getTemperature, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int getCurrentNow() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getCurrentNow, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int getCycleCount() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getCycleCount, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int getVoltage() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getVoltage, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean isMonitoring() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isMonitoring, data, reply, 0);
                    reply.readException();
                    // Booleans travel as an int, and any non-zero value reads as true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }

        public Stub() {
            // Registers this object under DESCRIPTOR, which lets asInterface find it through
            // queryLocalInterface in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * obj must be non-null, since it is dereferenced at once. A caller in the same process
         * gets the implementation and skips parceling; any other caller gets a new Proxy on each
         * call.
         */
        public static com.oh.batterymonitor.MonitorManager asInterface(final IBinder obj) {
            final IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The local object is used only if it really implements this interface; otherwise the
            // call falls back to a Proxy.
            if (iin instanceof com.oh.batterymonitor.MonitorManager) {
                return (com.oh.batterymonitor.MonitorManager) iin;
            }
            return new com.oh.batterymonitor.MonitorManager.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags)
                throws RemoteException {
            // Each case must read arguments and write results in exactly the order in which the
            // matching Proxy method writes and reads them.
            switch (code) {
                // Answers a query for the interface name; it is the one case that does not call
                // enforceInterface.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_start: {
                    // enforceInterface throws SecurityException when the token differs from
                    // DESCRIPTOR, so no implementation method runs for a parcel meant for another
                    // interface.
                    data.enforceInterface(DESCRIPTOR);
                    this.start();
                    // Writes the header that the Proxy's readException expects; it is written only
                    // after the method has returned normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder yields the caller's listener object itself when the caller
                    // is in this process, and a proxy to it otherwise.
                    this.registerCallback(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    this.unregisterCallback(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getBatteryLevel: {
                    data.enforceInterface(DESCRIPTOR);
                    final int result = this.getBatteryLevel();
                    reply.writeNoException();
                    // The result follows the header, as the Proxy's readInt expects.
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getTemperature: {
                    data.enforceInterface(DESCRIPTOR);
                    final int result = this.getTemperature();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getCurrentNow: {
                    data.enforceInterface(DESCRIPTOR);
                    final int result = this.getCurrentNow();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getCycleCount: {
                    data.enforceInterface(DESCRIPTOR);
                    final int result = this.getCycleCount();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getVoltage: {
                    data.enforceInterface(DESCRIPTOR);
                    final int result = this.getVoltage();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_isMonitoring: {
                    data.enforceInterface(DESCRIPTOR);
                    final boolean result = this.isMonitoring();
                    reply.writeNoException();
                    // Written as 1 or 0 for the Proxy's non-zero test.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                default:
                    // Unknown codes go to Binder.onTransact, which handles the framework's own
                    // codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void start() throws RemoteException;

    void stop() throws RemoteException;

    void registerCallback(final IBinder listener) throws RemoteException;

    void unregisterCallback(final IBinder listener) throws RemoteException;

    int getBatteryLevel() throws RemoteException;

    int getTemperature() throws RemoteException;

    int getCurrentNow() throws RemoteException;

    int getCycleCount() throws RemoteException;

    int getVoltage() throws RemoteException;

    boolean isMonitoring() throws RemoteException;

    /**
     * Besides being written into every request, this is the key under which Stub registers itself
     * in its constructor.
     */
    String DESCRIPTOR = "com.oh.batterymonitor.MonitorManager";

    /**
     * FIRST_CALL_TRANSACTION is the lowest code available for user calls. Each method has a fixed
     * offset from it, and onTransact dispatches solely on these values.
     */
    int TRANSACTION_start = (IBinder.FIRST_CALL_TRANSACTION + 0);
    int TRANSACTION_stop = (IBinder.FIRST_CALL_TRANSACTION + 1);
    int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 2);
    int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 3);
    int TRANSACTION_getBatteryLevel = (IBinder.FIRST_CALL_TRANSACTION + 4);
    int TRANSACTION_getTemperature = (IBinder.FIRST_CALL_TRANSACTION + 5);
    int TRANSACTION_getCurrentNow = (IBinder.FIRST_CALL_TRANSACTION + 6);
    int TRANSACTION_getCycleCount = (IBinder.FIRST_CALL_TRANSACTION + 7);
    int TRANSACTION_getVoltage = (IBinder.FIRST_CALL_TRANSACTION + 8);
    int TRANSACTION_isMonitoring = (IBinder.FIRST_CALL_TRANSACTION + 9);
}
