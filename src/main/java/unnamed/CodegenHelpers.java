package unnamed;

/** Helpers the build inlined into generated code. */
public final class CodegenHelpers {
    /** A builder that already holds the given parts, in order. */
    public static StringBuilder startBuilder(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** One step of a generated hash: the accumulator plus the long's hash, times the factor. */
    public static int mixHashLong(long value, int acc, int factor) {
        return (acc + Long.hashCode(value)) * factor;
    }
}
