/*
 * Defines a two-method Binder interface in the usual AIDL shape. Stub is the service side: it
 * decodes each incoming transaction and calls the implementation. Proxy is the client side: it
 * packs arguments into a Parcel and sends them through the remote binder. asInterface chooses
 * between the two, returning a same-process object directly and wrapping any other binder in a
 * Proxy. Both processes must agree on the descriptor token, the transaction codes and the order of
 * values in each Parcel.
 */
package com.amazon.alexa.vsk_app_agent_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IVSKAgent extends IInterface {

    boolean addOrUpdateCapabilities(AddOrUpdateCapabilitiesRequest request) throws RemoteException;
    void sendCapabilityTestDirective() throws RemoteException;

    abstract class Stub extends Binder implements IVSKAgent {
        /**
         * The proxy writes this as the interface token and onTransact checks it with
         * enforceInterface, so changing it on only one side makes every call fail.
         */
        private static final String DESCRIPTOR = "com.amazon.alexa.vsk_app_agent_api.IVSKAgent";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and form the wire protocol; reordering or
         * inserting entries breaks callers built against the old numbering.
         */
        static final int TRANSACTION_addOrUpdateCapabilities = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_sendCapabilityTestDirective = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // Registering under the descriptor is what lets queryLocalInterface in asInterface
            // find this object when the caller shares its process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IVSKAgent asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IVSKAgent))) {
                return ((IVSKAgent) iin);
            }
            // Any binder without a matching local interface is treated as remote, and each method
            // call becomes a transact.
            return new IVSKAgent.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_addOrUpdateCapabilities: {
                    data.enforceInterface(DESCRIPTOR);
                    AddOrUpdateCapabilitiesRequest _arg0;
                    // A leading int says whether a request follows: 0 means the caller passed
                    // null, and any other value means the request's fields come next, matching the
                    // 1/0 marker that Proxy writes.
                    if ((0 != data.readInt())) {
                        _arg0 = AddOrUpdateCapabilitiesRequest.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    boolean _result = this.addOrUpdateCapabilities(_arg0);
                    // The no-exception header goes first because Proxy calls readException before
                    // reading the result; the boolean then travels as 1 or 0.
                    reply.writeNoException();
                    reply.writeInt(((_result) ? 1 : 0));
                    return true;
                }

                case TRANSACTION_sendCapabilityTestDirective: {
                    data.enforceInterface(DESCRIPTOR);
                    this.sendCapabilityTestDirective();
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above, including unknown ones, fall to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IVSKAgent {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean addOrUpdateCapabilities(AddOrUpdateCapabilitiesRequest request) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((request != null)) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_addOrUpdateCapabilities, _data, _reply, 0);
                    // readException rethrows any exception the service wrote into the reply,
                    // before the result int is read.
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void sendCapabilityTestDirective() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_sendCapabilityTestDirective, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
