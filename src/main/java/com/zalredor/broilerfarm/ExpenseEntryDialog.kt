/*
 * Builds the expense form on the shared entry-dialog frame and fills it from the open farm's
 * expense whose id matches the edit id, if there is one. On save it checks the fields and builds
 * an ExpenseItem whose amount is qty × price. That item replaces the entry with the same id or is
 * appended. The farm then goes to the hosting activity to be stored, and the dialog closes only in
 * that save's callback. The view binding exists only between onCreateView and onDestroyView.
 */
package com.zalredor.broilerfarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.zalredor.broilerfarm.databinding.DialogExpenseBinding
import java.util.UUID

/** Adds an expense, or edits the expense whose id it is given, from the Income/Expense tab. */
class ExpenseEntryDialog : EntryDialog() {

    companion object {
        /**
         * With no id (the default) the form opens empty. An id that matches no stored expense also
         * opens an empty form, but saving then stores the new item under that id instead of a
         * random one.
         */
        fun newInstance(editId: String? = null) = ExpenseEntryDialog().withEditId(editId)
    }

    private var _binding: DialogExpenseBinding? = null
    /**
     * Reading binding outside the view's lifetime throws, because _binding is null before
     * onCreateView and again after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Spinner positions index straight into this list, both when selecting an edited item's
     * category and when reading the choice back on save.
     */
    private val expenseCats = EXPENSE_CATEGORIES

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
        previewAmount(eb.etQty, eb.etPrice, eb.tvAmount)
        eb.btnCancel.setOnClickListener { dismiss() }
        eb.btnSave.setOnClickListener { saveExpense() }

        // Listeners and the preview are attached before the fields are filled, so setting qty and
        // price here fires the watcher and the stored total shows at once.
        val editing = farm.expenses.find { it.id == editId }
        if (editing == null) {
            // Preselects the second category, as the popup's expense form does.
            eb.spinCategory.setSelection(1)
            eb.etDate.setText(todayStr())
        } else {
            // A stored category missing from the list gives indexOf -1, which coerceAtLeast turns
            // into the first entry instead of an invalid selection.
            eb.spinCategory.setSelection(expenseCats.indexOf(editing.category).coerceAtLeast(0))
            eb.etDate.setText(editing.date)
            eb.etItem.setText(editing.item)
            eb.etQty.setText(plainNumber(editing.qty))
            eb.etPrice.setText(plainNumber(editing.price))
        }
    }

    private fun saveExpense() {
        val eb    = binding
        val date  = eb.etDate.text.toString().trim()
        val qty   = number(eb.etQty)
        val price = number(eb.etPrice)
        val item  = eb.etItem.text.toString().trim()

        if (date.isEmpty()) { act?.toast("ရက်စွဲ ထည့်ပါ"); return }
        // Blank or unreadable fields read as 0 through number(), so they stop the save here,
        // before the farm's list is touched.
        if (qty <= 0 || price <= 0) { act?.toast("အရေအတွက် နှင့် ဈေးနှုန်း ထည့်ပါ"); return }

        // coerceIn keeps the index inside the list when the spinner reports no selection, which is
        // -1.
        val cat = expenseCats[eb.spinCategory.selectedItemPosition.coerceIn(0, expenseCats.lastIndex)]
        // For example, qty 2 at price 30000 stores amount 60000.
        val exp = ExpenseItem(editId ?: UUID.randomUUID().toString(), date, cat, item, qty, price, qty * price)
        val i = farm.expenses.indexOfFirst { it.id == exp.id }
        // Replacing at the found index keeps an edited expense in its place in the list, and a new
        // id goes to the end.
        if (i >= 0) farm.expenses[i] = exp else farm.expenses.add(exp)
        // The in-memory list has already changed here, so the toast and dismiss wait inside the
        // callback until saveFarm reports back.
        act?.saveFarm {
            act?.toast("ကုန်ကျစရိတ် စာရင်း သိမ်းဆည်းပြီးပါပြီ")
            dismiss()
        }
    }

    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
