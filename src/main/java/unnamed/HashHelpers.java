package unnamed;

/** Helpers for generated hashCode methods. */
public final class HashHelpers {
    /** One step of a generated hashCode: (acc + value's hash) * multiplier. */
    public static int combine(int acc, int multiplier, boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }
}
