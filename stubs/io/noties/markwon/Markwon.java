// Stand-in for Markwon, the markdown renderer, with its Builder (collects the plugins and builds the renderer): setMarkdown(view, text) sets the text as given (no markup is interpreted; the plugins are only kept, and the context is not needed).
package io.noties.markwon;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Markwon {
    public final List<MarkwonPlugin> plugins;

    Markwon(List<MarkwonPlugin> plugins) {
        this.plugins = new ArrayList<>(plugins);
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public void setMarkdown(TextView textView, String markdown) {
        // The raw text is set here, unlike Markwon, which parses the markdown and renders it with
        // the plugins' spans.
        textView.setText(markdown);
    }

    public static class Builder {
        private final List<MarkwonPlugin> plugins = new ArrayList<>();

        public Builder usePlugin(MarkwonPlugin plugin) {
            plugins.add(plugin);
            return this;
        }

        public Markwon build() {
            return new Markwon(plugins);
        }
    }
}
