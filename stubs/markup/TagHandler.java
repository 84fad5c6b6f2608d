// Stand-in for a markup tag handler: renders one tag node (and its children as it chooses).
package markup;

import render.Renderer;

public interface TagHandler {
    void handle(Renderer renderer, TagRegistry registry, Node node);
}
