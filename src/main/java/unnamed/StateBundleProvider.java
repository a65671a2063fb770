package unnamed;

import android.os.Bundle;

/** A local form of SavedStateRegistry.SavedStateProvider: gives the state to save as a Bundle. */
public interface StateBundleProvider {
    Bundle saveState();
}
