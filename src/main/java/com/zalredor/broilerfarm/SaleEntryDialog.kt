package com.zalredor.broilerfarm

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import com.zalredor.broilerfarm.databinding.DialogSaleBinding
import java.util.Calendar
import java.util.Locale
import java.util.UUID

/** Adds a sale, or edits the sale whose id it is given, from the Income/Expense tab. */
class SaleEntryDialog : DialogFragment() {

    companion object {
        fun newInstance(editId: String? = null): SaleEntryDialog =
            SaleEntryDialog().apply { arguments = Bundle().apply { putString("editId", editId) } }
    }

    private var _binding: DialogSaleBinding? = null
    private val binding get() = _binding!!

    private val act get() = activity as? FarmDetailActivity
    private val farm get() = act?.farm ?: Farm()
    private val editId get() = arguments?.getString("editId")

    private val saleItemOptions = listOf("အသားတိုးကြက်", "ပါယ်ကြက် (ကာလီ)", "အခြား (Other)")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_BroilerFarm)
    }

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
        val preview = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = previewSale()
            override fun afterTextChanged(s: Editable?) {}
        }
        fb.etQty.addTextChangedListener(preview)
        fb.etPrice.addTextChangedListener(preview)
        fb.btnCancel.setOnClickListener { dismiss() }
        fb.btnSave.setOnClickListener { saveSale() }

        val editing = farm.sales.find { it.id == editId }
        if (editing == null) {
            fb.etDate.setText(todayStr())
        } else {
            val pos = saleItemOptions.indexOf(editing.item).takeIf { it in 0..1 } ?: 2
            fb.spSaleItem.setSelection(pos)
            if (pos == 2) fb.etCustomSaleItem.setText(editing.item)
            fb.etDate.setText(editing.date)
            fb.etBuyer.setText(editing.buyer)
            fb.etCount.setText(plainNumber(editing.count))
            fb.etQty.setText(plainNumber(editing.qty))
            fb.etPrice.setText(plainNumber(editing.price))
        }
        previewSale()
    }

    private fun previewSale() {
        val qty   = binding.etQty.text.toString().toDoubleOrNull() ?: 0.0
        val price = binding.etPrice.text.toString().toDoubleOrNull() ?: 0.0
        binding.tvAmount.text = "${fmtMoney(qty * price)} ကျပ်"
    }

    private fun saveSale() {
        val fb    = binding
        val date  = fb.etDate.text.toString().trim()
        val count = fb.etCount.text.toString().toDoubleOrNull() ?: 0.0
        val qty   = fb.etQty.text.toString().toDoubleOrNull() ?: 0.0
        val price = fb.etPrice.text.toString().toDoubleOrNull() ?: 0.0
        val gi    = fb.spSaleItem.selectedItemPosition
        val selected = saleItemOptions.getOrElse(gi) { "အသားတိုးကြက်" }
        val item  = if (gi == 2) fb.etCustomSaleItem.text.toString().trim().ifEmpty { "အခြား" } else selected
        val buyer = fb.etBuyer.text.toString().trim()

        if (date.isEmpty()) { act?.toast("ရက်စွဲ ထည့်ပါ"); return }
        if (qty <= 0 || price <= 0) { act?.toast("ပိဿာ နှင့် ဈေးနှုန်း ထည့်ပါ"); return }

        val sale = SaleItem(editId ?: UUID.randomUUID().toString(), date, item, buyer, count, qty, price, qty * price)
        val i = farm.sales.indexOfFirst { it.id == sale.id }
        if (i >= 0) farm.sales[i] = sale else farm.sales.add(sale)
        act?.saveFarm {
            act?.toast("ကြက်ရောင်းရငွေ စာရင်း သိမ်းဆည်းပြီးပါပြီ")
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(0))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}

/** A whole number without ".0", as the entry dialogs fill their fields when editing. */
internal fun plainNumber(v: Double): String = if (v % 1.0 == 0.0) v.toLong().toString() else v.toString()

/** Opens a date picker on today's date and hands back the chosen day as yyyy-MM-dd. */
internal fun showIsoDatePicker(context: Context, onSelected: (String) -> Unit) {
    val c = Calendar.getInstance()
    DatePickerDialog(
        context,
        { _, y, m, d -> onSelected(String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d)) },
        c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)
    ).show()
}
