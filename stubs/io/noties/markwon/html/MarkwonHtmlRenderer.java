// Stand-in for Markwon's MarkwonHtmlRenderer: tag handlers by tag name; tagHandler gives null for a tag without one.
package io.noties.markwon.html;

import java.util.HashMap;
import java.util.Map;

public class MarkwonHtmlRenderer {
    public final Map<String, TagHandler> handlers = new HashMap<>();

    public TagHandler tagHandler(String tagName) {
        return handlers.get(tagName);
    }
}
