// Stand-in for a pooled key of the grouped linked map: offer() gives it back to its pool.
package pool;

public interface Poolable {
    void offer();
}
