/*
 * Adapter that lists login devices, one text row per LoginDevice. onCreateViewHolder inflates an
 * item binding for each holder. onBindViewHolder writes a single label built from a fixed app-name
 * prefix, the device model and the device name in parentheses.
 */
package com.veldarel.pdfreaderpro.screenui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.veldarel.pdfreaderpro.databinding.LayoutLoginModelRvItemDevicesBinding;
import com.veldarel.pdfreaderpro.net.data.user.LoginDevice;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LoginDevicesAdapter extends BaseQuickAdapter<LoginDevice, LoginDevicesAdapter.VH> {

    public static final class VH extends RecyclerView.ViewHolder {
        private final LayoutLoginModelRvItemDevicesBinding binding;

        public VH(ViewGroup parent, LayoutLoginModelRvItemDevicesBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * Bit 2 of the mask makes the constructor inflate a new binding, not attached to the
         * parent. onCreateViewHolder always passes 2 with null.
         */
        public VH(ViewGroup viewGroup, LayoutLoginModelRvItemDevicesBinding layoutLoginModelRvItemDevicesBinding, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this(viewGroup, (i & 2) != 0 ? LayoutLoginModelRvItemDevicesBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false) : layoutLoginModelRvItemDevicesBinding);
        }

        public final LayoutLoginModelRvItemDevicesBinding getBinding() {
            return this.binding;
        }
    }

    public LoginDevicesAdapter() {
        super();
    }

    @Override
    protected void onBindViewHolder(VH holder, int i, LoginDevice loginDevice) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The label has the form "<prefix> <model> (<deviceName>)". StringBuilder.append writes a
        // null device, model or name as the four letters null, so no null check guards the text.
        StringBuilder sb = new StringBuilder();
        sb.append("PDF Reader Pro ");
        sb.append(loginDevice != null ? loginDevice.getModel() : null);
        sb.append(" (");
        sb.append(loginDevice != null ? loginDevice.getDeviceName() : null);
        sb.append(')');
        String sb2 = sb.toString();
        holder.getBinding().text.setText(sb2);
    }

    @Override
    protected VH onCreateViewHolder(Context context, ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Each holder gets its own binding, inflated from the parent's context.
        return new VH(parent, null, 2, null);
    }
}
