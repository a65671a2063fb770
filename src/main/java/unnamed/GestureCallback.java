package unnamed;

/** A local form of the (FocusDirection) -> Unit callback that moves focus. */
public interface GestureCallback {
    /** FocusDirection.Next and FocusDirection.Previous. */
    int NEXT = 1;
    int PREVIOUS = 2;

    void onMoveFocus(int direction);
}
