package unnamed;

/** The scope a ContentRenderer renders an item in (as Compose's LazyItemScope). */
public interface ItemScope {
}
