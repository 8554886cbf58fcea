/*
 * A callback that records a response on its ValueRequest and then tells that request to notify.
 */
package unnamed;

public class ValueCallbackAdapter implements ValueRequest.ValueCallback {
    public final ValueRequest owner;

    public ValueCallbackAdapter(ValueRequest owner) {
        this.owner = owner;
    }

    @Override
    public void updateAndNotify(String response, boolean isUiThread) {
        // The response is stored before notifyResult, so the notification can read it from owner.
        owner.response = response;
        ValueRequest.notifyResult(owner, isUiThread);
    }
}
