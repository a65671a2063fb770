package unnamed;

/** Another name for BoundsRect (Compose's geometry Rect). */
public final class Bounds extends BoundsRect {
    public Bounds(float left, float top, float right, float bottom) {
        super(left, top, right, bottom);
    }
}
