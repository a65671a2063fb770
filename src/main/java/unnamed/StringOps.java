package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/** Kotlin's split as the build inlined it; the last int is the defaults mask, not a limit. */
public final class StringOps {
    public static List<String> split(CharSequence text, String[] delimiters, int defaults) {
        return StringsKt.split(text, delimiters, false, 0);
    }
}
