/*
 * Passes tag and message to the static handler if set, else drops them.
 */
package unnamed;

public class AppLogger {
    private static LogHandler logger;

    public static void log(String tag, String msg) {
        new StringBuilder().append(msg).append("");
        if (logger != null) {
            logger.log(tag, msg + "");
        }
    }
}
