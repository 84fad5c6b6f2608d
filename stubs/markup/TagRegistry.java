// Stand-in for the markup tag-handler registry: handlers by tag name; find gives null for a tag without one.
package markup;

import java.util.HashMap;
import java.util.Map;

public final class TagRegistry {
    public final Map<String, TagHandler> handlers = new HashMap<>();

    public TagHandler find(String name) {
        return handlers.get(name);
    }
}
