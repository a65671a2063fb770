package unnamed;

import android.os.Bundle;
import androidx.core.os.BundleKt;
import kotlin.Pair;

/** Shared values and helpers: the default insets, blend mode names, and bundles made of pairs. */
public final class SharedHelpers {
    /** WindowInsets(): no insets on any side. */
    public static final InsetsValue DEFAULT_INSETS = new InsetsValue(0, 0, 0, 0);

    private static final String[] BLEND_MODE_NAMES = {"Clear", "Src", "Dst", "SrcOver", "DstOver", "SrcIn", "DstIn",
        "SrcOut", "DstOut", "SrcAtop", "DstAtop", "Xor", "Plus", "Modulate", "Screen", "Overlay", "Darken", "Lighten",
        "ColorDodge", "ColorBurn", "HardLight", "Softlight", "Difference", "Exclusion", "Multiply", "Hue", "Saturation",
        "Color", "Luminosity"};

    /** Compose's BlendMode.toString: the mode's name, by its number. */
    public static String blendModeName(int mode) {
        return mode >= 0 && mode < BLEND_MODE_NAMES.length ? BLEND_MODE_NAMES[mode] : "Unknown";
    }

    /** core-ktx's bundleOf: a Bundle holding each pair's second under its first. */
    public static Bundle createBundle(ValuePair[] pairs) {
        Pair[] entries = new Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            entries[i] = new Pair(pairs[i].first, pairs[i].second);
        }
        return BundleKt.bundleOf(entries);
    }
}
