package unnamed;

/** A local form of Compose's layout Ruler: a line whose value a placement scope gives; calc, when set, derives it. */
public class FlingEntry {
    public final Object calc;

    public FlingEntry(Object calc) {
        this.calc = calc;
    }
}
