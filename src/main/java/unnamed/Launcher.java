package unnamed;

/** Another name for SharedHelpers.launch. */
public final class Launcher extends SharedHelpers {
}
