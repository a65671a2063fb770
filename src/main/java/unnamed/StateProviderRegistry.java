package unnamed;

/** The build's name for SavedStateRegistry: the place where providers register under a key. */
public interface StateProviderRegistry {
    void registerProvider(String key, StateBundleProvider provider);
}
