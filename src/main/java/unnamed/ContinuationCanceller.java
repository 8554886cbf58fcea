/*
 * Relays cancellation from the job this node is attached to down to child. Both invoke and cancel
 * call child.parentCancelled with that job, while tryCancel cancels the job itself with the given
 * cause.
 */
package unnamed;

public final class ContinuationCanceller extends JobNode implements ChildHandle {
    public final ChildJob child;

    public ContinuationCanceller(ChildJob child) {
        this.child = child;
    }

    @Override
    public boolean tryCancel(Throwable cause) {
        return getJob().cancelWith(cause);
    }

    @Override
    public Job getParent() {
        return getJob();
    }

    @Override
    public Object invoke(Object cause) {
        cancel((Throwable) cause);
        return UnitObject.INSTANCE;
    }

    @Override
    public void cancel(Throwable cause) {
        this.child.parentCancelled(getJob());
    }
}
