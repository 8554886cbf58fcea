/*
 * Turns an Executor into a coroutine dispatcher. A DispatcherExecutor with a non-null dispatcher
 * hands back that same dispatcher. Any other executor, or one whose dispatcher is null, is wrapped
 * in a new g.
 */
package unnamed;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.g;

public final class ExecutorsKt2 {
  public static final CoroutineDispatcher asCoroutineDispatcher(Executor executor) {
    DispatcherExecutor dispatcherExecutor = (DispatcherExecutor) ((executor instanceof DispatcherExecutor) ? executor : null);
    CoroutineDispatcher coroutineDispatcher = null;
    if (dispatcherExecutor != null && (coroutineDispatcher = dispatcherExecutor.dispatcher) != null) {
      return coroutineDispatcher;
    }
    coroutineDispatcher = new g(executor);
    return coroutineDispatcher;
  }
}
