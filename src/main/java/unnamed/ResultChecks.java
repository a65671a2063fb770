package unnamed;

import kotlin.ResultKt;

/** The build's name for kotlin.ResultKt.throwOnFailure: rethrows a failed resume outcome. */
public final class ResultChecks {
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void throwIfFailure(Object result) {
        throwOnFailure(result);
    }
}
