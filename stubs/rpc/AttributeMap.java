// Stand-in for RPC attributes: an identity map from attribute key to value, kept as given.
package rpc;

import java.util.IdentityHashMap;
import java.util.Map;

public final class AttributeMap {
    public final Map entries;

    public AttributeMap(IdentityHashMap entries) {
        this.entries = entries;
    }
}
