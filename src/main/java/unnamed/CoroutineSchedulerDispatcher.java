/*
 * Coroutine dispatcher that sends every task to one CoroutineScheduler, built at construction from
 * the stored pool sizes, keep-alive time and name. dispatch and dispatchYield pass the same block
 * and differ in the boolean flag they give the scheduler. dispatchInternal hands a block and its
 * continuation straight to the scheduler.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;

public class CoroutineSchedulerDispatcher extends ExecutorCoroutineDispatcher {
    private final int corePoolSize;
    private final int maxPoolSize;
    private final long idleKeepAlive;
    private final String schedulerName;
    /**
     * Created once in the constructor. createScheduler reads the four final fields, so it must run
     * only after they are assigned, as the constructor does.
     */
    private CoroutineScheduler scheduler;

    public CoroutineSchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleKeepAlive, String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleKeepAlive = idleKeepAlive;
        this.schedulerName = schedulerName;
        this.scheduler = this.createScheduler();
    }

    private final CoroutineScheduler createScheduler() {
        return new CoroutineScheduler(this.corePoolSize, this.maxPoolSize, this.idleKeepAlive, this.schedulerName);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        CoroutineScheduler.m(scheduler, block, null, false, 6, null);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable block) {
        // Same call as dispatch except the flag is true.
        CoroutineScheduler.m(scheduler, block, null, true, 2, null);
    }

    public final void dispatchInternal(Runnable block, Controller continuation, boolean tailDispatch) {
        this.scheduler.l(block, continuation, tailDispatch);
    }

}
