package com.google.common.graph;

import com.google.common.base.Function;

public final class e_2 implements Function {
    public final int a;
    public final Object c;
    public final Object b;

    public e_2(Object graph, Object node, int kind) {
        this.a = kind;
        this.c = graph;
        this.b = node;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object input) {
        // The kind from the constructor picks the builder: 0 uses ImmutableNetwork, any other
        // value ImmutableValueGraph.
        switch (this.a) {
            case 0:
                return ((Network) this.c).incidentNodes(input).adjacentNode(this.b);
            default:
                return ((ValueGraph) this.c).edgeValueOrDefault(this.b, input, null);
        }
    }
}
