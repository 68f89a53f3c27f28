/*
 * Reads the device advertising identifier by binding to a system service and making raw Binder
 * transactions. getAdvertisingId calls queryAdvertisingInfo, which binds an
 * AdvertisingIdConnection and blocks until the connection callback hands over the binder. It then
 * wraps the binder in AdvertisingIdServiceProxy, asks for the limit-tracking flag first, and asks
 * for the id only when tracking is not limited. The service is unbound on every path once binding
 * has succeeded. Callers get the id only when tracking is not limited, and null in every other
 * case.
 */
package com.amap.api.col.s;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class AdvertisingIdClient {
    /**
     * Every Throwable is swallowed, so null covers errors, bind failures, main-thread calls and
     * limited tracking alike.
     */
    public static String getAdvertisingId(Context context) {
        AdvertisingIdInfo info;
        try {
            info = queryAdvertisingInfo(context);
            if (info == null) {
                return null;
            }
            if (!info.isLimitAdTrackingEnabled()) {
                return info.id;
            }
        } catch (Throwable th) {
        }
        return null;
    }

    private static AdvertisingIdInfo queryAdvertisingInfo(Context context) throws Exception {
        // takeBinder blocks until onServiceConnected delivers the binder, and that callback is
        // dispatched on the main looper. Waiting on the main thread would therefore never finish,
        // so the query gives up at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }
        // Only a presence check, so the result is discarded. getPackageInfo throws
        // NameNotFoundException when the package is absent, which aborts the query before any
        // bind.
        context.getPackageManager().getPackageInfo("com.android.vending", 0);
        AdvertisingIdConnection advertisingIdConnection = new AdvertisingIdConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        if (!context.bindService(intent, advertisingIdConnection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Google Play connection failed");
        }
        // The finally block unbinds even when the wait or a transaction throws, so the connection
        // is never left bound.
        try {
            AdvertisingIdServiceProxy advertisingIdServiceProxy = new AdvertisingIdServiceProxy(advertisingIdConnection.takeBinder());
            boolean limitAdTracking = advertisingIdServiceProxy.isLimitAdTrackingEnabled();
            // When tracking is limited the id is never requested, and an empty string is stored in
            // its place.
            String id = limitAdTracking ? "" : advertisingIdServiceProxy.getId();
            return new AdvertisingIdInfo(id, limitAdTracking);
        } finally {
            context.unbindService(advertisingIdConnection);
        }
    }

    private static final class AdvertisingIdInfo {
        private final String id;
        private final boolean limitAdTracking;

        AdvertisingIdInfo(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public final boolean isLimitAdTrackingEnabled() {
            return this.limitAdTracking;
        }
    }
    private static final class AdvertisingIdServiceProxy implements IInterface {
        private IBinder binder;

        public AdvertisingIdServiceProxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public final IBinder asBinder() {
            return this.binder;
        }

        /**
         * Sends transaction code 1 with only the interface token. readException rethrows any
         * remote failure before the string is read, and both parcels are recycled either way.
         */
        public final String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.binder.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        public final boolean isLimitAdTrackingEnabled() throws RemoteException {
            // Any nonzero reply int reads as limited; only an explicit 0 clears the flag.
            boolean limited = true;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                data.writeInt(1);
                this.binder.transact(2, data, reply, 0);
                reply.readException();
                if (reply.readInt() == 0) {
                    limited = false;
                }
                return limited;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
    /**
     * Hands the binder from the main-thread callback to the caller waiting on a worker thread,
     * through a queue that holds one item.
     */
    private static final class AdvertisingIdConnection implements ServiceConnection {
        boolean consumed;
        private final LinkedBlockingQueue binderQueue;

        private AdvertisingIdConnection() {
            this.consumed = false;
            // With capacity 1, a second onServiceConnected would block in put until the first
            // binder is taken.
            this.binderQueue = new LinkedBlockingQueue(1);
        }

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                this.binderQueue.put(iBinder);
            } catch (InterruptedException e) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }

        /**
         * Single use: a second call throws IllegalStateException because the one binder was
         * already consumed. take() waits with no timeout.
         */
        public final IBinder takeBinder() throws InterruptedException {
            if (this.consumed) {
                throw new IllegalStateException();
            }
            this.consumed = true;
            return (IBinder) this.binderQueue.take();
        }
    }


}
