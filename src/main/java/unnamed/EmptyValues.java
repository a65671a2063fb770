package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

/** Kotlin's empty set. */
public final class EmptyValues {
    public static final Set SET = SetsKt.emptySet();
}
