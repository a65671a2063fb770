package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** The build's names for Kotlin's listOf. */
public final class ListBuilders {
    public static List listOf(Object[] values) {
        return CollectionsKt.listOf(values);
    }

    public static List listOfPair(Object first, boolean second) {
        return CollectionsKt.listOf(first, second);
    }
}
