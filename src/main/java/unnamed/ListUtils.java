package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** The build's name for Kotlin's mutableListOf. */
public final class ListUtils {
    public static List mutableListOf(Object... elements) {
        return CollectionsKt.mutableListOf(elements);
    }
}
