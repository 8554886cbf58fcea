package com.veldarel.pdfreaderpro.utils.viewbinding;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.veldarel.pdfreaderpro.base.BaseActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Simpler base activity that inflates the viewBinding into a property called [binding]
 * @param VB type of binding for this activity
 * @param inflate inflation function
 */
public abstract class BaseBindingActivity<VB extends ViewBinding> extends BaseActivity {

    /**
     * Binding instance that encapsulates the main view(s) for the activity
     */
    public VB binding;

    /**
     * Called once in onCreate with this activity's own LayoutInflater to produce the binding.
     */
    private final Function1<LayoutInflater, VB> bindingInflater;

    public BaseBindingActivity(Function1<? super LayoutInflater, ? extends VB> inflate) {
        super();
        Intrinsics.checkNotNullParameter(inflate, "inflate");
        bindingInflater = (Function1<LayoutInflater, VB>)inflate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be assigned before setContentView, because getBinding throws until a
        // binding has been set.
        setBinding(bindingInflater.invoke(getLayoutInflater()));
        setContentView(getBinding().getRoot());
    }

    /**
     * Throws instead of returning null when read before onCreate has run.
     */
    public final VB getBinding() {
        VB binding = this.binding;
        if (binding != null) {
            return binding;
        }
        // The binding is only available once onCreate has inflated it
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final void setBinding(VB binding) {
        this.binding = binding;
    }
}
