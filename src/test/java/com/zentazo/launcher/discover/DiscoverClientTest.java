package com.zentazo.launcher.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscoverClientTest {
    @Test
    public void missingServiceIsReportedAndNothingOpens() {
        DiscoverClient client = new DiscoverClient(
                Robolectric.buildActivity(Activity.class).setup().get());
        client.resume();
        assertEquals("Google overlay service unavailable.", client.lastError());
        assertEquals(0, client.readyState());
        assertFalse(client.openOverlay());
        client.disconnect();
        client.disconnect();
    }
}
