// Stand-in for the markdown/LaTeX renderer's builder: collects the plugins and builds the renderer (a plain one: the plugins are kept but not applied, and the context is not needed).
package markup;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import render.TextRenderer;

public class Builder {
    private final List<Object> plugins = new ArrayList<>();

    public Builder(Context context) {
    }

    public Builder addPlugin(Object plugin) {
        plugins.add(plugin);
        return this;
    }

    public TextRenderer build() {
        return new TextRenderer(plugins);
    }
}
