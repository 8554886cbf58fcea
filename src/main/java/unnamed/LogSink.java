/*
 * Logging interface with a stdout implementation and a factory that picks between the sink held in
 * a5.b().a and a new console logger, depending on a5.a().
 */
package unnamed;

import java.util.logging.Level;

public interface LogSink {
    void log(Level level, String str);

    void log(Level level, String str, Throwable th);

    public static class ConsoleLogger implements LogSink {

        @Override
        public void log(Level level, String message) {
            // Prints e.g. "[WARNING] disk low", using the level's string form.
            System.out.println("[" + level + "] " + message);
        }

        @Override
        public void log(Level level, String message, Throwable throwable) {
            System.out.println("[" + level + "] " + message);
            throwable.printStackTrace(System.out);
        }
    }

    public static class LoggerFactory {
        public static LogSink create() {
            if (a5.a()) {
                return a5.b().a;
            }
            return new ConsoleLogger();
        }
    }
}
