// Stand-in for a suspend function's state-machine base: keeps the continuation to complete; subclasses run their next step in invokeSuspend.
package continuations;

import coroutines.Continuation;

public abstract class BaseContinuation implements Continuation {
    public final Continuation completion;

    protected BaseContinuation(Continuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);
}
