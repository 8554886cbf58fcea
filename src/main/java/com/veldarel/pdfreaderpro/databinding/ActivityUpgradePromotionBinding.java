package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.screenui.widget.VIPFeaturesBannerView;

/**
 * Holds one non-null reference to each required child view, all set once in the constructor.
 */
public final class ActivityUpgradePromotionBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView actionText;
    @NonNull
    public final View dividerView;
    @NonNull
    public final VIPFeaturesBannerView featuresBanner;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final AppCompatTextView priceText;
    @NonNull
    public final CardView promotionCard;
    @NonNull
    public final View separatorView;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * The parameter order differs from the field order. bind passes line1 as dividerView and line2
     * as separatorView, so swapping those arguments would silently cross the two views.
     */
    private ActivityUpgradePromotionBinding(@NonNull ConstraintLayout constraintLayout, @NonNull CardView cardView,
        @NonNull VIPFeaturesBannerView vipFeaturesBannerView, @NonNull View dividerView,
        @NonNull AppCompatImageView imageView, @NonNull AppCompatTextView titleView,
        @NonNull AppCompatTextView subtitleView, @NonNull View separatorView,
        @NonNull AppCompatTextView priceView, @NonNull AppCompatTextView actionView) {
        this.rootLayout = constraintLayout;
        this.promotionCard = cardView;
        this.featuresBanner = vipFeaturesBannerView;
        this.iconImage = imageView;
        this.titleText = titleView;
        this.subtitleText = subtitleView;
        this.separatorView = separatorView;
        this.dividerView = dividerView;
        this.priceText = priceView;
        this.actionText = actionView;
    }

    @NonNull
    public static ActivityUpgradePromotionBinding bind(@NonNull View view) {
        // id is updated before each lookup, so when a lookup returns null it holds the ID of the
        // missing view for the error message.
        int id = 2131362694;
        // Lookups run in a fixed order and stop at the first null, so only the first missing view
        // is reported.
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, 2131362694);
        if (cardView != null) {
            id = 2131363551;
            VIPFeaturesBannerView vipFeaturesBanner = (VIPFeaturesBannerView) ViewBindings.findChildViewById(view, 2131363551);
            if (vipFeaturesBanner != null) {
                id = 2131363553;
                View line1 = ViewBindings.findChildViewById(view, 2131363553);
                if (line1 != null) {
                    id = 2131363554;
                    AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131363554);
                    if (iconView != null) {
                        id = 2131363555;
                        AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131363555);
                        if (titleView != null) {
                            id = 2131363556;
                            AppCompatTextView subtitleView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131363556);
                            if (subtitleView != null) {
                                id = 2131363563;
                                View line2 = ViewBindings.findChildViewById(view, 2131363563);
                                if (line2 != null) {
                                    id = 2131363565;
                                    AppCompatTextView priceView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131363565);
                                    if (priceView != null) {
                                        id = 2131363566;
                                        AppCompatTextView actionView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131363566);
                                        if (actionView != null) {
                                            // This is reached only when all nine children were
                                            // found. The cast means a root that is not a
                                            // ConstraintLayout throws ClassCastException.
                                            ActivityUpgradePromotionBinding binding = new ActivityUpgradePromotionBinding(
                                                (ConstraintLayout) view, cardView, vipFeaturesBanner, line1,
                                                iconView, titleView, subtitleView, line2,
                                                priceView, actionView);
                                            return binding;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. The message names the resource of the first
        // missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActivityUpgradePromotionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the result is never attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityUpgradePromotionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
        boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root itself, not the parent.
        // Attaching is done separately below.
        View inflate = layoutInflater.inflate(2131558469, viewGroup, false);
        if (attachToParent) {
            // attachToParent true with a null viewGroup throws NullPointerException here.
            viewGroup.addView(inflate);
        }
        // Binding runs after attaching, so a missing child throws once the view is already in the
        // parent.
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view given to bind, typed as ConstraintLayout.
        return this.rootLayout;
    }
}
