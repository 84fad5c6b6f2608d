/*
 * An abstract coroutine base that also acts as a channel bridge and transformer. Subclasses supply
 * throwable handling and item dispatch.
 */
package app.pipeline;

import app.callbacks.QuizItem;
import coroutinecore.CoroutineBase;

public abstract class AbstractSuspendHandler extends CoroutineBase implements ChannelBridge, Transformer {
    public abstract boolean handleThrowable(Throwable th);
    protected AbstractSuspendHandler() {
        super(null, false);
    }
    public abstract void dispatch(QuizItem resource);
}
