/*
 * Connects an activity to an external launcher-overlay service over a bound service connection and
 * mirrors the activity's lifecycle into it. connect resolves and binds the service,
 * onServiceConnected hands off to attach on the UI thread, and attach registers the window with
 * the overlay and then pushes the current resumed state. resume and pause drive state updates,
 * openOverlay and closeOverlay control the panel, and disconnect detaches and unbinds. The bound,
 * attached and resumed flags are shared across these paths and decide which step runs next.
 */
package com.zentazo.launcher.discover;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.google.android.libraries.launcherclient.ILauncherOverlay;
import com.google.android.libraries.launcherclient.ILauncherOverlayCallback;

public final class DiscoverClient implements ServiceConnection {
    private static final String ACTION = "com.android.launcher3.WINDOW_OVERLAY";
    private static final String GOOGLE = "com.google.android.googlequicksearchbox";
    private static final String TAG = "KevDiscover";

    private final Activity activity;
    private ILauncherOverlay overlay;
    private boolean bound;
    private boolean attached;
    private boolean resumed;
    /**
     * Defaults to 1 and is replaced by the service's metadata in connect; attach uses the bundle
     * form from 3 up and sendActivityState uses setActivityState from 4 up.
     */
    private int apiVersion = 1;
    /**
     * Volatile because the callback writes it on a binder thread while readyState may read it on
     * another thread.
     */
    private volatile int serviceStatus;
    /**
     * Holds the message from the most recent fail call; stays empty until one happens.
     */
    private String error = "";

    /**
     * Passed to the overlay on attach; its methods are invoked by the remote process on binder
     * threads, not the UI thread.
     */
    private final ILauncherOverlayCallback callback = new ILauncherOverlayCallback.Stub() {
        @Override
        public void overlayScrollChanged(float progress) {
            Log.d(TAG, "Overlay progress: " + progress);
        }

        @Override
        public void overlayStatusChanged(int status) {
            serviceStatus = status;
            Log.i(TAG, "Overlay status: " + status);
        }
    };

    public DiscoverClient(Activity activity) {
        this.activity = activity;
    }

    /** 0: not connected, 1: connected, 2: overlay reported itself ready. */
    public int readyState() {
        if (overlay == null) {
            return 0;
        }
        // Only bit 0 of the status counts: status 1 or 3 gives 2, while status 0 or 2 gives 1.
        return (serviceStatus & 1) != 0 ? 2 : 1;
    }

    public String lastError() {
        return error;
    }

    private void fail(String message, Exception exception) {
        error = message;
        if (exception == null) {
            Log.w(TAG, message);
        } else {
            Log.e(TAG, message, exception);
        }
    }

