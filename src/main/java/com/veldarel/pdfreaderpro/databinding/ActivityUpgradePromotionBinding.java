/*
 * Binds the views of the activity_upgrade_promotion layout to typed public fields so callers need
 * no repeated id lookups. The inflate methods build that layout and pass its root to bind. bind
 * looks up nine child views by id in a fixed order, then either returns a binding holding all of
 * them or throws, naming the first one it could not find. getRoot returns the ConstraintLayout
 * root that bind was given.
 */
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

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.widget.VIPFeaturesBannerView;

public final class ActivityUpgradePromotionBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView actionText;
    /**
     * Holds the view that bind found under R.id.line1.
     */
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
    /**
     * Holds the view that bind found under R.id.line2.
     */
    @NonNull
    public final View separatorView;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Parameters follow the lookup order in bind, not the field order. The fourth argument is the
     * line1 view, stored as dividerView, and the eighth is line2, stored as separatorView.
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
        // id is updated before each lookup, so when a lookup returns null and the nested ifs fall
        // through, it still holds the id of the view that was missing. Starting at card_view
        // covers the case where the first lookup fails.
        int id = R.id.card_view;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.card_view);
        if (cardView != null) {
            id = R.id.vip_features_banner;
            VIPFeaturesBannerView vipFeaturesBanner = (VIPFeaturesBannerView) ViewBindings.findChildViewById(view, R.id.vip_features_banner);
            if (vipFeaturesBanner != null) {
                id = R.id.line1;
                View line1 = ViewBindings.findChildViewById(view, R.id.line1);
                if (line1 != null) {
                    id = R.id.icon_view;
                    AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon_view);
                    if (iconView != null) {
                        id = R.id.title_view;
                        AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.title_view);
                        if (titleView != null) {
                            id = R.id.subtitle_view;
                            AppCompatTextView subtitleView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.subtitle_view);
                            if (subtitleView != null) {
                                id = R.id.line2;
                                View line2 = ViewBindings.findChildViewById(view, R.id.line2);
                                if (line2 != null) {
                                    id = R.id.price_view;
                                    AppCompatTextView priceView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.price_view);
                                    if (priceView != null) {
                                        id = R.id.action_view;
                                        AppCompatTextView actionView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.action_view);
                                        if (actionView != null) {
                                            // Reached only when all nine lookups returned
                                            // non-null. The root is cast to ConstraintLayout, so
                                            // calling bind on a root of any other type throws
                                            // ClassCastException.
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
        // Every failed lookup ends here. getResourceName turns the tracked id into a name of the
        // form package:type/entry. For example, if only price_view is absent, the message ends
        // with that view's full resource name.
        String resourceName = view.getResources().getResourceName(id);
        // Throwing here, rather than returning null, means a caller never receives a partly bound
        // object.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActivityUpgradePromotionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root's XML layout params are not resolved against any
        // container and nothing is attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityUpgradePromotionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
        boolean attachToParent) {
        // Always inflates with attachToRoot false, so the parent is used only to generate layout
        // params for the root. When attachToParent is true, the view is added to the parent by
        // hand afterward.
        View inflate = layoutInflater.inflate(R.layout.activity_upgrade_promotion, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after any addView, so a missing child view throws even though the root may
        // already be in the parent.
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
