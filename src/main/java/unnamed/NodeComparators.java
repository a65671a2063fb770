package unnamed;

import java.util.Comparator;

/** The sorter's comparators: nodes by bounds, left to right (ltr) or right to left (rtl), and rows top to bottom (byRows). */
public final class NodeComparators {
    public static final Comparator<AccessibilityNode> ltr = (a, b) -> {
        BoundsRect ab = a.bounds(), bb = b.bounds();
        int r = Float.compare(ab.left, bb.left);
        if (r == 0) r = Float.compare(ab.top, bb.top);
        if (r == 0) r = Float.compare(ab.bottom, bb.bottom);
        return r != 0 ? r : Float.compare(ab.right, bb.right);
    };

    public static final Comparator<AccessibilityNode> rtl = (a, b) -> {
        BoundsRect ab = a.bounds(), bb = b.bounds();
        int r = Float.compare(bb.right, ab.right);
        if (r == 0) r = Float.compare(ab.top, bb.top);
        if (r == 0) r = Float.compare(ab.bottom, bb.bottom);
        return r != 0 ? r : Float.compare(bb.left, ab.left);
    };

    /** Rows are (band, nodes) pairs: by the band's top, then its bottom. */
    public static final Comparator<PairValue> byRows = (a, b) -> {
        BoundsRect ab = (BoundsRect) a.first, bb = (BoundsRect) b.first;
        int r = Float.compare(ab.top, bb.top);
        return r != 0 ? r : Float.compare(ab.bottom, bb.bottom);
    };
}
