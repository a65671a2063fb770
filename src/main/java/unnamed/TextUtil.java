package unnamed;

/** String template helpers: a value between a prefix and a suffix. */
public final class TextUtil {
    public static String wrapText(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    public static String wrapValue(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }
}
