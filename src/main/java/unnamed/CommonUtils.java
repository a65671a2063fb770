package unnamed;

import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverKt;
import kotlin.jvm.functions.Function1;

/** Another name for Checks (Intrinsics.areEqual). */
public final class CommonUtils extends Checks {
    /** TextRange's saver: a range saves as its packed long (TransformFunction 1) and restores from it. */
    public static final Saver rangeSaver = SaverKt.Saver(new TransformFunction(1), (Function1) saved -> new PackedRange((Long) saved));
}
