/*
 * Checks that a Compose blend-mode color filter converts to a platform BlendModeColorFilter, that
 * equality needs both the mode and the color to match, and its text form.
 */
package unnamed;

import static org.junit.Assert.*;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import androidx.compose.ui.graphics.AndroidColorFilter_androidKt;
import androidx.compose.ui.graphics.ColorKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlendModeColorTest {
    @Test
    public void filtersComparesAndNamesByColorAndMode() {
        // Color packs the ARGB int into the long Compose color value that the filter holds.
        long red = ColorKt.Color(0xFFFF0000);
        BlendModeColor filter = new BlendModeColor(3, red);
        // The conversion creates a platform filter, hence the Robolectric runner. Mode 3 comes
        // back as SRC_OVER and the color as the same ARGB int.
        BlendModeColorFilter platform = (BlendModeColorFilter) AndroidColorFilter_androidKt.asAndroidColorFilter(filter);
        assertEquals(0xFFFF0000, platform.getColor());
        assertEquals(BlendMode.SRC_OVER, platform.getMode());
        assertEquals(filter, new BlendModeColor(3, red));
        assertNotEquals(filter, new BlendModeColor(4, red));
        assertNotEquals(filter, new BlendModeColor(3, ColorKt.Color(0xFF0000FF)));
        // The color prints as float components followed by its color space name, and the mode
        // prints by its Compose name.
        assertEquals("BlendModeColorFilter(color=Color(1.0, 0.0, 0.0, 1.0, sRGB IEC61966-2.1), blendMode=SrcOver)",
                filter.toString());
    }
}
