package unnamed;

import androidx.compose.runtime.State;

/** A local form of Compose's TextFieldScrollerPosition: the scroll offset and the axis it scrolls along. */
public final class ScrollerState {
    public final ScrollPosition position;
    public final State orientation;

    public ScrollerState(ScrollPosition position, State orientation) {
        this.position = position;
        this.orientation = orientation;
    }
}
