// Stand-in for Markwon's HtmlTagImpl with its BlockImpl: a tag's name and end (NO_END while open); a block may have children.
package io.noties.markwon.html;

import java.util.ArrayList;

public abstract class HtmlTagImpl implements HtmlTag {
    public final String name;
    public int end;

    HtmlTagImpl(String name, int end) {
        this.name = name;
        this.end = end;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public boolean isClosed() {
        return end > NO_END;
    }

    public static final class BlockImpl extends HtmlTagImpl {
        public final ArrayList<BlockImpl> children;

        public BlockImpl(String name, int end, ArrayList<BlockImpl> children) {
            super(name, end);
            this.children = children;
        }
    }
}
