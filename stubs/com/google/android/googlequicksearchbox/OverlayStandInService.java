/*
 * Stand-in for the Discover overlay service of another app, which can't be had here. It answers
 * the calls that DiscoverClient makes, keeps what they tell it, reports back through the callback
 * and logs every call under its own tag. It draws no panel. The system property overlay.ready set
 * to false makes it report that it is not ready.
 */
package com.google.android.googlequicksearchbox;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.libraries.launcherclient.ILauncherOverlay;
import com.google.android.libraries.launcherclient.ILauncherOverlayCallback;

public class OverlayStandInService extends Service {
    public static final String TAG = "OverlayStandIn";

    private ILauncherOverlayCallback callback;
    private boolean open;
    private String activityState = "unknown";

    private final ILauncherOverlay.Stub binder = new ILauncherOverlay.Stub() {
        @Override
        public void windowAttached(WindowManager.LayoutParams layoutParams,
                ILauncherOverlayCallback callback, int options) throws RemoteException {
            Log.i(TAG, "windowAttached(" + layoutParams + ", options=" + options + ")");
            attach(callback);
        }

        @Override
        public void windowAttached2(Bundle options, ILauncherOverlayCallback callback)
                throws RemoteException {
            Log.i(TAG, "windowAttached2(layout_params=" + options.getParcelable("layout_params")
                    + ", configuration=" + options.getParcelable("configuration")
                    + ", client_options=" + options.getInt("client_options") + ")");
            attach(callback);
        }

        @Override
        public void setActivityState(int state) {
            activityState = "state " + state;
            Log.i(TAG, "setActivityState(" + state + ")");
        }

        @Override
        public void onResume() {
            activityState = "resumed";
            Log.i(TAG, "onResume()");
        }

        @Override
        public void onPause() {
            activityState = "paused";
            Log.i(TAG, "onPause()");
        }

        @Override
        public void openOverlay(int options) throws RemoteException {
            Log.i(TAG, "openOverlay(" + options + "), activity " + activityState
                    + (callback == null ? ", not attached" : ""));
            if (callback != null) {
                open = true;
                callback.overlayScrollChanged(1f);
            }
        }

        @Override
        public void closeOverlay(int options) throws RemoteException {
            Log.i(TAG, "closeOverlay(" + options + "), panel was " + (open ? "open" : "closed"));
            open = false;
            if (callback != null) {
                callback.overlayScrollChanged(0f);
            }
        }

        @Override
        public void windowDetached(boolean isChangingConfigurations) {
            Log.i(TAG, "windowDetached(" + isChangingConfigurations + ")");
            callback = null;
        }
    };

    private void attach(ILauncherOverlayCallback callback) throws RemoteException {
        this.callback = callback;
        int status = Boolean.parseBoolean(System.getProperty("overlay.ready", "true")) ? 1 : 0;
        Log.i(TAG, "status " + status);
        callback.overlayStatusChanged(status);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind(" + intent + ")");
        return binder;
    }
}
