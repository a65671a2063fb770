package unnamed;

/** Gives the DualValueSource that is current now (a Function0 in the build). */
public interface DelegateSource {
    DualValueSource current();
}
