/*
 * A continuation frame that stores the value it is resumed with, flags its state and then
 * re-enters FlowSupport.invoke with itself.
 */
package app.pipeline;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import flowsupport.FlowSupport;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

public final class SuspendingContinuation extends ContinuationImpl {
    public CoroutineStackFrame owner;
    public Object result;
    public int state;

    public SuspendingContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets the sign bit and keeps the lower state bits.
        this.state |= Integer.MIN_VALUE;
        return FlowSupport.invoke(null, null, this);
    }
}
