// Stand-in for a coroutine base class: keeps its parent context and whether it starts active.
package coroutinecore;

public abstract class CoroutineBase {
    public final Object parentContext;
    public final boolean active;

    protected CoroutineBase(Object parentContext, boolean active) {
        this.parentContext = parentContext;
        this.active = active;
    }
}
