/*
 * A target for text messages, with an optional bold flag.
 */
package unnamed;

public interface MessageSink {
    void send(String message);

    void send(String message, boolean bold);
}
