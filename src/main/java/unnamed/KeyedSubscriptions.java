package unnamed;

import java.util.LinkedHashMap;

public final class KeyedSubscriptions extends StoreBase {
    /**
     * LinkedHashMap iterates entries in insertion order.
     */
    public final LinkedHashMap entries = new LinkedHashMap();
}
