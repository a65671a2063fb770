package unnamed;

/** A callback told when something becomes empty. */
public interface Callback {
    void onEmpty();
}
