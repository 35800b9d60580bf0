/*
 * Defines a binder interface with two calls and its Stub for talking to a location service across
 * processes. A client turns an IBinder into the interface with asInterface: in the same process it
 * gets the service object itself, otherwise a Proxy that writes each call into a Parcel, sends it
 * with transact and rethrows any exception the other side reported. The service extends Stub,
 * whose onTransact checks the interface token, decodes the listener binder where needed and calls
 * the matching method. The descriptor and the codes 1 and 2 must match on both sides.
 */
package com.transsion.shopnc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * LocationService's binder: location() asks for a fix, registerListener() names who gets it.
 */
public interface ILocationServiceInterface extends IInterface {
    public static abstract class Stub extends Binder implements ILocationServiceInterface {
        /**
         * The proxy writes this as the interface token and enforceInterface checks it on the
         * receiving side, so a mismatch makes the call fail.
         */
        private static final String DESCRIPTOR = "com.transsion.shopnc.aidl.ILocationServiceInterface";
        /**
         * Transaction codes; the proxy sends them and onTransact switches on them, so both ends
         * must use the same numbers.
         */
        static final int TRANSACTION_location = 1;
        static final int TRANSACTION_registerListener = 2;

        private static class Proxy implements ILocationServiceInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void location() throws RemoteException {
                transact(TRANSACTION_location, null);
            }

            public void registerListener(ILocationServiceListener listener) throws RemoteException {
                transact(TRANSACTION_registerListener, listener);
            }

            /**
             * Shared by both calls; only registerListener adds a payload, which is the listener's
             * binder or null.
             */
            private void transact(int code, ILocationServiceListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (code == TRANSACTION_registerListener) {
                        _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    }
                    // Flags 0 makes this a synchronous call that blocks until the reply arrives.
                    this.mRemote.transact(code, _data, _reply, 0);
                    // Rethrows an exception the service wrote into the reply; a normal reply
                    // carries no data.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A local object of the right type is returned directly;
         * anything else is wrapped in a Proxy.
         */
        public static ILocationServiceInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof ILocationServiceInterface)) {
                return new Proxy(obj);
            }
            return (ILocationServiceInterface) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_location:
                    data.enforceInterface(DESCRIPTOR);
                    location();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerListener:
                    data.enforceInterface(DESCRIPTOR);
                    // The incoming binder goes through the listener's own asInterface, so a null
                    // binder becomes a null listener.
                    registerListener(ILocationServiceListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                // Answers the framework's descriptor query with this interface's name.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void location() throws RemoteException;

    void registerListener(ILocationServiceListener listener) throws RemoteException;
}
