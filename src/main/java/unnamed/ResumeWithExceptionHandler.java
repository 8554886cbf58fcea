/*
 * Cancellation handler that forwards a parent job's cancellation to the held continuation.
 */
package unnamed;

public final class ResumeWithExceptionHandler extends CancelHandlerNode {
   public final CancellableContinuation2<?> continuation;

   public ResumeWithExceptionHandler(CancellableContinuation2<?> continuation) {
      this.continuation = continuation;
   }

   @Override
   public Object invoke(Object cause) {
      // The raw argument is cast to Throwable, and the handler returns UnitObject.INSTANCE.
      this.handleCause((Throwable)cause);
      return UnitObject.INSTANCE;
   }

   @Override
   public void handleCause(Throwable cause) {
      CancellableContinuation2<?> continuation = this.continuation;
      // The passed cause is ignored; the cause comes from the continuation for this node's job.
      continuation.onParentCancelled(continuation.getCancellationCause(this.getJob()));
   }
}
