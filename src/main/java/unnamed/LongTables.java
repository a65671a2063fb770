package unnamed;

import androidx.collection.ScatterMapKt;

/** The build's name for androidx.collection's shared empty group table, read by inlined map code. */
public final class LongTables {
    public static final long[] VALUES = ScatterMapKt.EmptyGroup;
}
