package io.github.norledex.bubblenotice;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The main screen's content as setContent takes it, a composable lambda body (composer, changed)
 * that MainActivity wraps in a ComposableLambdaImpl. The variant numbers the lambda;
 * 0, the main screen, is the only one.
 */
public final class MainScreenContent implements Function2<Composer, Integer, Unit> {
    public final MainActivity activity;
    public final int variant;

    public MainScreenContent(MainActivity activity, int variant) {
        this.activity = activity;
        this.variant = variant;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // As in compiled composable lambdas, a call with unchanged input is skipped.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MainScreenKt.MainScreen(activity, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
