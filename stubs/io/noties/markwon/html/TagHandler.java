// Stand-in for Markwon's HTML TagHandler: renders one tag (and its children as it chooses).
package io.noties.markwon.html;

import io.noties.markwon.MarkwonVisitor;

public interface TagHandler {
    void handle(MarkwonVisitor visitor, MarkwonHtmlRenderer renderer, HtmlTag tag);
}
