/*
 * attach takes the callback object and returns a PopupHost, so calls can chain.
 */
package unnamed;

/** A popup that reports its choices to the callback object it is attached to. */
public interface PopupHost {
    PopupHost attach(PopupArgs args);
}
