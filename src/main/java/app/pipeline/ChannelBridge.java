/*
 * Merges Scope and Transformer into one type and adds no members.
 */
package app.pipeline;

import coroutinecore.Scope;

public interface ChannelBridge extends Scope, Transformer {
}
