/*
 * Keeps a process-wide, newest-first list of live activities so callers can read the top one, look
 * one up by class, finish chosen ones, or finish everything and exit. Every method that reads or
 * rewrites the list first prunes entries that are null, finishing or destroyed, and holds the
 * shared lock while doing so; getAliveActivities and refresh take no lock. Classes are matched by
 * simple name only, so two classes with the same simple name in different packages count as the
 * same.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ActivityStack {
    public static final ActivityStack INSTANCE = new ActivityStack();

    /**
     * Index 0 is the most recently pushed activity; push inserts there and getTopActivity reads
     * it.
     */
    private static final List<Activity> activities = new ArrayList<>();
    private static final Object lock = new Object();

    private ActivityStack() {}

    /**
     * Rebuilds the shared list in place, keeping its order, and returns that list itself rather
     * than a copy, so callers iterate it while holding the lock.
     */
    private static final List<Activity> removeFinishedActivities() {
        // Remove dead refs
        List<Activity> alive = new ArrayList<>();
        for (Activity a : activities) {
            if (isAlive(a)) alive.add(a);
        }
        activities.clear();
        activities.addAll(alive);
        return activities;
    }

    /**
     * A null on either side yields false, so a null class never matches anything.
     */
    private static final boolean isSameClass(Class<?> c1, Class<?> c2) {
        if (c1 == null || c2 == null) return false;
        return Intrinsics.areEqual(c1.getSimpleName(), c2.getSimpleName());
    }

    // ===== 公共 API =====

    /** 入栈 */
    public static final void push(Activity activity) {
        synchronized (lock) {
            try {
                // There is no duplicate check, so pushing the same instance twice leaves two
                // entries. A finishing or destroyed activity is ignored, and any throwable during
                // the push is swallowed.
                if (isAlive(activity)) {
                    // 新的放最前面
                    removeFinishedActivities().add(0, activity);
                }
            } catch (Throwable ignored) {}
        }
    }

    /** 当前栈顶 */
    public static final Activity getTopActivity() {
        synchronized (lock) {
            List<Activity> list = removeFinishedActivities();
            return list.isEmpty() ? null : list.get(0);
        }
    }

    /** 查找指定 Activity（返回存活实例） */
    public static final Activity findActivity(Class<?> cls) {
        synchronized (lock) {
            // The scan runs from the top, so the newest matching instance is returned.
            for (Activity a : removeFinishedActivities()) {
                if (isSameClass(a.getClass(), cls)) return a;
            }
        }
        return null;
    }

    /** finish 指定的类（可传多个），其余保留 */
    public static final void finishActivities(Class<?>... cls) {
        synchronized (lock) {
            List<Activity> keep = new ArrayList<Activity>();
            for (Activity a : removeFinishedActivities()) {
                boolean matched = false;
                // With no classes passed nothing matches, and every live activity is kept.
                for (Class<?> target : cls) {
                    if (isSameClass(a.getClass(), target)) {
                        matched = true;
                        break;
                    }
                }
                if (matched) {
                    a.finish();
                } else {
                    keep.add(a);
                }
            }
            // Finished activities leave the list at once instead of waiting for a later prune.
            activities.clear();
            activities.addAll(keep);
        }
    }

    /** 关闭所有并退出进程 */
    public static final void exitApp() {
        synchronized (lock) {
            for (Activity a : removeFinishedActivities()) {
                a.finish();
            }
            activities.clear();
            // Terminates the process while the lock is still held, so nothing after this runs.
            System.exit(0);
        }
    }

    /** 仅保留某一 Activity，其它全部 finish */
    public static final void finishOthers(Class<?> cls) {
        synchronized (lock) {
            List<Activity> keep = new ArrayList<Activity>();
            for (Iterator<Activity> it = removeFinishedActivities().iterator(); it.hasNext();) {
                Activity a = it.next();
                // Only the first, topmost instance of the class is kept, and older instances of
                // the same class are finished. A null class matches nothing, so every activity is
                // finished.
                if (isSameClass(a.getClass(), cls) && keep.size() == 0) {
                    keep.add(a);
                } else {
                    a.finish();
                }
            }
            activities.clear();
            activities.addAll(keep);
        }
    }

    /** 获取当前存活的 Activity 快照 */
    public static final List<Activity> getAliveActivities() {
        // Filters into a fresh list without pruning the stored one and without taking the lock.
        List<Activity> alive = new ArrayList<>();
        for (Activity a : activities) {
            if (isAlive(a)) alive.add(a);
        }
        return alive;
    }

    /** Redraws an alive activity's window (after an event changed what it shows). */
    public static final void refresh(Activity a) {
        if (isAlive(a)) a.getWindow().getDecorView().invalidate();
    }

    public static final boolean isAlive(Activity a) {
        return a != null && !a.isFinishing() && !a.isDestroyed();
    }

    public static final void removeActivity(Activity a) {
        synchronized (lock) {
            List<Activity> filtered = new ArrayList<>();
            for (Iterator<Activity> it = removeFinishedActivities().iterator(); it.hasNext();) {
                Activity item = it.next();
                // Drops every entry whose class has the same simple name as a's class, not only
                // that instance, and finishes none of them. With a null argument nothing matches,
                // so only dead entries are pruned.
                if (!isSameClass(item.getClass(), a != null ? a.getClass() : null)) {
                    filtered.add(item);
                }
            }
            try {
                activities.clear();
                activities.addAll(filtered);
            } catch (Throwable ignored) {}
        }
    }

    /** Finishes every activity whose class is not among the given ones (all of them when none). */
    public static final void finishAllExcept(Class<?>... keep) {
        synchronized (lock) {
            List<Activity> kept = new ArrayList<Activity>();
            for (Activity a : removeFinishedActivities()) {
                boolean matched = false;
                for (Class<?> k : keep) {
                    if (isSameClass(a.getClass(), k)) {
                        matched = true;
                        break;
                    }
                }
                if (matched) {
                    kept.add(a);
                } else {
                    a.finish();
                }
            }
            activities.clear();
            activities.addAll(kept);
        }
    }
}
