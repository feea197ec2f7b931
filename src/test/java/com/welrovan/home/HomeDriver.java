/*
 * The start command (see README), not a test: surefire skips it by its name. It runs HomeActivity
 * in Robolectric, which stands in for Android, doing the host's part and no more. It installs the
 * overlay stand-in as the other app, launches the activity, then reads host events from standard
 * input, one a line: tap, home, pause, resume, rotate, kill, restart, finish. At end of input it
 * finishes the activity. After each event it prints the new log lines of the client and of the
 * stand-in, and any Toast text.
 *
 * Settings (system properties): overlay.api (the service's service.api.version, default 4; 0 for
 * none), overlay.installed=false (no service), overlay.bindable=false (bindService returns false),
 * and the stand-in's own overlay.ready=false.
 */
package com.welrovan.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.googlequicksearchbox.OverlayStandInService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeDriver {
    private static final String CLIENT_TAG = "KevDiscover";

    private int logsShown;
    private int toastsShown;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(HomeDriver.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric's main thread outlives the run and would keep exec:java waiting.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        if (Boolean.parseBoolean(System.getProperty("overlay.installed", "true"))) {
            OverlayHost.install(Integer.getInteger("overlay.api", 4));
        }
        if (!Boolean.parseBoolean(System.getProperty("overlay.bindable", "true"))) {
            OverlayHost.refuseBinding();
        }
        ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class).setup();
        report("launch");
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        boolean finished = false;
        boolean resumed = true;
        for (String line = input.readLine(); line != null && !finished; line = input.readLine()) {
            String event = line.trim();
            switch (event) {
                case "tap":
                    ViewGroup content = controller.get().findViewById(android.R.id.content);
                    content.getChildAt(0).performClick();
                    break;
                case "home":
                    controller.newIntent(new Intent(Intent.ACTION_MAIN)
                            .addCategory(Intent.CATEGORY_HOME));
                    break;
                case "pause":
                case "resume":
                    if (resumed == event.equals("resume")) {
                        System.out.println("Already " + (resumed ? "resumed." : "paused."));
                        continue;
                    }
                    resumed = !resumed;
                    if (resumed) {
                        controller.resume();
                    } else {
                        controller.pause();
                    }
                    break;
                case "rotate":
                    Configuration configuration =
                            new Configuration(controller.get().getResources().getConfiguration());
                    configuration.orientation =
                            configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                                    ? Configuration.ORIENTATION_PORTRAIT
                                    : Configuration.ORIENTATION_LANDSCAPE;
                    controller.configurationChange(configuration).visible();
                    break;
                case "kill":
                    OverlayHost.kill();
                    break;
                case "restart":
                    OverlayHost.restart();
                    break;
                case "finish":
                    finished = true;
                    break;
                case "":
                    continue;
                default:
                    System.out.println("Unknown event \"" + event
                            + "\": tap, home, pause, resume, rotate, kill, restart or finish.");
                    continue;
            }
            if (!finished) {
                report(event);
            }
        }
        controller.get().finish();
        if (resumed) {
            controller.pause();
        }
        controller.stop().destroy();
        report("finish");
    }

    /** Runs what the event left queued, then prints the new log lines and Toast text. */
    private void report(String event) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("> " + event);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            if (item.tag.equals(CLIENT_TAG) || item.tag.equals(OverlayStandInService.TAG)) {
                System.out.println("  " + item.tag + " " + "??VDIWEA".charAt(item.type) + ": "
                        + item.msg + (item.throwable == null ? "" : " (" + item.throwable + ")"));
            }
        }
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("  Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
