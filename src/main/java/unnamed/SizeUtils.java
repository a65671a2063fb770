package unnamed;

/** A local form of Compose's Size checks on a packed size: width in the high 32 bits, height in the low. */
public final class SizeUtils {
    public static boolean sameSize(long first, long second) {
        return first == second;
    }

    public static boolean isEmpty(long size) {
        return Float.intBitsToFloat((int) (size >>> 32)) <= 0f || Float.intBitsToFloat((int) size) <= 0f;
    }
}
