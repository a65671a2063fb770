package unnamed;

/** A boxed Compose value class: one value packed into a long. */
public final class PackedValue {
    public final long packed;

    public PackedValue(long packed) {
        this.packed = packed;
    }
}
