/*
 * Binder interface for receiving custom-tab callbacks from another process. A remote caller sends
 * a transaction code plus a Parcel. Stub.onTransact checks the descriptor, reads the arguments in
 * a fixed order, calls the matching abstract method and writes the reply. Each Bundle or Uri
 * argument is preceded by an int flag: nonzero means the object follows, zero means null.
 * Implementations subclass Stub and supply the six callback methods.
 */
package unnamed;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICustomTabsCallback extends IInterface {
    /**
     * Dispatched from transaction code 3.
     */
    void extraCallback(String callbackName, Bundle args) throws RemoteException;

    /**
     * Dispatched from transaction code 7, the only callback whose result is written back to the
     * caller.
     */
    Bundle extraCallbackWithResult(String callbackName, Bundle args) throws RemoteException;

    /**
     * Dispatched from transaction code 4.
     */
    void onMessageChannelReady(Bundle extras) throws RemoteException;

    /**
     * Dispatched from transaction code 2.
     */
    void onNavigationEvent(int navigationEvent, Bundle extras) throws RemoteException;

    /**
     * Dispatched from transaction code 5.
     */
    void onPostMessage(String message, Bundle extras) throws RemoteException;

    /**
     * Dispatched from transaction code 6.
     */
    void onRelationshipValidationResult(int relation, Uri requestedOrigin, boolean result, Bundle extras) throws RemoteException;

    abstract class Stub extends Binder implements ICustomTabsCallback {
        /**
         * Registers this object under the descriptor, so a same-process queryLocalInterface lookup
         * returns it directly instead of a proxy.
         */
        public Stub() {
            attachInterface(this, "android.support.customtabs.ICustomTabsCallback");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean flag = false;
            // Shared null default, so a zero presence flag passes null to the callback.
            Bundle _arg1 = null;
            // 1598968902 is the interface transaction that asks for the descriptor
            if (code != 1598968902) {
                switch (code) {
                    case 2: {
                        data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                        int _arg0 = data.readInt();
                        // Presence flag: a nonzero value means a Bundle follows in the parcel.
                        if (data.readInt() != 0) {
                            _arg1 = Bundle.CREATOR.createFromParcel(data);
                        }
                        onNavigationEvent(_arg0, _arg1);
                        reply.writeNoException();
                        return true;
                    }
                    case 3: {
                        data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                        String _arg02 = data.readString();
                        if (data.readInt() != 0) {
                            _arg1 = Bundle.CREATOR.createFromParcel(data);
                        }
                        extraCallback(_arg02, _arg1);
                        reply.writeNoException();
                        return true;
                    }
                    case 4: {
                        data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                        if (data.readInt() != 0) {
                            _arg1 = Bundle.CREATOR.createFromParcel(data);
                        }
                        onMessageChannelReady(_arg1);
                        reply.writeNoException();
                        return true;
                    }
                    case 5: {
                        data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                        String _arg03 = data.readString();
                        if (data.readInt() != 0) {
                            _arg1 = Bundle.CREATOR.createFromParcel(data);
                        }
                        onPostMessage(_arg03, _arg1);
                        reply.writeNoException();
                        return true;
                    }
                    case 6: {
                        data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                        int _arg04 = data.readInt();
                        // Reads four values in order: int relation, flagged Uri, boolean sent as
                        // an int, flagged Bundle.
                        Uri _arg12 = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                        // flag is false, so an int of 0 becomes false and any other value becomes
                        // true.
                        boolean _arg2 = data.readInt() != 0 ? true : flag;
                        if (data.readInt() != 0) {
                            _arg1 = Bundle.CREATOR.createFromParcel(data);
                        }
                        onRelationshipValidationResult(_arg04, _arg12, _arg2, _arg1);
                        reply.writeNoException();
                        return true;
                    }
                    case 7: {
                        data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                        String _arg05 = data.readString();
                        if (data.readInt() != 0) {
                            _arg1 = Bundle.CREATOR.createFromParcel(data);
                        }
                        Bundle _result = extraCallbackWithResult(_arg05, _arg1);
                        reply.writeNoException();
                        // Mirrors the input encoding: 1 then the Bundle, or 0 alone for null; the
                        // 1 passed to writeToParcel is the return-value write flag.
                        if (_result != null) {
                            reply.writeInt(1);
                            _result.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    }
                    default:
                        // Unknown codes fall through to Binder's default handling.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                // Replies with the descriptor string without enforceInterface, because this
                // transaction carries no arguments.
                reply.writeString("android.support.customtabs.ICustomTabsCallback");
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
