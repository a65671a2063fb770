package unnamed;

import androidx.lifecycle.ViewModel;

/** The build's name for androidx.lifecycle.ViewModel. */
public abstract class StoreBase extends ViewModel {
}
