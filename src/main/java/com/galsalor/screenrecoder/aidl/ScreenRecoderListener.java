/*
 * Defines the callback interface the recording service uses to report data chunks, errors and
 * state changes, with its own Stub and Proxy. The service side holds a Proxy, and each callback
 * becomes one synchronous transaction through the shared call helper. The client's Stub.onTransact
 * decodes it and calls the matching method. The three data callbacks carry one optional parcelable
 * behind an int presence flag. The three status callbacks carry nothing beyond the interface
 * token.
 */
package com.galsalor.screenrecoder.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 录屏服务回调(AIDL interface)
 */
public interface ScreenRecoderListener extends IInterface {

    void onScreenRecoderInfo(ScreenRecoderInfo info) throws RemoteException;

    void onAudioRecoderInfo(AudioRecoderInfo info) throws RemoteException;

    void onError(ErrorInfo errorInfo) throws RemoteException;

    void onStartStatus() throws RemoteException;

    void onStopStatus() throws RemoteException;

    void onFinishStatus() throws RemoteException;

    abstract class Stub extends Binder implements ScreenRecoderListener {
        private static final String DESCRIPTOR = "com.galsalor.screenrecoder.aidl.ScreenRecoderListener";
        /**
         * Every callback that carries a parcelable comes first, up to TRANSACTION_onError; call
         * relies on this order to decide whether to write an argument.
         */
        static final int TRANSACTION_onScreenRecoderInfo = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onAudioRecoderInfo = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onStartStatus = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onStopStatus = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onFinishStatus = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the in-process object directly, skipping parceling; a remote binder gets a
         * Proxy, and a null binder gives null.
         */
        public static ScreenRecoderListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ScreenRecoderListener) {
                return (ScreenRecoderListener) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor query carries no interface token, so it is answered before
            // enforceInterface.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_onScreenRecoderInfo:
                    // A flag of 0 delivers null to the callback; otherwise the parcelable's fields
                    // follow and CREATOR rebuilds them.
                    onScreenRecoderInfo(data.readInt() != 0 ? ScreenRecoderInfo.CREATOR.createFromParcel(data) : null);
                    break;
                case TRANSACTION_onAudioRecoderInfo:
                    onAudioRecoderInfo(data.readInt() != 0 ? AudioRecoderInfo.CREATOR.createFromParcel(data) : null);
                    break;
                case TRANSACTION_onError:
                    onError(data.readInt() != 0 ? ErrorInfo.CREATOR.createFromParcel(data) : null);
                    break;
                // Status callbacks read nothing after the token, which matches call: it writes no
                // argument for codes past TRANSACTION_onError.
                case TRANSACTION_onStartStatus:
                    onStartStatus();
                    break;
                case TRANSACTION_onStopStatus:
                    onStopStatus();
                    break;
                case TRANSACTION_onFinishStatus:
                    onFinishStatus();
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ScreenRecoderListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Writes the token, then, for codes up to TRANSACTION_onError, a presence flag and the
             * argument. For example, onStartStatus uses FIRST_CALL_TRANSACTION + 3, which is above
             * onError's + 2, so only the token is sent. The reply is checked for a remote
             * exception, and both parcels are recycled even when transact throws.
             */
            private void call(int code, android.os.Parcelable arg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (code <= TRANSACTION_onError) {
                        if (arg != null) {
                            data.writeInt(1);
                            arg.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                    }
                    // Flags 0 make this a two-way call, so the sender blocks until the client's
                    // callback returns.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onScreenRecoderInfo(ScreenRecoderInfo info) throws RemoteException {
                call(TRANSACTION_onScreenRecoderInfo, info);
            }

            @Override
            public void onAudioRecoderInfo(AudioRecoderInfo info) throws RemoteException {
                call(TRANSACTION_onAudioRecoderInfo, info);
            }

            @Override
            public void onError(ErrorInfo errorInfo) throws RemoteException {
                call(TRANSACTION_onError, errorInfo);
            }

            @Override
            public void onStartStatus() throws RemoteException {
                call(TRANSACTION_onStartStatus, null);
            }

            @Override
            public void onStopStatus() throws RemoteException {
                call(TRANSACTION_onStopStatus, null);
            }

            @Override
            public void onFinishStatus() throws RemoteException {
                call(TRANSACTION_onFinishStatus, null);
            }
        }
    }
}
