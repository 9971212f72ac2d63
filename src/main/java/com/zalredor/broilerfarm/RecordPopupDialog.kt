/*
 * Shows a full-screen dialog for entering farm records under three tabs: a daily pane that hosts a
 * RecordFragment, a sale form and an expense form. Setup wires the tab buttons, embeds the child
 * fragment, prepares both forms and then shows the tab chosen in newInstance. Each form shows a
 * live amount of quantity times price as the user types. On save it checks the date and the
 * numbers, appends a record with a random UUID to the host activity's farm, and asks the activity
 * to persist it. The dialog is dismissed only inside that save callback.
 */
package com.zalredor.broilerfarm

import android.app.DatePickerDialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.zalredor.broilerfarm.databinding.DialogRecordPopupBinding
import java.util.Calendar
import java.util.Locale
import java.util.UUID

class RecordPopupDialog : DialogFragment() {

    companion object {
        /**
         * Sets the starting tab directly on the new instance. switchTab matches only daily, sale
         * and expense, and any other value hides all three panes.
         */
        fun newInstance(tab: String = "daily", dayNumber: Int? = null): RecordPopupDialog =
            RecordPopupDialog().also {
                it.activeTab = tab
                it.pendingDayNumber = dayNumber
            }
    }

    private var _binding: DialogRecordPopupBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and throws outside that window. switchTab
     * reads _binding instead so that it can bail out safely.
     */
    private val binding get() = _binding!!

    private var activeTab = "daily"
    private var pendingDayNumber: Int? = null

    /**
     * Null when the host is not a FarmDetailActivity. Every toast and saveFarm call goes through
     * ?. so those calls are then skipped.
     */
    private val act get() = activity as? FarmDetailActivity
    /**
     * Re-evaluated on each access. Without a FarmDetailActivity host, each read returns a new
     * Farm.
     */
    private val farm get() = act?.farm ?: Farm()

    /**
     * The order matters: both the spinner listener and saveSale treat position 2 as the free-text
     * option.
     */
    private val saleItemOptions = listOf("အသားတိုးကြက်", "ပါယ်ကြက် (ကာလီ)", "အခြား (Other)")
    private val expenseCats = EXPENSE_CATEGORIES

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A frameless style, together with the MATCH_PARENT layout set in onStart, makes the
        // dialog cover the whole screen.
        setStyle(STYLE_NO_FRAME, R.style.Theme_BroilerFarm)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DialogRecordPopupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Close
        binding.btnPopupClose.setOnClickListener { dismiss() }

        // Tab clicks
        binding.tabDaily.setOnClickListener { switchTab("daily") }
        binding.tabSale.setOnClickListener { switchTab("sale") }
        binding.tabExpense.setOnClickListener { switchTab("expense") }

