package app.pipeline;

import continuations.BaseContinuation;
import coroutines.Continuation;
import flowsupport.FlowSupport;
import frames.CallerFrame;

public final class SuspendingContinuation extends BaseContinuation {
    public CallerFrame owner;
    public Object result;
    public int state;

    public SuspendingContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the low bits. The result is stored before re-entering the
        // flow.
        this.state |= Integer.MIN_VALUE;
        return FlowSupport.invoke(null, null, this);
    }
}
