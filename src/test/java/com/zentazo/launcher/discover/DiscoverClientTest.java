/*
 * Tests DiscoverClient directly against RecordingOverlay, a binder that records each call by name
 * and can throw on attach. install registers the service through OverlayHost, then binds the
 * recording binder in place of the fresh OverlayStandInService binder that install set, so the
 * order of those two steps matters. resumedClient builds a client on a set-up activity, resumes it
 * and idles the main looper, so the bind and attach are done before any assertion. FailingActivity
 * lets a test make getPackageManager throw while the client resolves the service.
 */
package com.zentazo.launcher.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.view.WindowManager;

import com.google.android.libraries.launcherclient.ILauncherOverlay;
import com.google.android.libraries.launcherclient.ILauncherOverlayCallback;
import com.welrovan.home.OverlayHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules and error paths under the jobs, with a test overlay that records and can fail. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverClientTest {
    /** Records each call by name; attaching throws attachFailure when it is set. */
    static final class RecordingOverlay extends ILauncherOverlay.Stub {
        final List<String> calls = new ArrayList<>();
        ILauncherOverlayCallback callback;
        RuntimeException attachFailure;

        /**
         * The call is recorded before the throw so a failed attach still shows in calls; the
         * callback is kept only when the attach succeeds.
         */
        private void attach(String call, ILauncherOverlayCallback callback) {
            calls.add(call);
            if (attachFailure != null) {
                throw attachFailure;
            }
            this.callback = callback;
        }

        @Override
        public void windowAttached(WindowManager.LayoutParams layoutParams,
                ILauncherOverlayCallback callback, int options) {
            attach("windowAttached " + options, callback);
        }

        @Override
        public void windowAttached2(Bundle options, ILauncherOverlayCallback callback) {
            attach("windowAttached2", callback);
        }

        @Override
        public void setActivityState(int state) {
            calls.add("setActivityState " + state);
        }

        @Override
        public void onResume() {
            calls.add("onResume");
        }

        @Override
        public void onPause() {
            calls.add("onPause");
        }

        @Override
        public void openOverlay(int options) {
            calls.add("openOverlay " + options);
        }

        @Override
        public void closeOverlay(int options) {
            calls.add("closeOverlay " + options);
        }

        @Override
        public void windowDetached(boolean isChangingConfigurations) {
            calls.add("windowDetached " + isChangingConfigurations);
        }
    }

    /** An activity whose package manager fails while failure is set. */
    public static class FailingActivity extends Activity {
        /**
         * While non-null, every getPackageManager call throws it; setting it back to null restores
         * the normal manager.
         */
        RuntimeException failure;

        @Override
        public PackageManager getPackageManager() {
            if (failure != null) {
                throw failure;
            }
            return super.getPackageManager();
        }
    }

    /**
     * JUnit makes a new test instance per test, so calls and callback never carry over between
     * tests.
     */
    private final RecordingOverlay overlay = new RecordingOverlay();

    private RecordingOverlay install(int apiVersion) throws Exception {
        OverlayHost.install(apiVersion);
        OverlayHost.bind(overlay);
        // Clears calls left from an earlier install in the same test, as in the API version loop.
        overlay.calls.clear();
        return overlay;
    }

    private static DiscoverClient resumedClient(Activity activity) {
        DiscoverClient client = new DiscoverClient(activity);
        client.resume();
        // Idling lets the posted connection callback run, so attach and resume reach the overlay
        // before the client is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return client;
    }

    private static DiscoverClient resumedClient() {
        return resumedClient(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void onlyBitZeroOfTheStatusMakesTheOverlayReady() throws Exception {
        install(4);
        DiscoverClient client = resumedClient();
        // Statuses 0 to 3 are binary 00, 01, 10 and 11; only 1 and 3 have bit 0 set, so only those
        // are expected to give readyState 2 and let openOverlay return true, while 0 and 2 give 1.
        for (int status = 0; status <= 3; status++) {
            overlay.callback.overlayStatusChanged(status);
            boolean ready = (status & 1) != 0;
            assertEquals("status " + status, ready ? 2 : 1, client.readyState());
            assertEquals("status " + status, ready, client.openOverlay());
        }
        // The first two calls are the attach and setActivityState 3; after them come exactly two
        // openOverlay calls, one each for status 1 and 3.
        assertEquals(Arrays.asList("openOverlay 1", "openOverlay 1"),
                overlay.calls.subList(2, overlay.calls.size()));
    }

    @Test
    public void theApiVersionPicksTheAttachAndStateForms() throws Exception {
        // Version 0 (no meta-data) and 1 expect windowAttached with options 1; version 3 expects
        // windowAttached2 but still onResume and onPause, whereas version 4 elsewhere uses
        // setActivityState.
        List<String> older = Arrays.asList("windowAttached 1", "onResume", "onPause");
        List<String> bundle = Arrays.asList("windowAttached2", "onResume", "onPause");
        int[] versions = {0, 1, 3};
        List<List<String>> expected = Arrays.asList(older, older, bundle);
        for (int i = 0; i < versions.length; i++) {
            install(versions[i]);
            DiscoverClient client = resumedClient();
            client.pause();
            assertEquals("version " + versions[i], expected.get(i), overlay.calls);
            // Disconnecting each round leaves no client bound when the next install runs.
            client.disconnect();
        }
    }

    @Test
    public void aFailureWhileResolvingIsReportedAndTheNextResumeTriesAgain() throws Exception {
        install(4);
        FailingActivity activity = Robolectric.buildActivity(FailingActivity.class).setup().get();
        // A SecurityException from the package manager during resume is expected to give this
        // message and readyState 0.
        activity.failure = new SecurityException("not allowed");
        DiscoverClient client = resumedClient(activity);
        assertEquals("Unable to connect to Google Discover.", client.lastError());
        assertEquals(0, client.readyState());

        activity.failure = null;
        // Pause and then resume retry the connection; the expected calls show the attach happening
        // only now.
        client.pause();
        client.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("windowAttached2", "setActivityState 3"), overlay.calls);
    }

    @Test
    public void aFailingAttachIsReportedAndLeavesTheClientUnattached() throws Exception {
        install(4);
        // With the attach throwing, only the attach is expected to be recorded: no state or detach
        // call follows.
        overlay.attachFailure = new IllegalStateException("no window");
        DiscoverClient client = resumedClient();
        assertEquals("Overlay attachment failed.", client.lastError());
        client.pause();
        client.disconnect();
        assertEquals(Arrays.asList("windowAttached2"), overlay.calls);
    }

    @Test
    public void disconnectBeforeAnyConnectionOrTwiceDoesNoHarm() throws Exception {
        // A client that never resumed must survive disconnect.
        new DiscoverClient(Robolectric.buildActivity(Activity.class).setup().get()).disconnect();
        install(4);
        DiscoverClient client = resumedClient();
        client.disconnect();
        // The second disconnect adds nothing: windowDetached false appears once, readyState is 0
        // and no connection stays bound.
        client.disconnect();
        assertEquals(Arrays.asList("windowAttached2", "setActivityState 3", "windowDetached false"),
                overlay.calls);
        assertEquals(0, client.readyState());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getBoundServiceConnections().isEmpty());
    }
}
