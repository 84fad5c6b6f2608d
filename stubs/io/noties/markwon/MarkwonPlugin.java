// Stand-in for Markwon's MarkwonPlugin: what the builder takes; the plain renderer calls none of its hooks.
package io.noties.markwon;

public interface MarkwonPlugin {
}
