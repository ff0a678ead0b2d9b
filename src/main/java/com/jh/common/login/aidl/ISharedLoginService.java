/*
 * Defines a Binder contract for reading and writing shared login data across processes: a session
 * string with a login flag, an account, a password, a login-state string and a login string. A
 * service subclasses Stub and implements the methods. A client turns the IBinder it receives into
 * an ISharedLoginService with Stub.asInterface, which returns the Stub itself within the same
 * process, or otherwise a Proxy that packs each call into a Parcel. Every call is identified by a
 * transaction code, and Proxy and onTransact must write and read the arguments in the same order.
 * A static fallback, which can be installed only once, answers any call the remote side reports as
 * unhandled.
 */
package com.jh.common.login.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Interface called for obtaining login information
 * 获取登录信息的接口
 */
public interface ISharedLoginService extends IInterface {
    String getSharedSession() throws RemoteException;

    String getAccount() throws RemoteException;

    String getPassword() throws RemoteException;

    /**
     * On the Proxy path the flag travels as an int written as 1 or 0, and onTransact treats any
     * nonzero value as true.
     */
    void setSharedSession(String sharedSession, boolean isUserLogin) throws RemoteException;

    void setAccount(String account) throws RemoteException;

    void setPassword(String password) throws RemoteException;

    /**
     * 判断是否已经登录
     * Determine whether you have logged in
     *
     * @throws RemoteException
     */
    String isUserLogin() throws RemoteException;

    /**
     * 获取用户登录信息的接口
     * Interface for obtaining user login information
     *
     * @throws RemoteException
     */
    String getLoginStr() throws RemoteException;

