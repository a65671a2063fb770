package unnamed;

/** Helpers for generated code: a string builder, and the steps of a hashCode. */
public final class CodegenHelpers {
    /** A builder that already holds the given parts, in order. */
    public static StringBuilder startBuilder(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** One step of a generated hashCode: (acc + value's hash) * multiplier. */
    public static int mixHashInt(int value, int acc, int multiplier) {
        return (acc + Integer.hashCode(value)) * multiplier;
    }

    /** The same step for a long value. */
    public static int mixHashLong(long value, int acc, int multiplier) {
        return (acc + Long.hashCode(value)) * multiplier;
    }
}