    public void connect() {
        // Prevents a second binding when resume calls connect again.
        if (bound) {
            return;
        }
        Intent intent = new Intent(ACTION);
        intent.setPackage(GOOGLE);
        Uri data = Uri.parse("app://" + activity.getPackageName() + ":" + Process.myUid())
                .buildUpon()
                .appendQueryParameter("v", "7")
                .appendQueryParameter("cv", "9")
                .build();
        intent.setData(data);
        try {
            // Resolving first lets a missing service be reported without attempting a bind;
            // GET_META_DATA is required for metaData to be filled in.
            ResolveInfo info = activity.getPackageManager()
                    .resolveService(intent, PackageManager.GET_META_DATA);
            if (info == null) {
                fail("Google overlay service unavailable.", null);
                return;
            }
            // Without metadata, apiVersion keeps its current value.
            if (info.serviceInfo.metaData != null) {
                apiVersion = info.serviceInfo.metaData.getInt("service.api.version", 1);
            }
            // Binding is asynchronous; the overlay field stays null until onServiceConnected runs.
            bound = activity.bindService(intent, this, Context.BIND_AUTO_CREATE
                    | Context.BIND_IMPORTANT);
            if (!bound) {
                // A refused bind still registers the connection, so it must be released.
                activity.unbindService(this);
                fail("Google rejected the service binding.", null);
                return;
            }
            Log.i(TAG, "Overlay binding requested.");
        } catch (RuntimeException exception) {
            // Cleared so that a later resume tries to bind again.
            bound = false;
            fail("Unable to connect to Google Discover.", exception);
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        overlay = ILauncherOverlay.Stub.asInterface(binder);
        Log.i(TAG, "Google overlay service connected: " + componentName);
        activity.runOnUiThread(this::attach);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // bound stays true, so connect will not rebind; the system may call onServiceConnected
        // again if the service restarts.
        overlay = null;
        attached = false;
        serviceStatus = 0;
        Log.w(TAG, "Google overlay service disconnected.");
    }

    private void attach() {
        // attached makes repeated calls from resume and onServiceConnected harmless.
        if (overlay == null || attached) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // The overlay needs the window token, so wait until the decor view is attached.
        if (!decor.isAttachedToWindow()) {
            // Re-queues itself on the view's message queue until the decor view has a window.
            decor.post(this::attach);
            return;
        }
        try {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            if (apiVersion >= 3) {
                Bundle options = new Bundle();
                options.putParcelable("layout_params", layoutParams);
                Configuration configuration = new Configuration(
                        activity.getResources().getConfiguration());
                options.putParcelable("configuration", configuration);
                options.putInt("client_options", 1);
                overlay.windowAttached2(options, callback);
            } else {
                overlay.windowAttached(layoutParams, callback, 1);
            }
            // Must be set before sendActivityState, which returns early unless attached.
            attached = true;
            sendActivityState();
            Log.i(TAG, "Google Discover window attached.");
        } catch (RemoteException | RuntimeException exception) {
            attached = false;
            fail("Overlay attachment failed.", exception);
        }
    }

    private void sendActivityState() {
        // Local copy keeps a concurrent disconnect from nulling the field between the check and
        // the call.
        ILauncherOverlay overlay = this.overlay;
        if (overlay == null || !attached) {
            return;
        }
        try {
            // For example, with apiVersion 4 a resumed activity sends 3 and a paused one sends 1;
            // with version 3 it calls onResume or onPause instead.
            if (apiVersion >= 4) {
                overlay.setActivityState(resumed ? 3 : 1);
            } else if (resumed) {
                overlay.onResume();
            } else {
                overlay.onPause();
            }
        } catch (RemoteException exception) {
            fail("Could not update overlay state.", exception);
        }
    }

    public void resume() {
        resumed = true;
        if (!bound) {
            connect();
        }
        // If the service has not connected yet, attach returns early and onServiceConnected
        // attaches later, sending the resumed flag set here.
        if (!attached) {
            attach();
        } else {
            sendActivityState();
        }
    }

    public void pause() {
        resumed = false;
        sendActivityState();
    }

    public boolean openOverlay() {
        // Opening requires both a live connection and the ready bit from the overlay.
        if (readyState() != 2) {
            return false;
        }
        try {
            overlay.openOverlay(1);
            return true;
        } catch (RemoteException | RuntimeException exception) {
            fail("Could not open Google Discover.", exception);
            return false;
        }
    }

    public void closeOverlay() {
        ILauncherOverlay overlay = this.overlay;
        if (overlay == null) {
            return;
        }
        try {
            overlay.closeOverlay(1);
        } catch (RemoteException exception) {
            fail("Could not close Google Discover.", exception);
        }
    }

    public void disconnect() {
        ILauncherOverlay overlay = this.overlay;
        if (overlay != null && attached) {
            try {
                // Tells the overlay whether the activity is only being recreated for a
                // configuration change.
                overlay.windowDetached(activity.isChangingConfigurations());
            } catch (RemoteException exception) {
                Log.w(TAG, "Overlay detach failed.", exception);
            }
        }
        this.overlay = null;
        attached = false;
        serviceStatus = 0;
        if (bound) {
            try {
                activity.unbindService(this);
            } catch (IllegalArgumentException exception) {
                Log.w(TAG, "Overlay already unbound.", exception);
            }
        }
        // Cleared so the next resume binds again.
        bound = false;
    }
}
