/*
 * A span with two effects chosen by variant. Variant 0 moves the baseline by factor times the font
 * ascent; any other variant adds factor to the horizontal skew. Both effects are applied the same
 * way when measuring and when drawing, so the laid-out size matches what is painted.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class ScaledTextSpan extends MetricAffectingSpan {
    public final int variant;
    public final float factor;

    public ScaledTextSpan(float factor, int variant) {
        super();
        this.variant = variant;
        this.factor = factor;
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        switch (this.variant) {
            case 0:
                // ascent() is negative, so a positive factor raises the text. With ascent -20 and
                // factor 0.33, the product is -6.6 and ceil gives -6, rounding toward zero. The
                // shift is added to any existing one, so nested spans stack.
                textPaint.baselineShift += (int) (float) Math.ceil(textPaint.ascent() * this.factor);
                return;
            default:
                textPaint.setTextSkewX(textPaint.getTextSkewX() + this.factor);
                return;
        }
    }

    @Override // android.text.style.MetricAffectingSpan
    public final void updateMeasureState(TextPaint textPaint) {
        switch (this.variant) {
            case 0:
                textPaint.baselineShift += (int) (float) Math.ceil(textPaint.ascent() * this.factor);
                return;
            default:
                textPaint.setTextSkewX(textPaint.getTextSkewX() + this.factor);
                return;
        }
    }
}
