/*
 * Inflates a view binding for a fragment with the function given to the constructor, returns its
 * root from onCreateView and drops it in onDestroyView, so getBinding returns null outside the
 * view's lifetime. Each onCreateView also registers a one-shot observer on the host activity's
 * lifecycle that calls onLifecycleCreate, an empty hook for subclasses, once the activity reaches
 * ON_CREATE.
 */
package com.veldarel.pdfreaderpro.utils.viewbinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import com.veldarel.pdfreaderpro.base.BaseFragment;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseBindingFragment<VB extends ViewBinding> extends BaseFragment {

    /**
     * Null before the first onCreateView and again after onDestroyView, so callers of getBinding
     * must handle null.
     */
    private VB binding; // nullable

    private final Function3<LayoutInflater, ViewGroup, Boolean, VB> bindingInflater;

    public BaseBindingFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflate) {
        super();
        Intrinsics.checkNotNullParameter(inflate, "inflate");
        // The unchecked cast only narrows the wildcards so the function can be invoked with an
        // inflater, a container and a Boolean.
        bindingInflater = (Function3<LayoutInflater, ViewGroup, Boolean, VB>)inflate;
    }

    public final VB getBinding() {
        return binding;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        binding = bindingInflater.invoke(inflater, container, false);

        ComponentActivity activity = getActivity();
        if (activity != null) {
            Lifecycle lifecycle = activity.getLifecycle();
            if (lifecycle != null) {
                // Adding an observer replays the lifecycle events up to the current state. If the
                // activity is already created, onLifecycleCreate runs at once. A new observer is
                // added on every onCreateView and removes itself once ON_CREATE has been handled.
                lifecycle.addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        Intrinsics.checkNotNullParameter(source, "source");
                        Intrinsics.checkNotNullParameter(event, "event");
                        if (event == Lifecycle.Event.ON_CREATE) {
                            source.getLifecycle().removeObserver(this);
                            onLifecycleCreate();
                        }
                    }
                });
            }
        }

        // A null result from the inflate function yields no view for the fragment.
        return getBinding() != null ? getBinding().getRoot() : null;
    }

    /**
     * Empty by default; runs at most once per onCreateView.
     */
    public void onLifecycleCreate() {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference lets the old view hierarchy be collected while the fragment
        // instance stays alive.
        binding = null;
    }
}
