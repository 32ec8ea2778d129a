/*
 * Defines the recording service's binder interface together with its Stub and Proxy. A client
 * turns a binder into an IScreenRecoderAPI with Stub.asInterface. The Proxy writes each call as a
 * parcel holding an interface token, a transaction code and the arguments. On the service side,
 * Stub.onTransact reads them back in the same order and calls the real method. Both sides must
 * agree on the codes and on the argument layout, including the int presence flag before each
 * optional config. A listener travels as a binder and is rebuilt as a ScreenRecoderListener on the
 * service side.
 */
package com.galsalor.screenrecoder.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 录屏服务接口(AIDL interface)
 */
public interface IScreenRecoderAPI extends IInterface {

    void setRecoderListener(ScreenRecoderListener listener) throws RemoteException;

    void startRecoder(ScreenRecoderConfig videoConfig, AudioRecoderConfig audioConfig) throws RemoteException;

    void pauseRecoder(boolean pause) throws RemoteException;

    void stopRecoder() throws RemoteException;

    abstract class Stub extends Binder implements IScreenRecoderAPI {
        private static final String DESCRIPTOR = "com.galsalor.screenrecoder.aidl.IScreenRecoderAPI";
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION, so client and service must number
         * the methods the same way, or a call lands on the wrong method.
         */
        static final int TRANSACTION_setRecoderListener = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_startRecoder = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_pauseRecoder = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_stopRecoder = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the object itself when it lives in this process, so calls skip parceling;
         * otherwise wraps the binder in a Proxy. A null binder gives null.
         */
        public static IScreenRecoderAPI asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IScreenRecoderAPI) {
                return (IScreenRecoderAPI) local;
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
            // enforceInterface checks for one.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_setRecoderListener:
                    // A null listener binder becomes a null listener through asInterface.
                    setRecoderListener(ScreenRecoderListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_startRecoder: {
                    // writeOptional puts an int flag before each config: 0 means null, and any
                    // other value means the fields follow. Video must be read before audio.
                    ScreenRecoderConfig video = data.readInt() != 0 ? ScreenRecoderConfig.CREATOR.createFromParcel(data) : null;
                    AudioRecoderConfig audio = data.readInt() != 0 ? AudioRecoderConfig.CREATOR.createFromParcel(data) : null;
                    startRecoder(video, audio);
                    break;
                }
                case TRANSACTION_pauseRecoder:
                    pauseRecoder(data.readInt() != 0);
                    break;
                case TRANSACTION_stopRecoder:
                    stopRecoder();
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            // Writing no exception tells the Proxy's readException that the call succeeded.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IScreenRecoderAPI {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends a synchronous call (flags 0) and rethrows any exception the service wrote into
             * the reply. Both parcels are recycled here, so callers must not use data afterward.
             */
            private void transact(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private static void writeOptional(Parcel data, android.os.Parcelable value) {
                if (value != null) {
                    data.writeInt(1);
                    value.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }

            @Override
            public void setRecoderListener(ScreenRecoderListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                transact(TRANSACTION_setRecoderListener, data);
            }

            @Override
            public void startRecoder(ScreenRecoderConfig videoConfig, AudioRecoderConfig audioConfig) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                writeOptional(data, videoConfig);
                writeOptional(data, audioConfig);
                transact(TRANSACTION_startRecoder, data);
            }

            @Override
            public void pauseRecoder(boolean pause) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(pause ? 1 : 0);
                transact(TRANSACTION_pauseRecoder, data);
            }

            @Override
            public void stopRecoder() throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                transact(TRANSACTION_stopRecoder, data);
            }
        }
    }
}
