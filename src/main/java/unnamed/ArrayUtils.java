package unnamed;

import java.util.Arrays;
import java.util.List;

/** Kotlin's ArraysKt.asList: a list view of an array. */
public final class ArrayUtils {
    public static List asList(Object[] array) {
        return Arrays.asList(array);
    }
}
