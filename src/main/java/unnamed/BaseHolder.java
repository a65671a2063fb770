package unnamed;

/** A base class with no members; DefaultsHolder takes all it does from here. */
public class BaseHolder {
}
