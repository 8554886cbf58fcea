/*
 * Holds one reward tool entry as its lock state, string id, image id and PayStyle, with equals,
 * hashCode and toString all built on those four fields. A shared RewardOpenTimes instance reads
 * the first and last open values stored per PayStyle in SharedPreferencesSava. The no-argument
 * constructor goes through a mask constructor that fills every field with its default.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.admob.reward;

import com.veldarel.pdfreaderpro.utils.sputils.SharedPreferencesSava;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ToolsRewardItem {
    @NotNull
    private LockState state;
    private int itemStrId;
    private int imageId;
    @NotNull
    private PayStyle payStyle;
    /**
     * RewardOpenTimes keeps no fields, so this single shared instance serves every caller.
     */
    @NotNull
    public static final ToolsRewardItem.RewardOpenTimes companion = new ToolsRewardItem.RewardOpenTimes((DefaultConstructorMarker) null);

    public final int getItemStrId() {
        return this.itemStrId;
    }

    public final int getImageId() {
        return this.imageId;
    }

    public ToolsRewardItem(@NotNull LockState state, int strId, int imageId, @NotNull PayStyle payStyle) {
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(payStyle, "payStyle");
        this.state = state;
        this.itemStrId = strId;
        this.imageId = imageId;
        this.payStyle = payStyle;
    }

    // Each set bit of the mask replaces the matching argument with its default value.
    public ToolsRewardItem(LockState state, int strId, int imageId, PayStyle payStyle, int mask, DefaultConstructorMarker marker) {
        // Bit 1 maps to state, 2 to strId, 4 to imageId and 8 to payStyle; mask 6 keeps state and
        // payStyle but sets both ids to -1. A null state or payStyle whose bit is clear reaches
        // the checked constructor and throws there.
        this((mask & 1) != 0 ? LockState.None : state, (mask & 2) != 0 ? -1 : strId, (mask & 4) != 0 ? -1 : imageId,
                (mask & 8) != 0 ? PayStyle.None : payStyle);
    }

    public ToolsRewardItem() {
        // Mask 15 sets all four bits, so the nulls passed here are replaced before the null checks
        // run, giving None, -1, -1, None.
        this((LockState) null, 0, 0, (PayStyle) null, 15, (DefaultConstructorMarker) null);
    }

    @NotNull
    @Override
    public String toString() {
        return "ToolsRewardItem(state=" + this.state + ", itemStrId=" + this.itemStrId + ", imageId=" + this.imageId + ", payStyle=" + this.payStyle + ')';
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual multiplier of 31. Overflow just wraps, and equal
        // items always hash alike because equals compares the same four fields.
        return (((this.state.hashCode() * 31 + Integer.hashCode(this.itemStrId)) * 31 + Integer.hashCode(this.imageId)) * 31 + this.payStyle.hashCode());
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ToolsRewardItem)) {
            return false;
        } else {
            ToolsRewardItem item = (ToolsRewardItem) other;
            // The enum fields can be compared with == because each enum constant is a single
            // instance.
            if (this.state != item.state) {
                return false;
            } else if (this.itemStrId != item.itemStrId) {
                return false;
            } else if (this.imageId != item.imageId) {
                return false;
            } else {
                return this.payStyle == item.payStyle;
            }
        }
    }

    public static final class RewardOpenTimes {
        private RewardOpenTimes() {
        }

        /**
         * Each key joins a fixed prefix and the enum name, e.g. Merge gives
         * FirstOpenRewardTime_Merge, so renaming a PayStyle constant leaves its stored values
         * under the old key.
         */
        private final String firstOpenKey(PayStyle payStyle) {
            return "FirstOpenRewardTime_" + payStyle.name();
        }

        private final String lastOpenKey(PayStyle payStyle) {
            return "LastOpenRewardTime_" + payStyle.name();
        }

        public final long getFirstOpenTime(@NotNull PayStyle payStyle) {
            Intrinsics.checkNotNullParameter(payStyle, "payStyle");
            // Passes null as the first argument and 0 as the fallback returned when nothing is
            // stored under the key.
            return SharedPreferencesSava.Companion.getInstance().getLong((String) null, this.firstOpenKey(payStyle), 0L);
        }

        public final long getLastOpenTime(@NotNull PayStyle payStyle) {
            Intrinsics.checkNotNullParameter(payStyle, "payStyle");
            return SharedPreferencesSava.Companion.getInstance().getLong((String) null, this.lastOpenKey(payStyle), 0L);
        }

        public RewardOpenTimes(DefaultConstructorMarker marker) {
            this();
        }
    }
}
