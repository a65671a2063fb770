package unnamed;

import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverScope;

/** A local form of ui-text's save helper: a value saved through a saver, or false when there is nothing. */
public final class Savers {
    public static Object save(Object value, Saver saver, SaverScope scope) {
        Object saved = value != null ? saver.save(scope, value) : null;
        return saved != null ? saved : Boolean.FALSE;
    }
}
