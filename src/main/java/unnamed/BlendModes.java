package unnamed;

import android.graphics.BlendMode;

/** A local form of Compose's toAndroidBlendMode: Compose numbers its blend modes in the platform enum's order. */
public final class BlendModes {
    public static BlendMode toPlatformBlendMode(int mode) {
        BlendMode[] modes = BlendMode.values();
        return mode >= 0 && mode < modes.length ? modes[mode] : BlendMode.SRC_OVER;
    }
}
