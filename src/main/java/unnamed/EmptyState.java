/*
 * Incomplete job state with no node list, only an active flag; toString prints Empty{Active} or
 * Empty{New}.
 */
package unnamed;

final class EmptyState implements Incomplete {
    private final boolean active;

    public EmptyState(boolean isActive) {
        this.active = isActive;
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    public NodeList getList() {
        return null;
    }

    @Override
    public String toString() {
        return "Empty{" + (isActive() ? "Active" : "New") + '}';
    }
}
