package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** The build's name for Kotlin's Iterable.toList. */
public final class ListHelpers {
    public static List toList(Iterable values) {
        return CollectionsKt.toList(values);
    }
}
