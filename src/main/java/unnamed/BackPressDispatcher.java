/*
 * Asks the direct child fragments in the manager's order and stops at the first visible
 * BackPressHandler that consumes the press; otherwise it pops one child back-stack entry. It
 * returns false when the fragment is not added or nothing consumed the press, which leaves the
 * press to the caller.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Hands a back press on to a fragment's visible children, then to its own back stack. */
public final class BackPressDispatcher {
    private BackPressDispatcher() {}

    public static boolean dispatch(Fragment fragment) {
        if (!fragment.isAdded()) {
            return false;
        }
        FragmentManager manager = fragment.getChildFragmentManager();
        for (Fragment child : manager.getFragments()) {
            if (child instanceof BackPressHandler && child.isVisible() && ((BackPressHandler) child).onBackPressed()) {
                return true;
            }
        }
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            return true;
        }
        return false;
    }
}
