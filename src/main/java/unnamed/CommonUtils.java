package unnamed;

import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverKt;
import kotlin.jvm.functions.Function1;

/** Shared savers. */
public final class CommonUtils {
    /** TextRange's saver: a range saves as its packed long (TransformFunction 1) and restores from it. */
    public static final Saver rangeSaver = SaverKt.Saver(new TransformFunction(1), (Function1) saved -> new PackedRange((Long) saved));
}
