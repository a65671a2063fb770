package unnamed;

import android.os.Bundle;

/** The build's name for SavedStateRegistry.SavedStateProvider: gives the state to save as a Bundle. */
public interface StateBundleProvider {
    Bundle saveState();
}
