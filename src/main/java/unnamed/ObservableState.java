package unnamed;

import androidx.compose.runtime.MutableState;

/** A local form of Compose's MutableState: a value kept as snapshot state. */
public final class ObservableState {
    public final MutableState state;

    public ObservableState(MutableState state) {
        this.state = state;
    }
}
