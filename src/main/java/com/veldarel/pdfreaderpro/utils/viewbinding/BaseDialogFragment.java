/*
 * Dialog-fragment counterpart of the binding fragment: the constructor's function inflates the
 * binding in onCreateView, and the binding is cleared in onDestroyView. Each onCreateView adds a
 * one-shot observer to the host activity's lifecycle. When the activity reaches ON_CREATE, the
 * observer calls onActivityCreatedHook, which logs and forwards to lifecycleActivityCreated.
 * onViewCreated passes the fragment to DialogUtils.applyToDialog, and onStart makes the dialog
 * window's background transparent. onResume restyles the toolbar that a subclass supplied through
 * setToolbar, if any, for dark or light mode.
 */
package com.veldarel.pdfreaderpro.utils.viewbinding;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import com.veldarel.pdfreaderpro.R;
import androidx.core.content.ContextCompat;

import unnamed.DialogUtils;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LogUtils;
import unnamed.ThemeUtils;

public abstract class BaseDialogFragment<VB extends ViewBinding> extends AppCompatDialogFragment {

    /**
     * Exists only between onCreateView and onDestroyView; getBinding returns null otherwise.
     */
    private VB binding;

    private final Function3<LayoutInflater, ViewGroup, Boolean, VB> bindingInflater;

    /**
     * Styled only in onResume, so a toolbar set after resuming is styled at the next resume.
     */
    @Nullable
    private Toolbar toolbar;

    public BaseDialogFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflate) {
        super();
        Intrinsics.checkNotNullParameter(inflate, "inflate");
        bindingInflater = (Function3<LayoutInflater, ViewGroup, Boolean, VB>)inflate;
    }

    public final VB getBinding() {
        return binding;
    }

    /**
     * Invoked by the observer added in onCreateView, so it can run more than once if the view is
     * recreated.
     */
    public void onActivityCreatedHook() {
        LogUtils.tagged(BaseDialogFragment.class.getSimpleName()).debug("onActivityCreated");
        lifecycleActivityCreated();
    }

    /** The hook under the name most subclasses override. */
    public void lifecycleActivityCreated() {
    }

    /**
     * Handle an exception that is thrown when `dismissAllowingStateLoss` is called.
     */
    public void dismissSafely() {
        // Any exception from the dismissal is printed and swallowed, so callers never see it.
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        binding = bindingInflater.invoke(inflater, container, false);

        // requireActivity throws if the fragment has no activity. If the activity is already
        // created, the ON_CREATE callback is replayed and the hook runs immediately.
        requireActivity().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                Intrinsics.checkNotNullParameter(owner, "owner");
                onActivityCreatedHook();
                // The observer removes itself after the hook runs, so each registration fires
                // once.
                owner.getLifecycle().removeObserver(this);
            }
        });

        // If the inflate function returns null, the dialog gets no content view.
        return getBinding() != null ? getBinding().getRoot() : null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a change between dark and light mode is picked up when the
        // dialog returns to the foreground.
        applyToolbarTheme();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Replaces the window's default background so that only the inflated layout draws
                // one.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    protected final void setToolbar(@Nullable Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    private void applyToolbarTheme() {
        if (toolbar != null) {
            Toolbar toolbar = this.toolbar;
            Context context = toolbar.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            boolean isDarkMode = ThemeUtils.isDarkMode(context);
            // Picks the dark or light title style from the toolbar's own context.
            toolbar.setTitleTextAppearance(toolbar.getContext(), isDarkMode ? R.style.ToolbarTitleTextAppearance_Dark : R.style.ToolbarTitleTextAppearance_Light);

            // The loop below then sets each icon's tint directly.
            ThemeUtils.tintToolbarMenu(toolbar);

            Menu menu = toolbar.getMenu();
            Intrinsics.checkNotNullExpressionValue(menu, "getMenu(...)");
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                Intrinsics.checkNotNullExpressionValue(item, "getItem(index)");
                Drawable icon = item.getIcon();
                if (icon != null) {
                    // In dark mode the tint is the tb_text_color_light resource; in light mode it
                    // is plain white.
                    icon.setTint(isDarkMode ? ContextCompat.getColor(toolbar.getContext(), R.color.tb_text_color_light) : Color.WHITE);
                    // Setting the icon back makes the item use the retinted drawable.
                    item.setIcon(icon);
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class handles the view.
        DialogUtils.applyToDialog(this);
    }
}
