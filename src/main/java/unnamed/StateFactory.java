package unnamed;

import androidx.compose.runtime.SnapshotStateKt;

/** The build's name for Compose's mutableStateOf with the default (structural) policy. */
public final class StateFactory {
    public static ObservableState createState(Object value) {
        return new ObservableState(SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy()));
    }
}
