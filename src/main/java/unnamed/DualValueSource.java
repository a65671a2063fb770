package unnamed;

/** Something that gives a primary and a secondary value. */
public interface DualValueSource {
    Object getPrimary();

    Object getSecondary();
}
