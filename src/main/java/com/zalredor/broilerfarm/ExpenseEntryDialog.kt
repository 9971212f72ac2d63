package com.zalredor.broilerfarm

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import com.zalredor.broilerfarm.databinding.DialogExpenseBinding
import java.util.UUID

/** Adds an expense, or edits the expense whose id it is given, from the Income/Expense tab. */
class ExpenseEntryDialog : DialogFragment() {

    companion object {
        fun newInstance(editId: String? = null): ExpenseEntryDialog =
            ExpenseEntryDialog().apply { arguments = Bundle().apply { putString("editId", editId) } }
    }

    private var _binding: DialogExpenseBinding? = null
    private val binding get() = _binding!!

    private val act get() = activity as? FarmDetailActivity
    private val farm get() = act?.farm ?: Farm()
    private val editId get() = arguments?.getString("editId")

    private val expenseCats = EXPENSE_CATEGORIES

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_BroilerFarm)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogExpenseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val eb = binding
        eb.tvTitle.text = "ထွက်ငွေ (ကုန်ကျစရိတ်) စာရင်းသွင်းရန်"
        eb.spinCategory.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, expenseCats)
        eb.etDate.setOnClickListener { showIsoDatePicker(requireContext()) { eb.etDate.setText(it) } }
        val preview = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = previewExpense()
            override fun afterTextChanged(s: Editable?) {}
        }
        eb.etQty.addTextChangedListener(preview)
        eb.etPrice.addTextChangedListener(preview)
        eb.btnCancel.setOnClickListener { dismiss() }
        eb.btnSave.setOnClickListener { saveExpense() }

        val editing = farm.expenses.find { it.id == editId }
        if (editing == null) {
            // Preselects the second category, as the popup's expense form does.
            eb.spinCategory.setSelection(1)
            eb.etDate.setText(todayStr())
        } else {
            eb.spinCategory.setSelection(expenseCats.indexOf(editing.category).coerceAtLeast(0))
            eb.etDate.setText(editing.date)
            eb.etItem.setText(editing.item)
            eb.etQty.setText(plainNumber(editing.qty))
            eb.etPrice.setText(plainNumber(editing.price))
        }
        previewExpense()
    }

    private fun previewExpense() {
        val qty   = binding.etQty.text.toString().toDoubleOrNull() ?: 0.0
        val price = binding.etPrice.text.toString().toDoubleOrNull() ?: 0.0
        binding.tvAmount.text = "${fmtMoney(qty * price)} ကျပ်"
    }

    private fun saveExpense() {
        val eb    = binding
        val date  = eb.etDate.text.toString().trim()
        val qty   = eb.etQty.text.toString().toDoubleOrNull() ?: 0.0
        val price = eb.etPrice.text.toString().toDoubleOrNull() ?: 0.0
        val item  = eb.etItem.text.toString().trim()

        if (date.isEmpty()) { act?.toast("ရက်စွဲ ထည့်ပါ"); return }
        if (qty <= 0 || price <= 0) { act?.toast("အရေအတွက် နှင့် ဈေးနှုန်း ထည့်ပါ"); return }

        val cat = expenseCats[eb.spinCategory.selectedItemPosition.coerceIn(0, expenseCats.lastIndex)]
        val exp = ExpenseItem(editId ?: UUID.randomUUID().toString(), date, cat, item, qty, price, qty * price)
        val i = farm.expenses.indexOfFirst { it.id == exp.id }
        if (i >= 0) farm.expenses[i] = exp else farm.expenses.add(exp)
        act?.saveFarm {
            act?.toast("ကုန်ကျစရိတ် စာရင်း သိမ်းဆည်းပြီးပါပြီ")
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
