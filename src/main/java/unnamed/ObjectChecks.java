package unnamed;

/** Another name for Checks (Intrinsics.areEqual). */
public final class ObjectChecks extends Checks {
}