        // Load RecordFragment into the embedded fragment host
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_record_popup_host, RecordFragment())
            .commit()

        // Setup sale/expense forms
        setupSaleForm()
        setupExpenseForm()

        // Runs last so that the tab requested through newInstance is applied once both forms
        // exist.
        switchTab(activeTab)
    }

    // ── Tab switching ──────────────────────────────────────
    fun switchTab(tab: String) {
        activeTab = tab
        // activeTab is stored before the binding check. A call made while no view exists is
        // therefore still honoured when onViewCreated calls switchTab(activeTab).
        val b = _binding ?: return
        val ctx = requireContext()
        val white = ContextCompat.getColor(ctx, R.color.white)
        val muted = ContextCompat.getColor(ctx, R.color.text_secondary)

        // Resource 0 clears the background, leaving only the selected tab with the highlight
        // drawable.
        b.tabDaily.setBackgroundResource(if (tab == "daily") R.drawable.bg_tab_selected else 0)
        b.tabDaily.setTextColor(if (tab == "daily") white else muted)
        b.tabSale.setBackgroundResource(if (tab == "sale") R.drawable.bg_tab_selected else 0)
        b.tabSale.setTextColor(if (tab == "sale") white else muted)
        b.tabExpense.setBackgroundResource(if (tab == "expense") R.drawable.bg_tab_selected else 0)
        b.tabExpense.setTextColor(if (tab == "expense") white else muted)

        b.paneDaily.visibility   = if (tab == "daily")   View.VISIBLE else View.GONE
        b.paneSale.visibility    = if (tab == "sale")    View.VISIBLE else View.GONE
        b.paneExpense.visibility = if (tab == "expense") View.VISIBLE else View.GONE
    }

    // ── Sale Form ──────────────────────────────────────────
    private fun setupSaleForm() {
        val fb = binding.formSale
        fb.tvTitle.text = "ဝင်ငွေ (ကြက်ရောင်းရငွေ) စာရင်းသွင်းရန်"

        fb.spSaleItem.adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_spinner_dropdown_item, saleItemOptions
        )
        fb.spSaleItem.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p: AdapterView<*>?, v: View?, pos: Int, id: Long) {
                // Only the third option reveals the field for a custom item name.
                fb.layoutCustomSaleItem.visibility = if (pos == 2) View.VISIBLE else View.GONE
            }
            override fun onNothingSelected(p: AdapterView<*>?) {}
        }

        fb.etDate.setText(todayStr())
        fb.etDate.setOnClickListener {
            showDatePicker { fb.etDate.setText(it) }
        }

        val preview = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Only qty and price drive the preview. The count field has no effect on the amount
            // shown.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = previewSale()
            override fun afterTextChanged(s: Editable?) {}
        }
        fb.etQty.addTextChangedListener(preview)
        fb.etPrice.addTextChangedListener(preview)

        fb.btnCancel.setOnClickListener { dismiss() }
        fb.btnSave.setOnClickListener { saveSale() }
    }

    private fun previewSale() {
        // Empty or unparsable input counts as 0. For example, qty 12.5 and price 3000 preview as
        // 37500.
        val qty   = binding.formSale.etQty.text.toString().toDoubleOrNull() ?: 0.0
        val price = binding.formSale.etPrice.text.toString().toDoubleOrNull() ?: 0.0
        binding.formSale.tvAmount.text = "${fmtMoney(qty * price)} ကျပ်"
    }

    private fun saveSale() {
        val fb    = binding.formSale
        val date  = fb.etDate.text.toString().trim()
        val count = fb.etCount.text.toString().toDoubleOrNull() ?: 0.0
        val qty   = fb.etQty.text.toString().toDoubleOrNull() ?: 0.0
        val price = fb.etPrice.text.toString().toDoubleOrNull() ?: 0.0
        val pos   = fb.spSaleItem.selectedItemPosition
        // getOrElse covers a position outside the list, such as -1 when the spinner has nothing
        // selected.
        val selected = saleItemOptions.getOrElse(pos) { "အသားတိုးကြက်" }
        // With the custom option, blank text falls back to a fixed default label. Otherwise the
        // spinner's label is stored.
        val item  = if (pos == 2) fb.etCustomSaleItem.text.toString().trim().ifEmpty { "အခြား" } else selected
        val buyer = fb.etBuyer.text.toString().trim()

        // The date is checked first, then qty and price must both be positive. Count is never
        // validated and defaults to 0.
        if (date.isEmpty()) { act?.toast("ရက်စွဲ ထည့်ပါ"); return }
        if (qty <= 0 || price <= 0) { act?.toast("ပိဿာ နှင့် ဈေးနှုန်း ထည့်ပါ"); return }

        // The amount is recomputed here from the parsed values rather than read back from the
        // preview text.
        val sale = SaleItem(
            id = UUID.randomUUID().toString(),
            date = date, item = item, buyer = buyer,
            count = count, qty = qty, price = price,
            amount = qty * price
        )

        // The sale is added to the in-memory list before saveFarm. The dialog stays open until the
        // callback passed to saveFarm runs.
        farm.sales.add(sale)
        act?.saveFarm {
            act?.toast("ကြက်ရောင်းရငွေ စာရင်း သိမ်းဆည်းပြီးပါပြီ")
            dismiss()
        }
    }

    // ── Expense Form ───────────────────────────────────────
    private fun setupExpenseForm() {
        val eb = binding.formExpense
        eb.tvTitle.text = "ထွက်ငွေ (ကုန်ကျစရိတ်) စာရင်းသွင်းရန်"

        eb.spinCategory.adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_spinner_dropdown_item, expenseCats
        )
        // Preselects the second category, so the list is expected to hold at least two entries.
        eb.spinCategory.setSelection(1)

        eb.etDate.setText(todayStr())
        eb.etDate.setOnClickListener {
            showDatePicker { eb.etDate.setText(it) }
        }

        val preview = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = previewExpense()
            override fun afterTextChanged(s: Editable?) {}
        }
        eb.etQty.addTextChangedListener(preview)
        eb.etPrice.addTextChangedListener(preview)

        eb.btnCancel.setOnClickListener { dismiss() }
        eb.btnSave.setOnClickListener { saveExpense() }
    }

    private fun previewExpense() {
        val qty   = binding.formExpense.etQty.text.toString().toDoubleOrNull() ?: 0.0
        val price = binding.formExpense.etPrice.text.toString().toDoubleOrNull() ?: 0.0
        binding.formExpense.tvAmount.text = "${fmtMoney(qty * price)} ကျပ်"
    }

    private fun saveExpense() {
        val eb    = binding.formExpense
        val date  = eb.etDate.text.toString().trim()
        val qty   = eb.etQty.text.toString().toDoubleOrNull() ?: 0.0
        val price = eb.etPrice.text.toString().toDoubleOrNull() ?: 0.0
        // The item text may be empty. Only the date, qty and price block saving.
        val item  = eb.etItem.text.toString().trim()

        if (date.isEmpty()) { act?.toast("ရက်စွဲ ထည့်ပါ"); return }
        if (qty <= 0 || price <= 0) { act?.toast("အရေအတွက် နှင့် ဈေးနှုန်း ထည့်ပါ"); return }

        // coerceIn clamps the spinner position into the list bounds, so -1 maps to the first
        // category.
        val cat   = expenseCats[eb.spinCategory.selectedItemPosition.coerceIn(0, expenseCats.lastIndex)]

        val exp = ExpenseItem(
            id = UUID.randomUUID().toString(),
            date = date, category = cat, item = item,
            qty = qty, price = price, amount = qty * price
        )

        // The same flow as the sale form applies: add first, then persist, and dismiss in the
        // callback.
        farm.expenses.add(exp)
        act?.saveFarm {
            act?.toast("ကုန်ကျစရိတ် စာရင်း သိမ်းဆည်းပြီးပါပြီ")
            dismiss()
        }
    }

    // ── Date picker ────────────────────────────────────────
    private fun showDatePicker(onSelected: (String) -> Unit) {
        val c = Calendar.getInstance()
        DatePickerDialog(
            requireContext(),
            { _, y, m, d -> onSelected(String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d)) },
            c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // A transparent window background lets only the inflated layout draw the dialog's
            // look.
            setBackgroundDrawable(ColorDrawable(0))
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // ADJUST_RESIZE shrinks the window when the keyboard opens, so the lower form fields
            // can still scroll into view.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    /**
     * Dropping the binding releases the views once the view hierarchy is destroyed, because the
     * fragment instance can outlive it.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
