/*
 * Callbacks told when an ExpandableItem has expanded or has collapsed.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ExpandListener {
    void onExpanded(@NonNull ExpandableItem item);
    void onCollapsed(@NonNull ExpandableItem item);
}
