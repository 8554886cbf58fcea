package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static, synchronized routing of log calls by tag and by the caller's class name.
 */
public final class LogDispatcher {
    private static final Set<String> ignoredTags = new HashSet<>();
    private static final List<String> excludedPrefixes = new ArrayList<>();
    private static Logger3 defaultLogger = new DefaultLogger();
    private static final Map<String, Logger3> loggersByPrefix = new HashMap<>();
    private static final List<String> loggerPrefixes = new ArrayList<>();

    static synchronized Logger3 getLogger() {
        if (!loggerPrefixes.isEmpty()) {
            final String caller = CallerTracer.getCallerClassName();

            // Walks prefixes from the most recently added, so a later registration wins when
            // several prefixes match the caller. With none matching, the default logger is used.
            for (int i = loggerPrefixes.size() - 1; i >= 0; i--) {
                final String prefix = loggerPrefixes.get(i);

                if (caller.startsWith(prefix)) {
                    return loggersByPrefix.get(prefix);
                }
            }
        }

        return defaultLogger;
    }

    /**
     * Return true if the current caller class should be excluded
     *
     * @return true if the current caller class should be excluded
     */
    public static boolean isExcludedClass() {
        String caller = CallerTracer.getCallerClassName();
        for (int i = 0; i < excludedPrefixes.size(); i++) {
            if (caller.startsWith(excludedPrefixes.get(i))) {
                return true;
            }
        }
        return false;
    }


    /**
     * Forwards the given arguments to the given listeners, unless the tag or the caller class is filtered out.
     *
     * @param priority the log priority.
     * @param tag      a custom tag that identifies the log source - block.
     * @param message  a custom message that will be forwarded to listeners.
     */
    static synchronized void logToListeners(int priority,
                                            String tag,
                                            String message,
                                            Throwable throwable,
                                            List<? extends LogListener> listeners) {
        // The tag is checked first, and the caller lookup is skipped when no prefixes are
        // excluded. A null or empty listener list makes this a no-op.
        if (!ignoredTags.isEmpty() && ignoredTags.contains(tag)) {
            return;
        }
        if (!excludedPrefixes.isEmpty() && isExcludedClass()) {
            return;
        }

        if (listeners != null && !listeners.isEmpty()) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).log(priority, tag, message, throwable);
            }
        }
    }


}
