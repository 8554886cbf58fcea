/*
 * Base activity that builds its presenter by reflection from the class named in TargetAnnotation
 * and drives it through the lifecycle. onCreate sets the layout, creates and attaches the
 * presenter, then runs initView. onResume forwards to the presenter and onDestroy detaches it.
 * Without the annotation every presenter call is skipped and getPresenter returns null. The shared
 * main-thread handler is cleared on destroy, so delayed posts to it do not run after the screen is
 * gone.
 */
package com.veldarel.pdfreaderpro.base.mvp.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.veldarel.pdfreaderpro.base.BaseActivity;

import unnamed.TargetAnnotation;
import unnamed.TargetType;

/**
 * Activity with a presenter: the presenter class comes from the activity's TargetAnnotation. The
 * activity sets its layout (getLayoutId), finds its views in initView and then the presenter starts.
 */
public abstract class AbstractMvpAppCompatActivity<V, P extends TargetType<? super V>> extends BaseActivity {
    private P presenter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract int getLayoutId();

    /** Finds the views; false when the screen cannot be shown (the presenter then does not start). */
    public abstract boolean initView(@Nullable Bundle savedInstanceState);

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        presenter = createPresenter();
        if (presenter != null) {
            // The cast is unchecked, so a subclass that does not implement V is only caught later,
            // where the presenter uses the view.
            presenter.attachView((V) this);
        }
        // Attaching before initView lets initView already reach the presenter through
        // getPresenter().
        if (initView(savedInstanceState) && presenter != null) {
            presenter.onViewCreated();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private P createPresenter() {
        TargetAnnotation target = getClass().getAnnotation(TargetAnnotation.class);
        if (target == null) {
            return null;
        }
        try {
            // The presenter class needs a no-argument constructor; any reflective failure aborts
            // onCreate with IllegalStateException.
            return (P) target.value().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create presenter " + target.value().getName(), e);
        }
    }

    public P getPresenter() {
        return presenter;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }
}
