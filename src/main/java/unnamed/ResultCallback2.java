/*
 * Callback taking a payload together with its metadata.
 */
package unnamed;

public interface ResultCallback2 {

    void onResult(Payload pending, Metadata meta);

}
