// Stand-in for a renderer plugin that the response screen adds first: which one can't be read from the code, and the plain renderer applies none.
package assets;

import io.noties.markwon.MarkwonPlugin;

public class ResourcePlugin implements MarkwonPlugin {
}
