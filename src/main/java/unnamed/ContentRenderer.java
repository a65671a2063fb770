/*
 * A callback that renders one item in an ItemScope, given its ItemContent and an int of flags.
 */
package unnamed;

public interface ContentRenderer {
    void render(Object item, ItemScope scope, ItemContent content, int flags);
}
