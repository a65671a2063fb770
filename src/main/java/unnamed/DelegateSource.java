package unnamed;

/** Gives the DualValueSource that is current now (a Function0). */
public interface DelegateSource {
    DualValueSource current();
}
