/*
 * A coroutine context element that handles exceptions, found in a context through the single KEY.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

import kotlin.coroutines.CoroutineContext;

public interface ExceptionHandler extends CoroutineContext.Element {

    /**
     * Every handler shares this one key, so a context holds at most one handler under it.
     */
    ExceptionHandlerKey KEY = ExceptionHandlerKey.INSTANCE;

    /**
     * The private constructor leaves INSTANCE as the only key object.
     */
    final class ExceptionHandlerKey implements CoroutineContext.Key<ExceptionHandler> {
        static final ExceptionHandlerKey INSTANCE = new ExceptionHandlerKey();

        private ExceptionHandlerKey() {

        }
    }

    void handleCoroutineException(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException;
}
