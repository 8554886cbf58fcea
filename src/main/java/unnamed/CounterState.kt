/*
 * Immutable pair of an enabled flag and a count; EMPTY is disabled with zero.
 */
package unnamed

public class CounterState(val enabled: Boolean, val count: Int) {
    public companion object {
        @JvmField
        val EMPTY: CounterState = CounterState(false, 0)
    }
}
