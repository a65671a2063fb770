/*
 * Sets up the main screen and routes intents that ask for a bubble or the selector. On creation it
 * deletes the bubble_popup_channel channel and creates two high-importance, bubble-enabled
 * channels: one silent and one alerting. It then handles the launching intent and sets the Compose
 * content. Intents delivered later to the running activity go through the same handleIntent path.
 */
package io.github.norledex.bubblenotice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import io.github.norledex.bubblenotice.service.BubbleNotificationListenerService;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class MainActivity extends ComponentActivity {
    // Whether the selector screen was requested through an intent.
    public final MutableStateFlow<Boolean> selectorState = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    /**
     * A null intent or any other action falls through both checks and changes nothing; this method
     * only ever sets selectorState to true, never back to false.
     */
    public final void handleIntent(Intent intent) {
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "io.github.norledex.bubblenotice.ACTION_SHOW_BUBBLE")) {
            BubbleNotificationListenerService.showSharedBubble(this);
        } else if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "io.github.norledex.bubblenotice.ACTION_OPEN_SELECTOR")) {
            selectorState.setValue(Boolean.TRUE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Deleting a channel id that was never created has no effect, so this is harmless on a
        // first run.
        notificationManager.deleteNotificationChannel("bubble_popup_channel");

        NotificationChannel silentChannel = new NotificationChannel(
                "bubble_popup_silent_v1",
                getString(R.string.bubble_channel_silent_name),
                NotificationManager.IMPORTANCE_HIGH
        );
        silentChannel.setAllowBubbles(true);
        // Clearing sound and vibration is the only difference from the alert channel, which keeps
        // the default alerts.
        silentChannel.setSound(null, null);
        silentChannel.enableVibration(false);
        notificationManager.createNotificationChannel(silentChannel);

        NotificationChannel alertChannel = new NotificationChannel(
                "bubble_popup_alert_v1",
                getString(R.string.bubble_channel_alert_name),
                NotificationManager.IMPORTANCE_HIGH
        );
        alertChannel.setAllowBubbles(true);
        notificationManager.createNotificationChannel(alertChannel);

        // The intent is handled before setContent, so a selector request is already in
        // selectorState when the content is first set.
        handleIntent(getIntent());
        ComponentActivityKt.setContent(
                this,
                null,
                (Function2) new ComposableLambdaImpl(
                        1336064522,
                        true,
                        new MainScreenContent(this, 0)
                )
        );
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent() still returns the launching intent.
        handleIntent(intent);
    }
}
