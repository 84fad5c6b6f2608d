// Stand-in for a renderer plugin without settings that the response screen adds: which one can't be read from the code, and the plain renderer applies none.
package text;

import io.noties.markwon.MarkwonPlugin;

public class TextPlugin implements MarkwonPlugin {
}
