package unnamed;

/** An empty holder the delegate makes for later values; the fragment uses no member of it. */
public final class ValueHolder {
}
