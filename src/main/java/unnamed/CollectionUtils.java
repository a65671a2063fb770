package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Kotlin collection calls the build inlined; joinToString's last int is the defaults mask. */
public final class CollectionUtils {
    public static Object lastOrNull(List list) {
        return CollectionsKt.lastOrNull(list);
    }

    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int defaults) {
        return CollectionsKt.joinToString(items, separator, prefix != null ? prefix : "", postfix != null ? postfix : "", -1, "...", transform);
    }
}
