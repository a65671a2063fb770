package unnamed;

/** A local form of Compose's ColorFilter: it holds a platform colour filter. */
public class ColorFilterHolder extends androidx.compose.ui.graphics.ColorFilter {
    public ColorFilterHolder(android.graphics.ColorFilter filter) {
        super(filter);
    }
}
