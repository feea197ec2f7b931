/*
 * Drives HomeActivity under Robolectric with OverlayStandInService installed through OverlayHost.
 * It checks the lines that service logs under its tag, the Toast text and the bound connections.
 * Each test installs the service or leaves it out, builds the activity with setup (create, start
 * and resume), then taps, sends intents, pauses, rotates or kills the service. It compares
 * overlayCalls() with the calls it expects. overlayCalls idles the main looper and clears the log,
 * so each list it returns holds only the calls made since the previous check.
 */
package com.welrovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.googlequicksearchbox.OverlayStandInService;
import com.zentazo.launcher.discover.DiscoverClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The jobs, through HomeActivity and DiscoverClient with the stand-in installed as the start does. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @After
    public void clearReady() {
        // The service reads overlay.ready each time a client attaches, so a false value left
        // behind would make later tests in the same JVM meet an overlay that reports status 0.
        System.clearProperty("overlay.ready");
    }

    /** Runs what is queued and returns the stand-in's log lines since the last call. */
    private static List<String> overlayCalls() {
        // Idling runs work posted to the main looper, such as connection callbacks, so their calls
        // are logged before the lines are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(OverlayStandInService.TAG)) {
            calls.add(item.msg);
        }
        // Clearing means the next call returns only newer lines; launch relies on this to drop the
        // startup calls.
        ShadowLog.clear();
        return calls;
    }

    private static ActivityController<HomeActivity> launch() throws Exception {
        // API version 4 is the case where the attach arrives as windowAttached2 and activity state
        // goes through setActivityState.
        OverlayHost.install(4);
        ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class).setup();
        // Discards the attach, status and resume lines so each test using launch starts from an
        // empty log.
        overlayCalls();
        return controller;
    }

    private static void tap(ActivityController<HomeActivity> controller) {
        // HomeActivity's content view is a single Button, so child 0 of android.R.id.content is
        // the Discover button, and clicking it runs openDiscover.
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        content.getChildAt(0).performClick();
    }

    /**
     * Each live binding shows up as one ServiceConnection; tests count them to see binds and
     * unbinds, and entry 0 is the DiscoverClient itself, as the cast in serviceDeathResetsReady
     * shows.
     */
    private static List<?> connections() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections();
    }

    @Test
    public void launchAttachesWithTheBundleThenSendsResumed() throws Exception {
        OverlayHost.install(4);
        // install already created the service, whose onBind logged a line; clearing it here makes
        // the attach the first of the three expected calls.
        ShadowLog.clear();
        Robolectric.buildActivity(HomeActivity.class).setup();
        List<String> calls = overlayCalls();
        // Expected in order: the attach with layout params, configuration and client_options 1 in
        // its bundle, the service's "status 1" as it reports ready, then setActivityState(3) from
        // the resume.
        assertEquals(3, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("windowAttached2(layout_params={(")
                && calls.get(0).contains(", configuration={")
                && calls.get(0).endsWith(", client_options=1)"));
        assertEquals(Arrays.asList("status 1", "setActivityState(3)"), calls.subList(1, 3));
    }

    @Test
    public void absentServiceOrRefusedBindingIsShownOnTapAndNothingOpens() throws Exception {
        ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class).setup();
        // Nothing is installed yet, so the tap should fail with the client's own lastError text
        // rather than HomeActivity's fallback.
        tap(controller);
        assertEquals("Google overlay service unavailable.", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();

        OverlayHost.install(4);
        OverlayHost.refuseBinding();
        ShadowLog.clear();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        tap(controller);
        assertEquals("Google rejected the service binding.", ShadowToast.getTextOfLatestToast());
        // An empty list means nothing reached the service, not even an attach.
        assertEquals(Arrays.asList(), overlayCalls());
        // Pause and resume give the client another chance to bind; no connection is expected to be
        // held afterwards.
        controller.pause().resume();
        assertEquals(0, connections().size());
    }

    @Test
    public void pauseAndResumeReachTheService() throws Exception {
        ActivityController<HomeActivity> controller = launch();
        controller.pause();
        // At API 4 a pause shows as state 1 and a resume as state 3.
        assertEquals(Arrays.asList("setActivityState(1)"), overlayCalls());
        controller.resume();
        assertEquals(Arrays.asList("setActivityState(3)"), overlayCalls());
    }

    @Test
    public void tapOpensThePanelOnlyWhenTheOverlayIsReady() throws Exception {
        ActivityController<HomeActivity> controller = launch();
        tap(controller);
        // The service logs its last activity state, "state 3" from the resume, so the line reads
        // "activity state 3".
        assertEquals(Arrays.asList("openOverlay(1), activity state 3"), overlayCalls());

        // Set before the next launch so the service reports status 0 when the new client attaches.
        System.setProperty("overlay.ready", "false");
        // Finishing first makes the destroy a real exit rather than a configuration change.
        controller.get().finish();
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Drops the new launch's lines, including its "status 0".
        overlayCalls();
        tap(controller);
        // This text is HomeActivity's fallback, which it shows when lastError is empty.
        assertEquals("Discover is not ready.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(), overlayCalls());
    }

    @Test
    public void homePressedAgainClosesThePanel() throws Exception {
        ActivityController<HomeActivity> controller = launch();
        tap(controller);
        overlayCalls();
        // A home intent reaching the running activity calls onNewIntent and so closeOverlay;
        // "panel was open" comes from the tap above.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertEquals(Arrays.asList("closeOverlay(1), panel was open"), overlayCalls());
    }

    @Test
    public void finishDetachesAndUnbindsWhileAConfigurationChangeRebinds() throws Exception {
        ActivityController<HomeActivity> controller = launch();
        Object first = connections().get(0);
        Configuration configuration =
                new Configuration(controller.get().getResources().getConfiguration());
        // Flipping to the other orientation makes the configuration differ, so Robolectric
        // recreates the activity.
        configuration.orientation =
                configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                        ? Configuration.ORIENTATION_PORTRAIT
                        : Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(configuration).visible();
        List<String> calls = overlayCalls();
        // The old activity pauses and detaches with true; the new one then attaches, gets status 1
        // and resumes with state 3.
        assertEquals(Arrays.asList("setActivityState(1)", "windowDetached(true)"),
                calls.subList(0, 2));
        assertTrue(calls.get(2), calls.get(2).startsWith("windowAttached2("));
        assertEquals(Arrays.asList("status 1", "setActivityState(3)"), calls.subList(3, 5));
        assertEquals(1, connections().size());
        // Still one binding, but a different connection object, since the recreated activity built
        // its own client.
        assertFalse(connections().get(0) == first);

        // With finish the activity is not changing configurations, so the detach reports false and
        // the binding is dropped.
        controller.get().finish();
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("setActivityState(1)", "windowDetached(false)"),
                overlayCalls());
        assertEquals(0, connections().size());
    }

    @Test
    public void serviceDeathResetsReadyAndItsReturnAttachesAgain() throws Exception {
        ActivityController<HomeActivity> controller = launch();
        // The only bound connection is the activity's client, so kill and restart reach it.
        DiscoverClient client = (DiscoverClient) connections().get(0);
        OverlayHost.kill();
        assertEquals(0, client.readyState());
        tap(controller);
        assertEquals("Discover is not ready.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(), overlayCalls());

        // restart creates a new service whose onBind logs first, so the client's reattach is
        // expected at index 1.
        OverlayHost.restart();
        List<String> calls = overlayCalls();
        assertTrue(calls.get(1), calls.get(1).startsWith("windowAttached2("));
        assertEquals(Arrays.asList("status 1", "setActivityState(3)"), calls.subList(2, 4));
        tap(controller);
        assertEquals(Arrays.asList("openOverlay(1), activity state 3"), overlayCalls());
    }
}
