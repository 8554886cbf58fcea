/*
 * Passes ms3.a value changes to its owner: the string is stored in owner.f, then ms3.d runs with
 * the flag.
 */
package unnamed;

public class ForwardingListener implements ms3.a {
    public final ms3 owner;

    public ForwardingListener(ms3 nativePlugin) {
        this.owner = nativePlugin;
    }

    @Override
    public void onValueChanged(String str, boolean z) {
        this.owner.f = str;
        ms3.d(this.owner, z);
    }
}
