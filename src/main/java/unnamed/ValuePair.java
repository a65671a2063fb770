package unnamed;

/** A local form of kotlin.Pair: a value with a first and a second part. */
public class ValuePair {
    public final Object first;
    public final Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
