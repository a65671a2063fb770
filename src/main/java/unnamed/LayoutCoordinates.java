/*
 * Describes a laid-out node's size, parent and attachment. It converts long positions between this
 * node and another node, its root, the window and the screen, and also gives matrix and bounds
 * forms of these transforms.
 */
package unnamed;

public interface LayoutCoordinates {
    boolean isAttached();

    void transformToScreen(float[] matrix);

    long positionFrom(LayoutCoordinates source, long position);

    void transformFrom(LayoutCoordinates source, float[] matrix);

    Bounds boundsOf(LayoutCoordinates source, boolean clipBounds);

    long getSize();

    long fromScreen(long position);

    long toWindow(long position);

    long fromWindow(long position);

    long toRoot(long position);

    LayoutCoordinates getParent();

    long offsetFrom(LayoutCoordinates source, long position);

    long toScreen(long position);
}
