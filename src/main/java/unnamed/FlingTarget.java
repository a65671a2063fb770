package unnamed;

/** A local form of Placeable.PlacementScope: gives a ruler line's current value, or defaultValue where it has none. */
public interface FlingTarget {
    float current(FlingEntry line, float defaultValue);
}
