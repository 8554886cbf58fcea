/*
 * Keeps a process-wide list of live activities, newest first at index 0, with every locked
 * operation going through one lock object. Each locked operation first prunes finished or
 * destroyed entries through getInternalActivities and then reads or changes that pruned list in
 * place. Activities are matched by class simple name only, so two classes with the same simple
 * name in different packages count as one. exitApp finishes everything and then ends the process,
 * so nothing after that call runs.
 */
package com.veldarel.pdfreaderpro.base

import android.app.Activity
import android.os.Build
import kotlin.system.exitProcess

object ActivityStack {

    private val activities: MutableList<Activity> = ArrayList()

    private val lock = Any()

    /**
     * Rebuilds the stored list in place with only alive entries and returns that same list, so
     * callers that change the result change the stack; every caller holds the lock first.
     */
    private fun getInternalActivities(): MutableList<Activity> {
        return activities.filter {
            it.isAlive()
        }.let {
            activities.clear()
            activities.addAll(it)
            activities
        }
    }

    /**
     * False when either side is null; otherwise only simple names are compared, not packages.
     */
    private fun Class<*>?.sameClassWith(clazz: Class<*>?): Boolean {
        return this != null && clazz != null && this.simpleName == clazz.simpleName
    }

    /**
     * Add an activity at the top of stack.
     *
     * @param activity the activity which will be added in stack
     */
    fun addActivity(activity: Activity?) {
        synchronized(lock) {
            runCatching {
                if (activity.isAlive()) {
                    // isAlive is false for null, so the !! is only reached with a non-null
                    // activity; inserting at 0 makes it the new top.
                    getInternalActivities().add(0, activity!!)
                }
            }
        }
    }

    /**
     * Get top activity
     *
     * @return the top activity
     */
    val topActivity: Activity?
        get() {
            synchronized(lock) {
                return getInternalActivities().let {
                    if (it.isNotEmpty()) it[0] else null
                }
            }
        }


    /**
     * get Activity which has same class name with cls
     *
     * @param cls
     * @return activity instance
     */
    fun getActivityByClass(cls: Class<*>): Activity? {
        synchronized(lock) {
            // The list is newest first, so this returns the most recently added instance of the
            // class.
            return getInternalActivities().firstOrNull {
                it.javaClass.sameClassWith(cls)
            }
        }
    }

    fun exitApp() {
        synchronized(lock) {
            getInternalActivities().let {
                for (e in it) {
                    e.finish()
                }
                it.clear()
            }
            // Ends the process while still holding the lock, so callers never get control back.
            exitProcess(0)
        }
    }

    /**
     * finish others Activity which has different className with cls
     */
    fun finishOthers(cls: Class<*>) {
        synchronized(lock) {
            val activitiesWrapper: MutableList<Activity> = ArrayList()
            getInternalActivities().let {
                it.forEach { activity ->
                    if (activity.javaClass.sameClassWith(cls) && activitiesWrapper.size == 0) {
                        activitiesWrapper.add(activity)
                    } else {
                        activity.finish()
                    }
                }
                it.clear()
                it.addAll(activitiesWrapper)
            }
        }
    }

    fun Activity?.isAlive(): Boolean {
        // Before API 17 isDestroyed is unavailable, so only isFinishing is checked there.
        return this != null && !isFinishing && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed)
    }

    fun getActivities(): List<Activity> {
        // Returns a filtered snapshot without taking the lock and leaves the stored list as it is.
        return activities.filter {
            it.isAlive()
        }
    }

    fun removeActivitiesOf(activity: Activity?) {
        synchronized(lock) {
            // Drops every entry whose class simple name matches without finishing it; a null
            // activity matches nothing, so nothing is removed.
            val filteredActivities = getInternalActivities().filterNot {
                it.javaClass.sameClassWith(activity?.javaClass)
            }
            runCatching {
                activities.run {
                    clear()
                    addAll(filteredActivities)
                }
            }
        }
    }
}
