package unnamed;

/** A local form of SavedStateRegistry: the place where providers register under a key. */
public interface StateProviderRegistry {
    void registerProvider(String key, StateBundleProvider provider);
}
