package unnamed;

/** A local form of intObjectMapOf(): an empty int-keyed map. */
public final class EmptyMaps {
    public static final IntObjectMap EMPTY = new IntObjectMap();
}
