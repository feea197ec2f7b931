/*
 * Stand-in for the overlay client library's callback interface, which no registry serves. It holds
 * only the members that DiscoverClient implements, and its Stub hands a local binder back as the
 * interface; there is no cross-process proxy.
 */
package com.google.android.libraries.launcherclient;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ILauncherOverlayCallback extends IInterface {
    void overlayScrollChanged(float progress) throws RemoteException;

    void overlayStatusChanged(int status) throws RemoteException;

    abstract class Stub extends Binder implements ILauncherOverlayCallback {
        private static final String DESCRIPTOR =
                "com.google.android.libraries.launcherclient.ILauncherOverlayCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILauncherOverlayCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (ILauncherOverlayCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
