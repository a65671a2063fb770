/*
 * Registers itself as a saved-state provider under the restarter key when constructed. When asked
 * to save, it writes its set of class names into a bundle as a string list.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class RestorableClassesSaver implements StateBundleProvider {
    public final LinkedHashSet restoreClasses = new LinkedHashSet();

    public RestorableClassesSaver(StateProviderRegistry registry) {
        registry.registerProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = SharedHelpers.createBundle(Arrays.copyOf(new ValuePair[0], 0));
        List list = CollectionsKt.toList(this.restoreClasses);
        // putStringArrayList needs an ArrayList, so the list is reused when it already is one and
        // copied otherwise. Its order follows insertion into the set.
        ArrayList arrayList = list instanceof ArrayList ? (ArrayList) list : new ArrayList(list);
        bundle.putStringArrayList("classes_to_restore", arrayList);
        return bundle;
    }
}
