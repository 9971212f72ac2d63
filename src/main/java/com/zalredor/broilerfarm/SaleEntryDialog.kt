/*
 * Builds the sale form on the shared entry-dialog frame. It has a three-choice item spinner, whose
 * last choice shows a free-text item field, plus date, buyer, count, quantity and price, with a
 * live amount preview. When the edit id matches one of the open farm's sales, the fields are
 * filled from that sale. Saving checks the fields, writes a SaleItem with amount qty × price over
 * the matching entry or appends it, and hands the farm to the activity, closing the dialog in the
 * save callback.
 */
package com.zalredor.broilerfarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.zalredor.broilerfarm.databinding.DialogSaleBinding
import java.util.UUID

/** Adds a sale, or edits the sale whose id it is given, from the Income/Expense tab. */
class SaleEntryDialog : EntryDialog() {

    companion object {
        /**
         * A null id opens an empty form. A non-null id with no matching sale also opens empty, and
         * saving then stores the sale under that id.
         */
        fun newInstance(editId: String? = null) = SaleEntryDialog().withEditId(editId)
    }

    private var _binding: DialogSaleBinding? = null
    private val binding get() = _binding!!

    /**
     * Positions 0 and 1 are stored word for word as the sale's item. Position 2 takes whatever
     * text is typed into the custom field instead.
     */
    private val saleItemOptions = listOf("အသားတိုးကြက်", "ပါယ်ကြက် (ကာလီ)", "အခြား (Other)")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogSaleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fb = binding
        fb.tvTitle.text = "ဝင်ငွေ (ကြက်ရောင်းရငွေ) စာရင်းသွင်းရန်"
        fb.spSaleItem.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, saleItemOptions)
        fb.spSaleItem.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p: AdapterView<*>?, v: View?, pos: Int, id: Long) {
                // Index 2 is the "Other" entry in saleItemOptions.
                fb.layoutCustomSaleItem.visibility = if (pos == 2) View.VISIBLE else View.GONE
            }
            override fun onNothingSelected(p: AdapterView<*>?) {}
        }
        fb.etDate.setOnClickListener { showIsoDatePicker(requireContext()) { fb.etDate.setText(it) } }
        previewAmount(fb.etQty, fb.etPrice, fb.tvAmount)
        fb.btnCancel.setOnClickListener { dismiss() }
        fb.btnSave.setOnClickListener { saveSale() }

        val editing = farm.sales.find { it.id == editId }
        if (editing == null) {
            fb.etDate.setText(todayStr())
        } else {
            // A stored item equal to option 0 or 1 selects that option. Anything else, including
            // option 2's own text or an empty item, selects position 2 and goes into the custom
            // field; for example, a stored "Eggs" gives pos 2.
            val pos = saleItemOptions.indexOf(editing.item).takeIf { it in 0..1 } ?: 2
            fb.spSaleItem.setSelection(pos)
            if (pos == 2) fb.etCustomSaleItem.setText(editing.item)
            fb.etDate.setText(editing.date)
            fb.etBuyer.setText(editing.buyer)
            // plainNumber shows 10.0 as "10" but keeps 10.5 as "10.5", so edited whole counts
            // carry no trailing ".0".
            fb.etCount.setText(plainNumber(editing.count))
            fb.etQty.setText(plainNumber(editing.qty))
            fb.etPrice.setText(plainNumber(editing.price))
        }
    }

    private fun saveSale() {
        val fb    = binding
        val date  = fb.etDate.text.toString().trim()
        val count = number(fb.etCount)
        val qty   = number(fb.etQty)
        val price = number(fb.etPrice)
        val gi    = fb.spSaleItem.selectedItemPosition
        // getOrElse falls back to the first option when the spinner reports no valid position,
        // such as -1.
        val selected = saleItemOptions.getOrElse(gi) { "အသားတိုးကြက်" }
        // A blank custom field stores the fixed fallback string, so a sale saved under position 2
        // never has an empty item.
        val item  = if (gi == 2) fb.etCustomSaleItem.text.toString().trim().ifEmpty { "အခြား" } else selected
        val buyer = fb.etBuyer.text.toString().trim()

        if (date.isEmpty()) { act?.toast("ရက်စွဲ ထည့်ပါ"); return }
        // Only qty and price must be positive. A blank count is stored as 0 and a blank buyer as
        // an empty string.
        if (qty <= 0 || price <= 0) { act?.toast("ပိဿာ နှင့် ဈေးနှုန်း ထည့်ပါ"); return }

        // For example, qty 20 at price 5000 stores amount 100000; count is kept but does not enter
        // the amount.
        val sale = SaleItem(editId ?: UUID.randomUUID().toString(), date, item, buyer, count, qty, price, qty * price)
        val i = farm.sales.indexOfFirst { it.id == sale.id }
        // Editing overwrites the sale at its existing index, keeping its place in the list, while
        // a new id is appended.
        if (i >= 0) farm.sales[i] = sale else farm.sales.add(sale)
        // Toast and dismiss run only in the saveFarm callback, so the dialog stays open until the
        // save reports back.
        act?.saveFarm {
            act?.toast("ကြက်ရောင်းရငွေ စာရင်း သိမ်းဆည်းပြီးပါပြီ")
            dismiss()
        }
    }

    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
