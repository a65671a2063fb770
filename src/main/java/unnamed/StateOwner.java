package unnamed;

/** What runStep runs for; its state machine keeps it across the suspension. */
public interface StateOwner {
}
