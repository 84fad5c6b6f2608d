// Stand-in for the RPC tracing facade: tracing is off here, so begin() records nothing and impl is a plain object.
package tracing;

public final class Trace {
    public static final Object impl = new Object();

    public static void begin() {
    }
}
