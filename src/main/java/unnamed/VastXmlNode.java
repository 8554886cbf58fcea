/*
 * Hands a DOM Node to base b, then passes it to Preconditions.checkNotNull.
 */
package unnamed;

import com.tp.adx.sdk.util.Preconditions;

import org.w3c.dom.Node;

public class VastXmlNode extends com.tp.vast.b {
    public VastXmlNode(Node node) {
        super(node);
        Preconditions.checkNotNull(node);
    }
}
