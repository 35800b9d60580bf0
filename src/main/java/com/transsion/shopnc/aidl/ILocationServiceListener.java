/*
 * Defines a one-method Binder interface that carries a latitude/longitude pair between processes.
 * A caller gets an implementation through Stub.asInterface. In the same process this returns the
 * Stub object itself; otherwise it returns a Proxy that writes the descriptor token and both
 * doubles into a Parcel and sends transaction 1. On the receiving side, Stub.onTransact checks the
 * token, reads the two doubles in the same order and passes them to the subclass's
 * onLocationUpdated.
 */
package com.transsion.shopnc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILocationServiceListener extends IInterface {
    public static abstract class Stub extends Binder implements ILocationServiceListener {
        private static final String DESCRIPTOR = "com.transsion.shopnc.aidl.ILocationServiceListener";
        static final int TRANSACTION_onLocationUpdated = 1;

        private static class Proxy implements ILocationServiceListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void onLocationUpdated(double poiLatitude, double poiLongitude) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeDouble(poiLatitude);
                    _data.writeDouble(poiLongitude);
                    // Flags 0 makes this a blocking two-way call, so the reply exists and
                    // readException can rethrow an exception reported by the remote side.
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface find this object when
            // asInterface runs in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ILocationServiceListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object of another type, or none at all, falls back to a Proxy that calls
            // across the binder.
            if (iin == null || !(iin instanceof ILocationServiceListener)) {
                return new Proxy(obj);
            }
            return (ILocationServiceListener) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first readDouble yields
                    // latitude and the second longitude, matching the write order in Proxy.
                    onLocationUpdated(data.readDouble(), data.readDouble());
                    reply.writeNoException();
                    return true;
                case 1598968902:
                    // Replies with the descriptor string alone, without checking an interface
                    // token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void onLocationUpdated(double latitude, double longitude) throws RemoteException;
}
