// Stand-in for a library failure-listener marker: the implementer overrides nothing, so it declares nothing.
package manager;

public interface FailureListener {
}
