// Stand-in for an HTTP headers builder (also named rpcinternal.HeaderBuilder): names and values in one flat list, name first.
package net;

import java.util.ArrayList;

public final class HeadersBuilder {
    public final ArrayList<String> entries = new ArrayList<>();
}
