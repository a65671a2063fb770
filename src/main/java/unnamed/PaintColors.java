package unnamed;

import android.graphics.Paint;
import androidx.compose.ui.graphics.ColorKt;

/** A local form of Compose's Paint.getNativeColor: a platform paint's colour as a Compose colour. */
public final class PaintColors {
    public static final PaintColors INSTANCE = new PaintColors();

    public long colorOf(Paint paint) {
        return ColorKt.Color(paint.getColor());
    }
}
