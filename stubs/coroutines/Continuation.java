// Stand-in for a coroutine continuation: only passed along here; no member of it is called.
package coroutines;

public interface Continuation {
}
