/*
 * RecyclerView view holder that keeps a view binding. The binding is either inflated from the
 * parent with an inflate function or passed in ready-made, and its root becomes the holder's item
 * view.
 */
package com.veldarel.pdfreaderpro.utils.viewbinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * A RecyclerView view holder that keeps the view binding of its item view.
 */
public final class BindingViewHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {

	private final VB binding;

    public BindingViewHolder(@NonNull ViewGroup parent, Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflate) {
        // The parent supplies the context and layout params; attachToRoot is false because
        // RecyclerView attaches item views itself.
        this(inflate.invoke(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public BindingViewHolder(@NonNull VB binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }

    public final VB getBinding() {
        return binding;
    }
}
