/*
 * Picks, once at class load, the object that getDelayImpl returns. It is kotlinx.coroutines.b.g
 * unless a system property turns on the main-dispatcher path.
 */
package unnamed;

public final class MainDispatcherLoader {

    /**
     * Defaults to false when the property is not set.
     */
    private static final boolean delayEnabled = SystemPropertyReader.readBoolean("kotlinx.coroutines.main.delay", false);

    private static final kotlinx.coroutines.c delayImpl = createDelayImpl();

    public static final kotlinx.coroutines.c getDelayImpl() {
        return delayImpl;
    }

    private static final kotlinx.coroutines.c createDelayImpl() {
        if (!delayEnabled) {
            return kotlinx.coroutines.b.g;
        }
        MainDispatcher dispatcher = Dispatchers.c();
        // The dispatcher is used only when it is not the missing placeholder and is an instance of
        // kotlinx.coroutines.c. Otherwise the same fallback as the disabled case is used.
        return !MainDispatcherUtils.isMissing(dispatcher) && (dispatcher instanceof kotlinx.coroutines.c) ? (kotlinx.coroutines.c) dispatcher : kotlinx.coroutines.b.g;
    }
}
