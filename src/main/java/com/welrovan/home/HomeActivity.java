/*
 * The home screen. It joins DiscoverClient to its own lifecycle: the client binds on resume,
 * follows pause and resume, opens the panel from the Discover button, closes it when home is
 * pressed again, and unbinds when the activity goes.
 */
package com.welrovan.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.zentazo.launcher.discover.DiscoverClient;

public class HomeActivity extends Activity {
    private DiscoverClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = new DiscoverClient(this);
        Button discover = new Button(this);
        discover.setText("Discover");
        discover.setOnClickListener(view -> openDiscover());
        setContentView(discover);
    }

    private void openDiscover() {
        if (!client.openOverlay()) {
            String reason = client.lastError();
            Toast.makeText(this, reason.isEmpty() ? "Discover is not ready." : reason,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        client.resume();
    }

    @Override
    protected void onPause() {
        client.pause();
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        client.closeOverlay();
    }

    @Override
    protected void onDestroy() {
        client.disconnect();
        super.onDestroy();
    }
}
