package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Helpers the build inlined. launch is kotlinx's launch with its defaults: the last int is the
 * defaults mask, so a null context means the scope's own. Launcher and TaskLauncher are the same.
 */
public class SharedHelpers {
    /** WindowInsets(): no insets on any side. */
    public static final InsetsValue DEFAULT_INSETS = new InsetsValue(0, 0, 0, 0);

    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        return BuildersKt.launch(scope, context != null ? context : EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }
}
