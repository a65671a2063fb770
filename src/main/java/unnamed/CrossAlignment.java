package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** A local form of CrossAxisAlignment: a cross-axis alignment, equal by its alignment. */
public final class CrossAlignment {
    public final Object alignment;

    public CrossAlignment(Object alignment) {
        this.alignment = alignment;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CrossAlignment && Intrinsics.areEqual(alignment, ((CrossAlignment) obj).alignment);
    }

    @Override
    public int hashCode() {
        return alignment.hashCode();
    }
}
