// Stand-in for a parsed markup node: a tag has a name and may have children; a text node has no name.
package markup;

import java.util.ArrayList;

public final class Node {
    public final String name;
    public final ArrayList<Node> children;

    public Node(String name, ArrayList<Node> children) {
        this.name = name;
        this.children = children;
    }

    public boolean isTag() {
        return name != null;
    }
}
