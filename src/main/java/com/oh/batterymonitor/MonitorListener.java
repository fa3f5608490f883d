/*
 * Defines a Binder interface with seven battery callbacks, each taking one or two ints. Stub is
 * the receiving side: onTransact checks the interface token, reads the ints in the order they were
 * written and calls the matching method on the subclass. Proxy is the sending side: it writes the
 * token and arguments into a Parcel, makes a blocking transact call and rethrows any exception
 * reported in the reply. Both sides must agree on DESCRIPTOR, the transaction codes and the order
 * of the arguments.
 */
package com.oh.batterymonitor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MonitorListener extends IInterface {

    /**
     * Subclasses implement the seven callbacks, and onTransact turns incoming transactions into
     * calls to them.
     */
    abstract class Stub extends Binder implements com.oh.batterymonitor.MonitorListener {

        /**
         * Wraps a remote IBinder. Every call follows the same pattern and recycles both parcels in
         * finally, so they go back to the pool even when transact throws.
         */
        public static class Proxy implements com.oh.batterymonitor.MonitorListener {
            public IBinder remote;

            public Proxy(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final void onStatusChanged(final int oldStatus, final int status) throws RemoteException {
                // data carries the request. reply receives the header that the Stub writes with
                // writeNoException, or an exception recorded by the remote side.
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    // The token goes first, then oldStatus and then status, matching the two
                    // readInt calls in onTransact. Swapping the order on either side swaps the
                    // values.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(oldStatus);
                    data.writeInt(status);
                    // Flag 0 makes a synchronous call that blocks until the remote onTransact
                    // returns. A dead remote throws DeadObjectException, which is a
                    // RemoteException.
                    remote.transact(TRANSACTION_onStatusChanged, data, reply, 0);
                    // Rethrows an exception that the remote side recorded in the reply. Otherwise
                    // it consumes the no-exception header and returns.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onHealthChanged(final int health) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(health);
                    remote.transact(TRANSACTION_onHealthChanged, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onChargingStarted(final int plugged) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(plugged);
                    remote.transact(TRANSACTION_onChargingStarted, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void onLevelChanged(final int level, final int scale) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The two ints are sent separately. Example: level 45 with scale 100 arrives
                    // as 45 and then 100, and no ratio is computed here.
                    data.writeInt(level);
                    data.writeInt(scale);
                    remote.transact(TRANSACTION_onLevelChanged, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onPlugChanged(final int plugged) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(plugged);
                    remote.transact(TRANSACTION_onPlugChanged, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onCurrentChanged(final int current, final int average)
                    throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(current);
                    data.writeInt(average);
                    remote.transact(TRANSACTION_onCurrentChanged, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onTemperatureChanged(final int temperature, final int voltage)
                    throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(temperature);
                    data.writeInt(voltage);
                    remote.transact(TRANSACTION_onTemperatureChanged, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface can
            // return the Stub itself within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local Stub when obj was registered in this process under DESCRIPTOR, which
         * skips parcel marshalling. Otherwise it wraps obj in a new Proxy. obj must not be null,
         * because queryLocalInterface would then throw NullPointerException.
         */
        public static com.oh.batterymonitor.MonitorListener asInterface(final IBinder obj) {
            final IInterface iin =
                    obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof com.oh.batterymonitor.MonitorListener) {
                return (com.oh.batterymonitor.MonitorListener) iin;
            }
            return new com.oh.batterymonitor.MonitorListener.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the caller's token with enforceInterface, which throws
         * SecurityException on a mismatch. It then reads the arguments, runs the callback and
         * writes the no-exception header that Proxy reads.
         */
        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags)
                throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is the framework's descriptor query, and the reply tells
                // the caller which interface this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onLevelChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first readInt gives level and
                    // the second gives scale, the same order Proxy wrote them.
                    this.onLevelChanged(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onStatusChanged(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPlugChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onPlugChanged(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCurrentChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCurrentChanged(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onHealthChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onHealthChanged(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onTemperatureChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onTemperatureChanged(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onChargingStarted: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onChargingStarted(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                // Any other code falls back to Binder's own handling, which returns false for
                // codes it does not recognise.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Each method declares RemoteException because Proxy makes a Binder call. A call on a local
     * Stub simply runs the subclass code.
     */
    void onStatusChanged(final int oldStatus, final int status) throws RemoteException;

    void onChargingStarted(final int plugged) throws RemoteException;

    void onHealthChanged(final int health) throws RemoteException;

    void onLevelChanged(final int level, final int scale) throws RemoteException;

    void onPlugChanged(final int plugged) throws RemoteException;

    void onCurrentChanged(final int current, final int average) throws RemoteException;

    void onTemperatureChanged(final int temperature, final int voltage) throws RemoteException;

    /**
     * Proxy writes this token and Stub checks it, so both processes must use this exact string. It
     * is also the answer to INTERFACE_TRANSACTION.
     */
    String DESCRIPTOR = "com.oh.batterymonitor.IMonitorListener";

    /**
     * Codes start at FIRST_CALL_TRANSACTION, the lowest user code, and follow a different order
     * from the method declarations; for example, onHealthChanged is FIRST_CALL_TRANSACTION + 4.
     * Both sides depend on these fixed values, so changing one breaks any peer that still uses the
     * old value.
     */
    int TRANSACTION_onLevelChanged = (IBinder.FIRST_CALL_TRANSACTION);
    int TRANSACTION_onStatusChanged = (IBinder.FIRST_CALL_TRANSACTION + 1);
    int TRANSACTION_onPlugChanged = (IBinder.FIRST_CALL_TRANSACTION + 2);
    int TRANSACTION_onCurrentChanged = (IBinder.FIRST_CALL_TRANSACTION + 3);
    int TRANSACTION_onHealthChanged = (IBinder.FIRST_CALL_TRANSACTION + 4);
    int TRANSACTION_onTemperatureChanged = (IBinder.FIRST_CALL_TRANSACTION + 5);
    int TRANSACTION_onChargingStarted = (IBinder.FIRST_CALL_TRANSACTION + 6);
}
