/*
 * Declares a plain form and a continuation-taking form of converting one object.
 */
package app.pipeline;

import kotlin.coroutines.Continuation;

public interface Transformer {
    Object transform(Object object);
    Object transformAsync(Object object, Continuation _continuation);
}
