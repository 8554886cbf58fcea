/*
 * Holds the view that a presenter talks to. attachView stores it, detachView clears it, and
 * getView returns null before attach or after detach. Both lifecycle hooks are empty, so a
 * subclass overrides only the ones it needs.
 */
package unnamed;

/**
 * Base of a screen's presenter. The screen names its presenter class with TargetAnnotation, makes
 * it, attaches itself as the view and tells it when its views are ready and when it resumes.
 */
public abstract class TargetType<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    /** The screen's views are set up. */
    public void onViewCreated() {
    }

    /** The screen is in front again (for instance back from a screen it started). */
    public void onResume() {
    }
}
