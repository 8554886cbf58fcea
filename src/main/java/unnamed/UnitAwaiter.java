/*
 * Awaiter specialised to UnitObject results, adding no members of its own.
 */
package unnamed;

public interface UnitAwaiter<V> extends Awaiter<UnitObject> {
}
