/*
 * Finds main-dispatcher providers once, in the static initializer, and keeps the dispatcher made
 * by the provider with the highest load priority. When no provider is found, no dispatcher can be
 * created, or loading throws, a placeholder from createMissingDispatcher is stored instead. The
 * result is the public static mainDispatcher.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

public final class MainDispatcherResolver {

    public static final MainDispatcherResolver INSTANCE = new MainDispatcherResolver();

    /**
     * Defaults to true. It is declared above the static block, so it is already read when the
     * block runs.
     */
    private static final boolean fastServiceLoader = SystemPropertyReader.readBoolean("kotlinx.coroutines.fast.service.loader", true);

    public static final MainDispatcher mainDispatcher;

    private MainDispatcherResolver() {
    }

    private final MainDispatcher loadMainDispatcher() {
        MainDispatcher service;
        try {
            // The fast path asks DirectServiceLoader. Otherwise java.util.ServiceLoader is used
            // with the provider interface's own class loader.
            List list = fastServiceLoader ?
                    DirectServiceLoader.INSTANCE.loadMainDispatcherProviders() :
                    kotlin.sequences.d.s(kotlin.sequences.d.c(ServiceLoader.load(MainDispatcherProvider.class, MainDispatcherProvider.class.getClassLoader()).iterator()));
            // pick the provider with the highest load priority
            Iterator it = list.iterator();
            Object best;
            if (!it.hasNext()) {
                best = null;
            } else {
                best = it.next();
                // Priorities are compared only when there is more than one provider. The strict <
                // keeps the earliest provider on a tie, so priorities 1, 2, 2 pick the first 2.
                if (it.hasNext()) {
                    int maxPriority = ((MainDispatcherProvider) best).getLoadPriority();
                    do {
                        Object next = it.next();
                        int priority = ((MainDispatcherProvider) next).getLoadPriority();
                        if (maxPriority < priority) {
                            best = next;
                            maxPriority = priority;
                        }
                    } while (it.hasNext());
                }
            }
            MainDispatcherProvider provider = (MainDispatcherProvider) best;
            if (provider != null) {
                // The whole list is passed along, not just the winner. A null result falls through
                // to the placeholder.
                service = MainDispatcherUtils.tryCreateDispatcher(provider, list);
                if (service != null) {
                    return service;
                }
            }
            service = MainDispatcherUtils.createMissingDispatcher(null, null, 3, null);
        } catch (Throwable th) {
            service = MainDispatcherUtils.createMissingDispatcher(th, null, 2, null);
        }
        return service;
    }

    static {
        MainDispatcherResolver mainDispatcherResolver = INSTANCE;
        mainDispatcher = mainDispatcherResolver.loadMainDispatcher();
    }
}