    /**
     * Server side: a Binder that decodes incoming transactions by code and forwards each one to
     * the matching abstract method that a concrete service implements.
     */
    abstract class Stub extends Binder implements ISharedLoginService {
        /**
         * Written as the interface token at the start of every call and checked with
         * enforceInterface, which throws if the two sides disagree. It is also the key under which
         * the constructor registers the local object.
         */
        private static final java.lang.String DESCRIPTOR = "com.jh.common.login.aidl.ISharedLoginService";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order, from 0 to 7. Both
         * sides must use the same numbering, so a new method needs a new code rather than a
         * renumbering of the existing ones.
         */
        static final int TRANSACTION_getSharedSession = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getAccount = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getPassword = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setSharedSession = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_setAccount = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_setPassword = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_isUserLogin = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getLoginStr = (IBinder.FIRST_CALL_TRANSACTION + 7);

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR is what lets asInterface return it directly
            // to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.jh.common.login.aidl.ISharedLoginService interface,
         * generating a proxy if needed.
         */
        public static ISharedLoginService asInterface(IBinder obj) {
            // A null binder yields a null interface, so callers must check the result.
            if ((obj == null)) {
                return null;
            }
            // Within the same process this finds the Stub registered in its constructor, and calls
            // then go straight to it with no Parcel work. Otherwise it returns null and a Proxy
            // wraps the binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ISharedLoginService))) {
                return ((ISharedLoginService) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case checks the token first, then reads the arguments in the order Proxy wrote
            // them, calls the implementation, and writes the no-exception marker before any
            // result, which is where Proxy's readException expects it.
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // The framework's query for the interface name is answered without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_getSharedSession:
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.getSharedSession();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                case TRANSACTION_getAccount:
                    data.enforceInterface(descriptor);
                    _result = this.getAccount();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                case TRANSACTION_getPassword:
                    data.enforceInterface(descriptor);
                    _result = this.getPassword();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                case TRANSACTION_setSharedSession:
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0 = data.readString();
                    // Reads back the int that Proxy wrote for the boolean; 1 gives true and 0
                    // gives false.
                    boolean _arg1 = (0 != data.readInt());
                    this.setSharedSession(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setAccount:
                    data.enforceInterface(descriptor);
                    _arg0 = data.readString();
                    this.setAccount(_arg0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setPassword:
                    data.enforceInterface(descriptor);
                    _arg0 = data.readString();
                    this.setPassword(_arg0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isUserLogin:
                    data.enforceInterface(descriptor);
                    _result = this.isUserLogin();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                case TRANSACTION_getLoginStr:
                    data.enforceInterface(descriptor);
                    _result = this.getLoginStr();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
            }
            // Unknown codes fall through to Binder's default handling, which returns false for
            // them; Proxy treats a false status as unhandled and turns to the fallback.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * 设置远程调用未被处理时使用的默认实现，只能设置一次。
         * Sets the fallback implementation used when a remote call is not handled; may be set only once.
         */
        public static boolean setDefaultImpl(ISharedLoginService impl) {
            // The fallback is stored in a static field on Proxy and shared across the whole
            // process. A second call throws even if it passes null, while a first call with null
            // stores nothing and returns false, so a real fallback can still be set afterwards.
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * 获取设置的默认实现。
         * Gets the fallback implementation that was set.
         */
        public static ISharedLoginService getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client side: each method packs its arguments into a Parcel and sends them over mRemote.
         * The class is private, so instances come only from asInterface.
         */
        private static class Proxy implements ISharedLoginService {

            /**
             * Read by every Proxy instance; null means no fallback has been set.
             */
            public static ISharedLoginService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this wrapper, so callers get the
                // underlying remote object.
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String getSharedSession() throws RemoteException {
                // This pattern is shared by every Proxy method: obtain two Parcels, write the
                // token and then the arguments, and call transact with flags 0, which waits for
                // the reply. Both Parcels are recycled in finally, so they go back to the pool
                // even on an early fallback return or an exception.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getSharedSession, _data, _reply, 0);
                    // A false status means the remote side did not handle the code. If a fallback
                    // is set it answers instead; otherwise execution goes on to read the reply.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getSharedSession();
                    }
                    // Rethrows any exception the remote side wrote into the reply. It must run
                    // before readString, because it consumes the status marker that
                    // writeNoException placed ahead of the result.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getAccount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getAccount, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getAccount();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getPassword() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getPassword, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getPassword();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setSharedSession(String sharedSession, boolean isUserLogin) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sharedSession);
                    // Example: a true flag is written as 1; onTransact reads 1, and 0 != 1
                    // evaluates to true.
                    _data.writeInt((isUserLogin ? 1 : 0));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setSharedSession, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        // When the fallback handles the call, the method returns without reading
                        // the reply; the finally block still recycles both Parcels.
                        getDefaultImpl().setSharedSession(sharedSession, isUserLogin);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAccount(String account) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(account);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setAccount, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setAccount(account);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setPassword(String password) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The password is written as a plain string in the same way as the account,
                    // and onTransact reads it back with readString.
                    _data.writeString(password);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setPassword, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setPassword(password);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String isUserLogin() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The login state comes back as a String rather than a boolean, read from the
                    // reply just like the other getters.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isUserLogin, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().isUserLogin();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getLoginStr() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getLoginStr, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getLoginStr();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    /**
     * A do-nothing implementation: getters return null, setters ignore their input, and asBinder
     * returns null. Because it implements the interface, it can be passed to Stub.setDefaultImpl,
     * so that unhandled remote calls yield nulls.
     */
    class Default implements ISharedLoginService {
        @Override
        public String getSharedSession() throws RemoteException {
            return null;
        }

        @Override
        public String getAccount() throws RemoteException {
            return null;
        }

        @Override
        public String getPassword() throws RemoteException {
            return null;
        }

        @Override
        public void setSharedSession(String sharedSession, boolean isUserLogin) throws RemoteException {
        }

        @Override
        public void setAccount(String account) throws RemoteException {
        }

        @Override
        public void setPassword(String password) throws RemoteException {
        }

        @Override
        public String isUserLogin() throws RemoteException {
            return null;
        }

        @Override
        public String getLoginStr() throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
