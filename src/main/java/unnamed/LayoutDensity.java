package unnamed;

/** A local form of Compose's Density (a caller's screen density). */
public interface LayoutDensity {
}
