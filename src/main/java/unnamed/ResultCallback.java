/*
 * Single callback receiving an EventKey together with an untyped result object.
 */
package unnamed;

public interface ResultCallback {
    void onResult(EventKey eventKey, Object obj);
}
