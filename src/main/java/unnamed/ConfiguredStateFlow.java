/*
 * Thread context element that can copy itself and derive a context.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface ConfiguredStateFlow<S> extends ThreadContextElement<S> {
    ConfiguredStateFlow<S> copy();

    CoroutineContext getElement(CoroutineContext.Element element);
}
