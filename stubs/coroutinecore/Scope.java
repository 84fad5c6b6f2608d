// Stand-in for a coroutine scope marker: its implementers add nothing from it.
package coroutinecore;

public interface Scope {
}
