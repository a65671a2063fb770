package unnamed;

/**
 * The build's name for Kotlin's equality check (Intrinsics.areEqual); ObjectChecks and CommonUtils
 * are the same check under other names.
 */
public class Checks {
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Throws IllegalArgumentException with the message (a failed argument check). */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
