package unnamed;

/** A text range (packed) kept with a payload; TransformFunction saves the two as a list. */
public final class RangeEntry {
    public final long range;
    public final Object payload;

    public RangeEntry(long range, Object payload) {
        this.range = range;
        this.payload = payload;
    }
}
