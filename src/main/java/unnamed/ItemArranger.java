/*
 * Arranging contract: implementations receive item sizes and an output positions array, and
 * spacing defaults to zero.
 */
package unnamed;

public interface ItemArranger {
    default float getSpacing() {
        return 0.0f;
    }

    void arrange(LayoutDensity density, int totalSize, int[] sizes, int[] outPositions);
}
