package unnamed;

/** Another name for Checks (Intrinsics.areEqual). */
public final class CommonUtils extends Checks {
}
