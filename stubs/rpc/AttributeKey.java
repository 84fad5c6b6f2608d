// Stand-in for an RPC attribute key: keys compare by identity; the name is for printing.
package rpc;

public final class AttributeKey {
    private final String name;

    public AttributeKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
