package io.github.norledex.bubblenotice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import unnamed.c5;
import unnamed.dm1;
import unnamed.ep;
import unnamed.f00;
import unnamed.hf0;
import unnamed.po;
import unnamed.qo;
import unnamed.vo;
import unnamed.wq0;

public final class MainActivity extends po {
    // Whether the selector screen was requested through an intent.
    private final dm1 selectorState = c5.k(Boolean.FALSE);

    public final void handleIntent(Intent intent) {
        // A null intent or an unknown action changes nothing.
        if (hf0.f(intent != null ? intent.getAction() : null, "io.github.norledex.bubblenotice.ACTION_SHOW_BUBBLE")) {
            ep.W(this);
        } else if (hf0.f(intent != null ? intent.getAction() : null, "io.github.norledex.bubblenotice.ACTION_OPEN_SELECTOR")) {
            // The flag is only ever set to true here.
            selectorState.i(null, Boolean.TRUE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        f00.a(this);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Removes the "bubble_popup_channel" channel so that only the silent and alert channels
        // created below remain.
        notificationManager.deleteNotificationChannel("bubble_popup_channel");

        NotificationChannel silentChannel = new NotificationChannel(
                "bubble_popup_silent_v1",
                getString(R.string.bubble_channel_silent_name),
                NotificationManager.IMPORTANCE_HIGH
        );
        silentChannel.setAllowBubbles(true);
        // Android fixes a channel's sound and vibration when it is first created, and later
        // createNotificationChannel calls with the same id do not change them. A null sound plus
        // disabled vibration keeps this channel quiet.
        silentChannel.setSound(null, null);
        silentChannel.enableVibration(false);
        notificationManager.createNotificationChannel(silentChannel);

        NotificationChannel alertChannel = new NotificationChannel(
                "bubble_popup_alert_v1",
                getString(R.string.bubble_channel_alert_name),
                NotificationManager.IMPORTANCE_HIGH
        );
        alertChannel.setAllowBubbles(true);
        // This channel keeps the default sound and vibration.
        notificationManager.createNotificationChannel(alertChannel);

        // Handles the launching intent. Later intents arrive through onNewIntent.
        handleIntent(getIntent());
        qo.a(
                this,
                new vo(
                        1336064522,
                        true,
                        new wq0(this, 0)
                )
        );
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }
}
