package unnamed;

import androidx.collection.IntObjectMapKt;
import androidx.collection.MutableIntObjectMap;

/** A local form of androidx.collection's MutableIntObjectMap: values by int key. */
public final class IntObjectMap {
    private final MutableIntObjectMap<Object> map = IntObjectMapKt.mutableIntObjectMapOf();

    public void set(int key, Object value) {
        map.set(key, value);
    }

    public Object get(int key) {
        return map.get(key);
    }
}
