/*
 * Guava Function mapping each input to a value read from one fixed graph relative to one fixed
 * node.
 */
package com.google.common.graph;

import com.google.common.base.Function;

public final class AdjacencyFunction implements Function {
    public final int kind;
    public final Object graph;
    public final Object node;

    public AdjacencyFunction(Object graph, Object node, int kind) {
        this.kind = kind;
        this.graph = graph;
        this.node = node;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object input) {
        // The kind from the constructor picks the builder: 0 uses ImmutableNetwork, any other
        // value ImmutableValueGraph.
        switch (this.kind) {
            case 0:
                // Here the input is an edge: its endpoint pair gives the node at the far end from
                // node.
                return ((Network) this.graph).incidentNodes(input).adjacentNode(this.node);
            default:
                // Here the input is a neighbouring node, and the result is the edge value from
                // node to it, or null when they aren't connected.
                return ((ValueGraph) this.graph).edgeValueOrDefault(this.node, input, null);
        }
    }
}
