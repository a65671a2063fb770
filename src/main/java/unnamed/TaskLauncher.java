package unnamed;

/** Another name for SharedHelpers.launch. */
public final class TaskLauncher extends SharedHelpers {
}
