/*
 * Test-side host for the overlay: does Android's part for the other app's Discover service. It
 * installs OverlayStandInService as resolvable and bindable for the client's intent, and lets the
 * service refuse binding, die and come back. Used by the start command and by the tests.
 */
package com.welrovan.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.googlequicksearchbox.OverlayStandInService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public final class OverlayHost {
    public static final String PACKAGE = "com.google.android.googlequicksearchbox";
    public static final String ACTION = "com.android.launcher3.WINDOW_OVERLAY";
    public static final ComponentName COMPONENT =
            new ComponentName(PACKAGE, OverlayStandInService.class.getName());

    private OverlayHost() {
    }

    private static Application application() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs the service; apiVersion 0 leaves out its service.api.version meta-data. */
    public static void install(int apiVersion) throws PackageManager.NameNotFoundException {
        ServiceInfo info = new ServiceInfo();
        info.packageName = PACKAGE;
        info.name = COMPONENT.getClassName();
        info.exported = true;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        if (apiVersion > 0) {
            info.metaData = new Bundle();
            info.metaData.putInt("service.api.version", apiVersion);
        }
        PackageManager packageManager = application().getPackageManager();
        shadowOf(packageManager).addOrUpdateService(info);
        IntentFilter filter = new IntentFilter(ACTION);
        filter.addDataScheme("app");
        shadowOf(packageManager).addIntentFilterForService(COMPONENT, filter);
        start();
    }

    /** Starts a fresh service and makes its binder the one that binding reaches. */
    private static IBinder start() {
        OverlayStandInService service = Robolectric.setupService(OverlayStandInService.class);
        IBinder binder = service.onBind(new Intent(ACTION).setPackage(PACKAGE));
        bind(binder);
        return binder;
    }

    /** Makes binding to the installed service reach this binder. */
    public static void bind(IBinder binder) {
        shadowOf(application()).setComponentNameAndServiceForBindService(COMPONENT, binder);
    }

    /** Makes bindService return false for the client's intent. */
    public static void refuseBinding() {
        shadowOf(application()).declareActionUnbindable(ACTION);
    }

    /** The service's process dies: each bound connection hears of it. */
    public static void kill() {
        for (ServiceConnection connection : shadowOf(application()).getBoundServiceConnections()) {
            connection.onServiceDisconnected(COMPONENT);
        }
    }

    /** The service comes back: each bound connection gets a fresh binder. */
    public static void restart() {
        IBinder binder = start();
        for (ServiceConnection connection : shadowOf(application()).getBoundServiceConnections()) {
            connection.onServiceConnected(COMPONENT, binder);
        }
    }
}
