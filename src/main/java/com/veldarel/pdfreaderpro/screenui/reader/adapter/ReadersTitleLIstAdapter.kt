/*
 * Shows a list of opened PDF records in which the selected row is highlighted, rows that are not
 * valid are greyed out and each row's icon deletes its record. Each bind reads the record at the
 * holder's current adapter position from items, colours the subtitle by validity and selection,
 * and wires click handlers to clickListener with that position. Tapping the title stores a new
 * selectedPosition and rebinds every row. Tapping the icon deletes the record through
 * PdfOpenRecordBean's static store, shifts selectedPosition against the reloaded record count,
 * then calls deleteListener.
 */
package com.veldarel.pdfreaderpro.screenui.reader.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ItemReaderTitleListBinding
import com.veldarel.pdfreaderpro.screenui.reader.bean.PdfOpenRecordBean
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTriggerDuration
import com.veldarel.pdfreaderpro.utils.extension.getColorCompat
import com.veldarel.pdfreaderpro.utils.viewbinding.BindingViewHolder

class ReadersTitleLIstAdapter(
    private val context: Context,
    private val clickListener: (Int) -> Unit,
    private val deleteListener: (Int) -> Unit,
) : RecyclerView.Adapter<BindingViewHolder<ItemReaderTitleListBinding>>() {

    val items: MutableList<PdfOpenRecordBean> = mutableListOf()
    /**
     * Index into items of the highlighted row; bindings compare each row's position with it to
     * pick colour and icon alpha.
     */
    var selectedPosition = 0

    /**
     * Colour resource ids, resolved through getColorCompat at bind time.
     */
    private val selectedColor = R.color.color_2296F3
    private val normalColor = R.color.color_333333
    private val invalidColor = R.color.color_DDDDDD

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ItemReaderTitleListBinding> {
        return BindingViewHolder(parent, ItemReaderTitleListBinding::inflate)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<ItemReaderTitleListBinding>,
        position: Int
    ) {
        // Uses the holder's live adapter position, not the bound position; when it is -1 or past
        // the end, getOrNull yields null and only the icon is set up.
        holder.adapterPosition.let { pos ->
            holder.binding.apply {
                val pdfOpenRecordBean = items.getOrNull(pos)
                if (pdfOpenRecordBean != null) {
                    val fileName = pdfOpenRecordBean.getFileName(context)
                    subtitleTextView.context?.run {
                        // A valid record takes selectedColor only at selectedPosition and
                        // normalColor elsewhere; a record that is not valid always takes
                        // invalidColor.
                        subtitleTextView.setTextColor(
                            getColorCompat(
                                if (pdfOpenRecordBean.isValid) {
                                    if (pos == selectedPosition) {
                                        selectedColor
                                    } else {
                                        normalColor
                                    }
                                } else {
                                    invalidColor
                                }
                            )
                        )
                    }
                    subtitleTextView.text = fileName
                    subtitleTextView.clickAlphaWithTriggerDuration {
                        clickListener.invoke(pos)
                    }
                    // The title view shows only for records that are not valid, and tapping it
                    // selects that row.
                    titleTextView.isGone = pdfOpenRecordBean.isValid
                    titleTextView.clickAlphaWithTriggerDuration {
                        selectedPosition = pos
                        clickListener.invoke(pos)
                        // Every row is rebound so the old selection loses its colour and alpha.
                        notifyDataSetChanged()
                    }
                }

                iconImageView.alpha = if (pos == selectedPosition) {
                    1f
                } else {
                    0.5f
                }
                // Deletes through the record store only; this handler neither edits items nor
                // notifies the adapter.
                iconImageView.clickAlphaWithTriggerDuration {
                    items.getOrNull(pos)?.run {
                        PdfOpenRecordBean.deleteRecord(this)
                    }
                    val openRecordBeans = PdfOpenRecordBean.loadAllRecords()
                    // Keep the selection pointing at a remaining record
                    if (selectedPosition == pos) {
                        selectedPosition = 0
                    } else {
                        // Example: 5 records with row 3 selected; deleting row 1 leaves 4, so 3
                        // becomes 2. With row 4 selected, 4 >= 4 moves it to 3.
                        selectedPosition = if (selectedPosition >= openRecordBeans.size) {
                            openRecordBeans.size - 1
                        } else if (selectedPosition > pos) {
                            selectedPosition - 1
                        } else {
                            selectedPosition
                        }
                    }
                    deleteListener.invoke(pos)
                }
            }
        }
    }

}
