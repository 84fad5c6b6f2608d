// Stand-in for a coroutine's caller stack frame: only held as a field type; nothing reads it.
package frames;

public interface CallerFrame {
}
