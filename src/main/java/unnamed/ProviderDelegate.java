/*
 * Reads the primary and secondary values afresh from the source's current object on each call and
 * caches neither. It also owns a state initialised to a packed zero and a new ValueHolder.
 */
package unnamed;

public final class ProviderDelegate implements DualValueSource {
    public final DelegateSource source;
    public final ObservableState state;
    public final ValueHolder holder;

    public ProviderDelegate(DelegateSource delegateSource) {
        this.source = delegateSource;
        this.state = StateFactory.createState(new PackedValue(0L));
        long[] sharedValues = LongTables.VALUES;
        this.holder = new ValueHolder();
    }

    @Override
    public final Object getPrimary() {
        return this.source.current().getPrimary();
    }

    @Override
    public final Object getSecondary() {
        return this.source.current().getSecondary();
    }
}
