/*
 * Adapter that shows one platform icon per string in a list of platform names. submitList first
 * reorders the names as mac, windows, ios, android. onCreateViewHolder inflates a fresh item
 * binding for each holder. onBindViewHolder maps the lowercased name to a drawable and tints it.
 * The single selected flag is shared by every row; changing it through setSelected redraws all
 * rows with the other tint.
 */
package com.veldarel.pdfreaderpro.screenui.user.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.databinding.LayoutLoginModelRvItemAvailablePlatformBinding;

import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AccountAvailablePlatformAdapter extends BaseQuickAdapter<String, AccountAvailablePlatformAdapter.VH> {

    /**
     * One flag for the whole adapter, not for each row. It chooses the icon tint in
     * onBindViewHolder for every visible item.
     */
    private boolean selected;

    public static final class VH extends RecyclerView.ViewHolder {
        private final LayoutLoginModelRvItemAvailablePlatformBinding binding;

        public VH(ViewGroup parent, LayoutLoginModelRvItemAvailablePlatformBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * Bit 2 of the mask set means the binding argument is ignored and a new one is inflated
         * from the parent's context without attaching it, because RecyclerView attaches item views
         * itself. onCreateViewHolder passes 2 with null.
         */
        public VH(ViewGroup viewGroup, LayoutLoginModelRvItemAvailablePlatformBinding layoutLoginModelRvItemAvailablePlatformBinding, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this(viewGroup, (i & 2) != 0 ? LayoutLoginModelRvItemAvailablePlatformBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false) : layoutLoginModelRvItemAvailablePlatformBinding);
        }

        public final LayoutLoginModelRvItemAvailablePlatformBinding getBinding() {
            return this.binding;
        }
    }

    public AccountAvailablePlatformAdapter() {
        super();
    }

    @Override
    protected void onBindViewHolder(VH holder, int i, String item) {
        Integer num = null;
        String str;
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (item != null) {
            // Locale.ROOT keeps the lowercasing independent of the device language, so "iOS" and
            // "IOS" both match the "ios" case below.
            String lowerCase = item.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            str = lowerCase;
        } else {
            str = null;
        }
        if (str != null) {
            switch (str) {
                case "android":
                    num = R.drawable.ic_platform_android;
                    break;
                case "ios":
                    num = R.drawable.ic_platform_ios;
                    break;
                case "mac":
                    num = R.drawable.ic_platform_mac;
                    break;
                case "windows":
                    num = R.drawable.ic_platform_windows;
                    break;
                default:
                    break;
            }
        }
        // A null item or an unknown name leaves num null, so the icon and tint of the holder stay
        // as they were.
        if (num != null) {
            int intValue = num.intValue();
            holder.getBinding().platformIcon.setImageResource(intValue);
            // While selected is true the icon takes triple_white_30; otherwise it takes
            // tabs_text_selected. The color resource is resolved against the adapter's context on
            // every bind.
            int color = ContextCompat.getColor(getContext(), this.selected ? R.color.triple_white_30 : R.color.tabs_text_selected);
            holder.getBinding().platformIcon.setImageTintList(ColorStateList.valueOf(color));
        }
    }

    @Override
    protected VH onCreateViewHolder(Context context, ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new VH(parent, null, 2, null);
    }

    /**
     * notifyDataSetChanged rebinds every row, because each row's tint depends on this one flag.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public void submitList(List<? extends String> list) {
        // Example: ["android", "Linux", "mac"] gives indices 3, -1 and 0, so the result is
        // ["Linux", "mac", "android"]. Names missing from this list sort first, and matching is
        // case-sensitive here.
        List<String> order = CollectionsKt.listOf("mac", "windows", "ios", "android");
        // A null list is passed on as null. Otherwise sortedWith returns a new sorted list and
        // leaves the caller's list unchanged.
        super.submitList(list != null ? CollectionsKt.sortedWith(list, new PlatformOrderComparator<>(order)) : null);
    }
}
