package unnamed;

import androidx.compose.runtime.SnapshotStateKt;

/** A local form of Compose's mutableStateOf with the default (structural) policy. */
public final class StateFactory {
    public static ObservableState createState(Object value) {
        return new ObservableState(SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy()));
    }
}
