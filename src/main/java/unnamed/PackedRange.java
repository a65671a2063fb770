package unnamed;

/** A local form of Compose's TextRange: a text range packed into one long. */
public final class PackedRange {
    public final long packed;

    public PackedRange(long packed) {
        this.packed = packed;
    }
}
