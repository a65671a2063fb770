package unnamed;

/** A scroll offset kept as state (ScrollState's value, the text field scroller's offset); currentValue reads it. */
public interface ScrollPosition {
    Object currentValue();
}
