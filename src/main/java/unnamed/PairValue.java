package unnamed;

/** Another name for ValuePair. */
public final class PairValue extends ValuePair {
    public PairValue(Object first, Object second) {
        super(first, second);
    }
}
