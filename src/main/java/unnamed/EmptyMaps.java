package unnamed;

/** The build's name for intObjectMapOf(): an empty int-keyed map. */
public final class EmptyMaps {
    public static final IntObjectMap EMPTY = new IntObjectMap();
}
