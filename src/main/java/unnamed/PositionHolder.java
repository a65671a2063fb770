package unnamed;

/** A local form of Compose's ScrollState: it holds the scroll position. */
public final class PositionHolder {
    public final ScrollPosition position;

    public PositionHolder(ScrollPosition position) {
        this.position = position;
    }
}
