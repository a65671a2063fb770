/*
 * Pairs a long color with a blend-mode int. The constructor builds the platform
 * BlendModeColorFilter from them once and hands it to ColorFilterHolder. Equality compares the
 * colors through Colors.sameColor and the modes by value. The hash mixes the two with a multiplier
 * of 31.
 */
package unnamed;

import android.graphics.BlendModeColorFilter;

public final class BlendModeColor extends ColorFilterHolder {
    public final long color;
    public final int blendMode;

    public BlendModeColor(int blendMode, long color) {
        // The conversion to an ARGB int and to a platform BlendMode happens inside the super call,
        // because that call must come first. The raw values are kept afterwards for equals,
        // hashCode and toString.
        super(new BlendModeColorFilter(ColorConversions.toArgb(color), BlendModes.toPlatformBlendMode(blendMode)));
        this.color = color;
        this.blendMode = blendMode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BlendModeColor)) {
            return false;
        }
        BlendModeColor blendModeColor = (BlendModeColor) obj;
        if (!Colors.sameColor(this.color, blendModeColor.color)) {
            return false;
        }
        return this.blendMode == blendModeColor.blendMode;
    }

    @Override
    public final int hashCode() {
        return (Long.hashCode(this.color) * 31) + Integer.hashCode(this.blendMode);
    }

    @Override
    public final String toString() {
        return "BlendModeColorFilter(color=" + Colors.describe(this.color) + ", blendMode=" + SharedHelpers.blendModeName(this.blendMode) + ")";
    }
}
