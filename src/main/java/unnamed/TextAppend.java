package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/** The build's name for Kotlin's appendElement: appends an element (through transform when given) as joinToString does. */
public final class TextAppend {
    public static void appendElement(StringBuilder builder, Object element, Function1 transform) {
        StringsKt.appendElement(builder, element, transform);
    }
}
