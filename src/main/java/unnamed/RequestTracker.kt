/*
 * Backs a Spinner with a list of ProductDetails that callers fill through items(). getView
 * inflates a row only when no recycled view is given, otherwise it rebinds that view, and it shows
 * the product's name.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.android.billingclient.api.ProductDetails
import com.veldarel.pdfreaderpro.databinding.LayoutVipPlanSpinnerItemBinding

/**
 * The upgrade screen's plan spinner adapter: one row per product the store returned, showing the
 * product's name.
 */
class RequestTracker : BaseAdapter() {

    private val products = mutableListOf<ProductDetails>()

    /**
     * The live list is handed out: after changing it, call notifyDataSetChanged, or the spinner
     * keeps its old count and may index past the end.
     */
    fun items(): MutableList<ProductDetails> = products

    override fun getCount(): Int = products.size

    override fun getItem(position: Int): Any = products[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = if (convertView == null) {
            LayoutVipPlanSpinnerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        } else {
            LayoutVipPlanSpinnerItemBinding.bind(convertView)
        }
        binding.planText.text = products[position].name
        return binding.root
    }
}
