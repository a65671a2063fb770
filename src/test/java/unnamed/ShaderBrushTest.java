/*
 * Checks that ShaderBrush creates a shader only when the size changes and keeps the same holder
 * across sizes. It also checks that the paint becomes opaque black with the requested alpha, and
 * that an empty size drops the shader.
 */
package unnamed;

import static org.junit.Assert.*;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShaderBrushTest {
    private static long size(float w, float h) {
        // Packs the width's float bits into the high 32 bits and the height's into the low 32, the
        // packed size that applyTo takes.
        return (long) Float.floatToIntBits(w) << 32 | Float.floatToIntBits(h);
    }

    @Test
    public void buildsShaderOncePerSizeAndClearsOnEmpty() {
        int[] made = {0};
        ShaderBrush brush = new ShaderBrush() {
            public Shader createShader(long size) {
                made[0]++;
                return new LinearGradient(0, 0, 1, 1, 0, -1, Shader.TileMode.CLAMP);
            }
        };
        Paint paint = new Paint();
        paint.setColor(0xFFFF0000);
        PaintWrapper target = new PaintWrapper(paint);
        brush.applyTo(0.3f, size(10, 5), target);
        ShaderHolder holder = brush.shader;
        // Applying the same size twice runs createShader only once. Alpha 0.3 becomes 76 of 255,
        // with the color otherwise opaque black.
        brush.applyTo(0.3f, size(10, 5), target);
        assertEquals(1, made[0]);
        assertEquals(0xFF000000, paint.getColor());
        assertEquals(76, paint.getAlpha());
        // A new size builds a second shader but reuses the holder object. A zero width clears the
        // shader on both the brush and the paint.
        brush.applyTo(1f, size(4, 4), target);
        assertEquals(2, made[0]);
        assertSame(holder, brush.shader);
        brush.applyTo(1f, size(0, 4), target);
        assertNull(brush.shader);
        assertNull(paint.getShader());
    }
}
