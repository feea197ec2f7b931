/*
 * Stand-in for the overlay client library's binder interface, which no registry serves. It holds
 * only the members that DiscoverClient calls, and its Stub hands a local binder back as the
 * interface; there is no cross-process proxy.
 */
package com.google.android.libraries.launcherclient;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.WindowManager;

public interface ILauncherOverlay extends IInterface {
    void windowAttached(WindowManager.LayoutParams layoutParams, ILauncherOverlayCallback callback,
            int options) throws RemoteException;

    void windowAttached2(Bundle options, ILauncherOverlayCallback callback) throws RemoteException;

    void setActivityState(int state) throws RemoteException;

    void onResume() throws RemoteException;

    void onPause() throws RemoteException;

    void openOverlay(int options) throws RemoteException;

    void closeOverlay(int options) throws RemoteException;

    void windowDetached(boolean isChangingConfigurations) throws RemoteException;

    abstract class Stub extends Binder implements ILauncherOverlay {
        private static final String DESCRIPTOR =
                "com.google.android.libraries.launcherclient.ILauncherOverlay";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILauncherOverlay asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (ILauncherOverlay) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
