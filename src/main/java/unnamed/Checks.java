package unnamed;

/** Argument checks. */
public final class Checks {
    /** Throws IllegalArgumentException with the message (a failed argument check). */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
