/*
 * Immutable holder of four long colors, one per corner, running clockwise from top-left to
 * bottom-left, compared and hashed by value.
 */
package unnamed;

public final class FourColors {
    public final long topLeft;
    public final long topRight;
    public final long bottomRight;
    public final long bottomLeft;

    public FourColors(long topLeft, long topRight, long bottomRight, long bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    /**
     * Corners are compared with Colors.same rather than ==, and all four must match. A null or
     * non-FourColors argument is unequal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof FourColors)) {
            return false;
        }
        FourColors other = (FourColors) obj;
        if (!Colors.same(this.topLeft, other.topLeft) || !Colors.same(this.topRight, other.topRight) || !Colors.same(this.bottomRight, other.bottomRight) || !Colors.same(this.bottomLeft, other.bottomLeft)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the corners in the order top-left, top-right, bottom-right, bottom-left, passing
     * factor 31 at each step.
     */
    @Override
    public final int hashCode() {
        int seed = Colors.hashSeed;
        return Long.hashCode(this.bottomLeft) + CodegenHelpers.mixHashLong(this.bottomRight, CodegenHelpers.mixHashLong(this.topRight, Long.hashCode(this.topLeft) * 31, 31), 31);
    }
}
