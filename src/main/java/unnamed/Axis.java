package unnamed;

/** The build's name for Compose's Orientation: the axis a scroller moves along. */
public enum Axis {
    Vertical,
    Horizontal
}
