// Stand-in for the markdown/LaTeX renderer: render(view, text) sets the text as given (no markup is interpreted; the plugins are only kept).
package render;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TextRenderer {
    public final List<Object> plugins;

    public TextRenderer(List<Object> plugins) {
        this.plugins = new ArrayList<>(plugins);
    }

    public void render(TextView view, String text) {
        view.setText(text);
    }
}
