/*
 * Checks two span variants: variant 0 shifts the baseline by the factor times the paint's ascent,
 * and variant 1 sets the text skew to its factor.
 */
package unnamed;

import static org.junit.Assert.*;

import android.text.TextPaint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScaledTextSpanTest {
    @Test
    public void variantZeroShiftsBaselineOthersAddSkew() {
        TextPaint paint = new TextPaint() {
            @Override public float ascent() { return -20f; }
        };
        new ScaledTextSpan(0.56f, 0).updateDrawState(paint);
        // 0.56 × −20 = −11.2, stored as the int −11.
        assertEquals(-11, paint.baselineShift);
        new ScaledTextSpan(-0.25f, 1).updateMeasureState(paint);
        assertEquals(-0.25f, paint.getTextSkewX(), 0f);
    }
}
