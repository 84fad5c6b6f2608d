// Stand-in for a library component marker: the implementer overrides nothing, so it declares nothing.
package components;

public interface Component {
}
