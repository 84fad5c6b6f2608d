// Stand-in for the markup renderer a tag handler writes into: only passed through to handlers here.
package render;

public interface Renderer {
}
