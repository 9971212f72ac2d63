package com.zalredor.broilerfarm

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import java.util.Locale

/**
 * What the Income/Expense tab's sale and expense dialogs share: the open farm, the id of the entry
 * being edited (none for a new one), the full-width window and the amount preview.
 */
abstract class EntryDialog : DialogFragment() {

    protected val act get() = activity as? FarmDetailActivity
    protected val farm get() = act?.farm ?: Farm()
    protected val editId get() = arguments?.getString("editId")

    /** Hands [editId] to the dialog, for the companions' newInstance. */
    protected fun withEditId(editId: String?) = apply { arguments = Bundle().apply { putString("editId", editId) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_BroilerFarm)
    }

    /** Shows qty × price in [amount] now and whenever either field changes. */
    protected fun previewAmount(qty: TextView, price: TextView, amount: TextView) {
        val update = { amount.text = "${fmtMoney(number(qty) * number(price))} ကျပ်" }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = update()
            override fun afterTextChanged(s: Editable?) {}
        }
        qty.addTextChangedListener(watcher)
        price.addTextChangedListener(watcher)
        update()
    }

    /** A field's number; blank or unreadable input counts as 0. */
    protected fun number(field: TextView) = field.text.toString().toDoubleOrNull() ?: 0.0

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(0))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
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
