// Stand-in for the flow helper a suspend function re-enters through: which function it calls can't be read from the caller, so it runs nothing and gives no value (null).
package flowsupport;

import kotlin.coroutines.Continuation;

public final class FlowSupport {
    public static Object invoke(Object receiver, Object value, Continuation continuation) {
        return null;
    }
}
