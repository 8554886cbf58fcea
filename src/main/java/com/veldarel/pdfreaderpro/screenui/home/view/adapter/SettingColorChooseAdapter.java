/*
 * Shows a list of named colour swatches for picking a colour, with a select button on each row.
 * The chosen row is kept in the static ThemeConstants.selectedPosition, which is shared outside
 * this adapter. A click writes that field, redraws every row, and then reports the index to the
 * listener given through setColorChangeListener.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.callback.common.listener.ColorChangeListener;
import com.veldarel.pdfreaderpro.screenui.widget.ColorStrokeImageView;
import com.veldarel.pdfreaderpro.screenui.widget.SuperButton;
import com.veldarel.pdfreaderpro.utils.ThemeConstants;
import com.veldarel.pdfreaderpro.utils.extension.ViewExtensionKt;

import kotlin.Unit;

/**
 * Holds one row per entry in colors. colorNames must have at least as many entries, because each
 * row reads both arrays at the same position.
 */
public class SettingColorChooseAdapter extends RecyclerView.Adapter<SettingColorChooseAdapter.ColorViewHolder> {

    private int[] colors;
    private String[] colorNames;
    private Context context;
    private ColorChangeListener colorChangeListener;

    public SettingColorChooseAdapter(Context context, int[] colors, String[] colorNames) {
        this.context = context;
        this.colors = colors;
        this.colorNames = colorNames;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_layout_code_chooser, parent, false);

        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        // The position is captured at bind time, so the click handler below reports the row that
        // this holder showed when it was bound.
        int lastPosition = holder.getAdapterPosition();
        holder.titleText.setText(colorNames[position]);
        holder.colorView.setCornerSize(4);
        holder.colorView.setColor(colors[position]);
        holder.itemView.setTag(position);

        ViewExtensionKt.clickWithTrigger(holder.selectButton, view -> {
            ThemeConstants.selectedPosition = lastPosition;
            // A full redraw is needed because the previously chosen row must also update its
            // button.
            notifyDataSetChanged();
            // setColorChangeListener must be called before any click, because the listener is
            // called here without a null check.
            colorChangeListener.onColorChanged(lastPosition);
            return Unit.INSTANCE;
        });

        int selectedPosition = ThemeConstants.selectedPosition;
        // Example: with selectedPosition 2, rows 0, 1 and 3 get the theme colour and "choose",
        // while row 2 gets grey and "select". With -1, every row takes the grey branch.
        if (selectedPosition != -1 && selectedPosition != position) {
            holder.selectButton.setSolidColor(ThemeConstants.getThemeColor());
            holder.selectButton.setText(context.getString(R.string.choose));
            holder.selectButton.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.selectButton.setSolidColor(ContextCompat.getColor(context, R.color.color_CCCCCC));
            holder.selectButton.setText(context.getString(R.string.select));
            holder.selectButton.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        }

        holder.selectButton.refresh();
    }

    @Override
    public int getItemCount() {
        // The row count comes from colors alone, not from colorNames.
        return colors.length;
    }

    public void setColorChangeListener(ColorChangeListener colorChangeListener) {
        this.colorChangeListener = colorChangeListener;
    }

    /**
     * Looks up the row's three views by id once, so each bind reuses them.
     */
    static class ColorViewHolder extends RecyclerView.ViewHolder{

        ColorStrokeImageView colorView;
        SuperButton selectButton;
        TextView titleText;

        ColorViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.tv_color_name);
            colorView = itemView.findViewById(R.id.iv_color);
            selectButton = itemView.findViewById(R.id.btn_select);
        }
    }
}
