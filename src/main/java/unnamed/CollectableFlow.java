/*
 * Flow subtype restating collect with a collector and continuation.
 */
package unnamed;

public interface CollectableFlow<T> extends Flow<T> {
    @Override // unnamed.Flow
    Object collect(FlowCollector<? super T> flowCollector, Continuation<?> continuation);
}
