package io.github.norledex.bubblenotice;

import android.app.Activity;
import android.content.Intent;

import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.Recomposer;
import androidx.compose.ui.platform.WindowRecomposer_androidKt;

import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts a test's activities and, when the test ends, destroys them and runs the main looper until
 * their compositions' coroutines (loads on other threads among them) have finished. Robolectric
 * clears the main looper between tests: a dispatch that arrived after a test's end would be dropped
 * and leave Compose's main-thread dispatcher, which outlives the test, waiting for good.
 */
public final class StartedActivities extends ExternalResource {
    private final List<ActivityController<?>> started = new ArrayList<>();

    public <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller;
    }

    @Override
    protected void after() {
        List<Recomposer> recomposers = new ArrayList<>();
        for (ActivityController<?> controller : started) {
            CompositionContext context = WindowRecomposer_androidKt.findViewTreeCompositionContext(controller.get().getWindow().getDecorView());
            if (context instanceof Recomposer) recomposers.add((Recomposer) context);
            controller.destroy();
        }
        long deadline = System.currentTimeMillis() + 30_000;
        for (Recomposer recomposer : recomposers) {
            while (recomposer.getCurrentState().getValue() != Recomposer.State.ShutDown) {
                if (System.currentTimeMillis() > deadline) throw new AssertionError("The activities' coroutines did not finish");
                ShadowLooper.idleMainLooper();
                Thread.yield();
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
