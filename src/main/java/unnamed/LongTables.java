package unnamed;

import androidx.collection.ScatterMapKt;

/** A local form of androidx.collection's shared empty group table, read by map code. */
public final class LongTables {
    public static final long[] VALUES = ScatterMapKt.EmptyGroup;
}
