/*
 * Abstract brush that builds a Shader for a size through createShader and caches it alongside that
 * size, rebuilding only when the size changes. applyTo then puts the cached shader, the base color
 * and the alpha onto a PaintWrapper.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Shader;

import kotlin.jvm.internal.Intrinsics;

public abstract class ShaderBrush extends BrushBase {
    public ShaderHolder shader;
    /**
     * Size the cached shader was built for. It is set back to this starting constant whenever the
     * size is empty.
     */
    public long cachedSize = 9205357640488583168L;

    public abstract Shader createShader(long size);

    @Override
    public final void applyTo(float alpha, long size, PaintWrapper target) {
        Paint paint = target.paint;
        ShaderHolder shaderState = this.shader;
        // An empty size drops the shader, so the paint ends up with none. Otherwise the existing
        // holder is reused and only its shader is replaced.
        if (shaderState == null || !SizeUtils.sameSize(this.cachedSize, size)) {
            if (SizeUtils.isEmpty(size)) {
                this.shader = null;
                this.cachedSize = 9205357640488583168L;
                shaderState = null;
            } else {
                shaderState = this.shader;
                if (shaderState == null) {
                    shaderState = new ShaderHolder(0);
                    this.shader = shaderState;
                }
                shaderState.value = createShader(size);
                this.shader = shaderState;
                this.cachedSize = size;
            }
        }
        long color = PaintColors.INSTANCE.colorOf(paint);
        long baseColor = Colors.baseColor;
        // Color and shader are written only when they differ from what the paint already holds.
        if (!Colors.same(color, baseColor)) {
            target.setColor(baseColor);
        }
        if (!Intrinsics.areEqual(target.shader, shaderState != null ? (Shader) shaderState.value : null)) {
            target.setShader(shaderState != null ? (Shader) shaderState.value : null);
        }
        // Paint alpha runs from 0 to 255 and is divided by 255 to compare. For example, 255 gives
        // 1.0, so alpha 1.0 needs no write.
        if (paint.getAlpha() / 255.0f == alpha) {
            return;
        }
        target.setAlpha(alpha);
    }
}
