// Stand-in for Markwon's HtmlTag: a parsed HTML tag, with its name; it is closed once its end is known.
package io.noties.markwon.html;

public interface HtmlTag {
    int NO_END = -1;

    String name();

    boolean isClosed();
}
