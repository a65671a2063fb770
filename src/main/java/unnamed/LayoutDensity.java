package unnamed;

/** The build's name for Compose's Density (a caller's screen density). */
public interface LayoutDensity {
}
