package unnamed;

/** The content a ContentRenderer renders an item into (a composable lambda). */
public interface ItemContent {
}
