// Stand-in for Markwon's MarkwonVisitor, the builder a tag handler writes into: only passed through to handlers here.
package io.noties.markwon;

public interface MarkwonVisitor {
}
