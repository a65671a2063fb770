package unnamed;

import android.graphics.Paint;
import android.graphics.Shader;

/** A local form of Compose's AndroidPaint: a platform paint and the shader last set on it. */
public final class PaintWrapper {
    public final Paint paint;
    public Shader shader;

    public PaintWrapper(Paint paint) {
        this.paint = paint;
    }

    public void setColor(long color) {
        paint.setColor(ColorConversions.toArgb(color));
    }

    public void setShader(Shader shader) {
        this.shader = shader;
        paint.setShader(shader);
    }

    public void setAlpha(float alpha) {
        // Half rounds to even, as Compose's paint does.
        paint.setAlpha((int) Math.rint(alpha * 255f));
    }
}
