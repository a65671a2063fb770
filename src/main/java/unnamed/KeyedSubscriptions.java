/*
 * ViewModel that holds one insertion-ordered map, which starts empty.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import java.util.LinkedHashMap;

public final class KeyedSubscriptions extends ViewModel {
    public final LinkedHashMap entries = new LinkedHashMap();
}
