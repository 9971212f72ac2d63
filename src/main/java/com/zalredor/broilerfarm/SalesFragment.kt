/*
 * Records, edits and deletes chicken sale entries for the farm held by the hosting
 * FarmDetailActivity, and lists them with running totals. Typing in the form calls preview, which
 * shows quantity times price as it changes. save validates the fields, then either replaces the
 * entry whose id matches editingId or appends a new one, and resets the form and list inside the
 * callback passed to the activity's saveFarm. renderList rebuilds the adapter from farm.sales and
 * splits the totals into culled and ordinary sales by keyword matching on the item text. The
 * binding exists only between onCreateView and onDestroyView, so every access to b must stay
 * inside that window.
 */
package com.zalredor.broilerfarm

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalredor.broilerfarm.databinding.FragmentSalesBinding
import com.zalredor.broilerfarm.databinding.ItemSaleBinding
import java.util.Calendar
import java.util.Locale
import java.util.UUID

class SalesFragment : Fragment() {

    private var _b: FragmentSalesBinding? = null
    /**
     * Throws if read after onDestroyView has nulled the backing field; onResume checks _b for this
     * reason.
     */
    private val b get() = _b!!
    private val act: FarmDetailActivity? get() = activity as? FarmDetailActivity
    /**
     * When there is no FarmDetailActivity host, or it has no farm, a new Farm is built on every
     * read, so nothing added to it is seen by the next read.
     */
    private val farm: Farm get() = act?.farm ?: Farm()
    /**
     * Null means the form creates a new entry; otherwise it holds the id of the sale being edited,
     * and onResume leaves the form alone so an edit in progress survives a pause.
     */
    private var editingId: String? = null

    /**
     * Positions matter: index 2 is the free-text choice that reveals the custom item field, and
     * edit maps stored items back to indexes 0 to 2.
     */
    private val saleItemOptions = listOf("အသားတိုးကြက်", "ပါယ်ကြက် (ကာလီ)", "အခြား (Other)")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = FragmentSalesBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val spinnerAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, saleItemOptions)
        b.spSaleItem.adapter = spinnerAdapter

        b.spSaleItem.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Only the third choice needs the custom item text box.
                b.layoutCustomSaleItem.visibility = if (position == 2) View.VISIBLE else View.GONE
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        b.etDate.setOnClickListener { showDatePicker() }

        b.etCount.addTextChangedListener(sw { preview() })
        b.etQty.addTextChangedListener(sw { preview() })
        b.etPrice.addTextChangedListener(sw { preview() })
        b.btnSave.setOnClickListener { save() }
        // Cancel discards any edit by putting the form back into new-entry mode.
        b.btnCancel.setOnClickListener { prepare() }
    }

    override fun onResume() {
        super.onResume()
        if (_b == null) return
        if (editingId == null) prepare()
        renderList()
    }

    private fun prepare() {
        editingId = null
        b.tvFormTitle.text = "ကြက်ရောင်းရငွေ စာရင်းသွင်းရန်"
        b.etDate.setText(todayStr())
        b.spSaleItem.setSelection(0)
        b.layoutCustomSaleItem.visibility = View.GONE
        b.etCustomSaleItem.setText("")
        b.etBuyer.setText("")
        b.etCount.setText("")
        b.etQty.setText("")
        b.etPrice.setText("")
        b.btnSave.text = "စာရင်း ထည့်မည်"
        b.btnCancel.visibility = View.GONE
        preview()
    }

    /**
     * Count plays no part in the amount, and unparsable text counts as 0; for example qty 12.5 and
     * price 8000 show 100,000 through fmtMoney.
     */
    private fun preview() {
        val qty = b.etQty.text.toString().toDoubleOrNull() ?: 0.0
        val price = b.etPrice.text.toString().toDoubleOrNull() ?: 0.0
        val amt = qty * price
        b.tvAmount.text = fmtMoney(amt) + " ကျပ်"
    }

    private fun showDatePicker() {
        val c = Calendar.getInstance()
        // Opens on the date already in the field when parseDate accepts it, otherwise on the
        // current day.
        val currentDate = parseDate(b.etDate.text.toString())
        if (currentDate != null) c.time = currentDate
        // The picker's month is zero-based, so m + 1 is written, and zero padding gives
        // yyyy-MM-dd, so month index 0 and day 5 become "-01-05".
        DatePickerDialog(requireContext(), { _, y, m, d ->
            b.etDate.setText(String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d))
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun save() {
        val date = b.etDate.text.toString().trim()
        val count = b.etCount.text.toString().toDoubleOrNull() ?: 0.0
        val qty = b.etQty.text.toString().toDoubleOrNull() ?: 0.0
        val price = b.etPrice.text.toString().toDoubleOrNull() ?: 0.0
        
        val pos = b.spSaleItem.selectedItemPosition
        // getOrElse covers a position outside the list, such as -1 when nothing is selected.
        var itemDesc = saleItemOptions.getOrElse(pos) { "အသားတိုးကြက်" }
        if (pos == 2) {
            // An empty custom description falls back to the generic "other" label.
            itemDesc = b.etCustomSaleItem.text.toString().trim().ifEmpty { "အခြား" }
        }
        
        val buyer = b.etBuyer.text.toString().trim()

        if (date.isEmpty()) { act?.toast("ရက်စွဲ ထည့်ပါ"); return }
        // Count, viss and price must all be above zero; a zero in any of them stops the save.
        if (count <= 0 || qty <= 0 || price <= 0) { act?.toast("အကောင်ရေ၊ ပိဿာ နှင့် ဈေးနှုန်း ထည့်ပါ"); return }

        // Reusing the editing id lets the lookup below find and replace the same entry.
        val id = editingId ?: UUID.randomUUID().toString()
        // The amount is stored now, and renderList and the adapter show this stored value without
        // recomputing it.
        val sale = SaleItem(id, date, itemDesc, buyer, count, qty, price, qty * price)
        if (editingId != null) {
            val i = farm.sales.indexOfFirst { it.id == editingId }
            // If no entry has that id any more, the list is left unchanged.
            if (i >= 0) farm.sales[i] = sale
        } else {
            farm.sales.add(sale)
        }
        // The form reset and list redraw run only inside the saveFarm callback.
        act?.saveFarm {
            act?.toast("အရောင်းစာရင်း သိမ်းပြီးပါပြီ")
            prepare()
            renderList()
        }
    }

    private fun renderList() {
        b.recycler.layoutManager = LinearLayoutManager(requireContext())
        // Sorts the date strings as text, which puts the newest first for zero-padded yyyy-MM-dd
        // values like those the picker writes.
        b.recycler.adapter = SalesAdapter(farm.sales.sortedByDescending { it.date },
            onEdit = { edit(it) }, onDelete = { confirmDelete(it) })

        val tc = farm.sales.sumOf { it.count }
        val tv = farm.sales.sumOf { it.qty }
        val tm = farm.sales.sumOf { it.amount }
        
        // Totals of the culled (kali) sales
        var culledCount = 0.0
        var culledViss = 0.0
        farm.sales.forEach { sale ->
            val nm = sale.item.lowercase()
            // An item counts as culled when its text contains any of these words, whatever spinner
            // choice produced it; the adapter badge uses the same test.
            if (nm.contains("ကာလီ") || nm.contains("ပါယ်") || nm.contains("kali") || nm.contains("cull")) {
                culledCount += sale.count
                culledViss += sale.qty
            }
        }
        
        // Everything that is not culled, including custom "other" items, is counted as ordinary.
        val normalCount = tc - culledCount
        val normalViss = tv - culledViss
        
        // Whole counts get thousands separators and fractional ones get one decimal, so 1200.0
        // shows "1,200" and 12.5 shows "12.5".
        val tcStr = if (tc % 1.0 == 0.0) String.format(Locale.US, "%,d", tc.toLong()) else String.format(Locale.US, "%.1f", tc)
        val ncStr = if (normalCount % 1.0 == 0.0) String.format(Locale.US, "%,d", normalCount.toLong()) else String.format(Locale.US, "%.1f", normalCount)
        val kcStr = if (culledCount % 1.0 == 0.0) String.format(Locale.US, "%,d", culledCount.toLong()) else String.format(Locale.US, "%.1f", culledCount)
        
        b.tvTotal.text = buildString {
            // The count strings were formatted with Locale.US, but this String.format call has no
            // locale, so the viss figure uses the device's default locale.
            append(String.format("စုစုပေါင်း: $tcStr ကောင် (%,.2f ပိဿာ) | ${fmtMoney(tm)} ကျပ်\n", tv))
            append(String.format("• အသားတိုး: $ncStr ကောင် (%,.2f ပိဿာ)", normalViss))
            // The culled figure is added only when some culled sales exist.
            if (culledCount > 0) {
                append(String.format(" | • ပါယ်ကြက် (ကာလီ): $kcStr ကောင် (%,.2f ပိဿာ)", culledViss))
            }
        }
    }

    private fun edit(id: String) {
        val s = farm.sales.firstOrNull { it.id == id } ?: return
        editingId = id
        b.tvFormTitle.text = "ကြက်ရောင်းရငွေ ပြင်ဆင်ခြင်း"
        b.etDate.setText(s.date)
        // An exact match selects the first choice, the Myanmar culled keywords select the second,
        // and any other text goes to the custom field; Latin "kali" or "cull" therefore land in
        // the custom field.
        if (s.item == "အသားတိုးကြက်") {
            b.spSaleItem.setSelection(0)
            b.layoutCustomSaleItem.visibility = View.GONE
            b.etCustomSaleItem.setText("")
        } else if (s.item.contains("ကာလီ") || s.item.contains("ပါယ်")) {
            b.spSaleItem.setSelection(1)
            b.layoutCustomSaleItem.visibility = View.GONE
            b.etCustomSaleItem.setText("")
        } else {
            b.spSaleItem.setSelection(2)
            b.layoutCustomSaleItem.visibility = View.VISIBLE
            b.etCustomSaleItem.setText(s.item)
        }
        b.etBuyer.setText(s.buyer)
        // Whole values are written without a trailing ".0", so 50.0 shows as "50".
        b.etCount.setText(if (s.count % 1.0 == 0.0) s.count.toLong().toString() else s.count.toString())
        b.etQty.setText(if (s.qty % 1.0 == 0.0) s.qty.toLong().toString() else s.qty.toString())
        b.etPrice.setText(if (s.price % 1.0 == 0.0) s.price.toLong().toString() else s.price.toString())
        b.btnSave.text = "ပြင်ဆင်မှု သိမ်းမည်"
        b.btnCancel.visibility = View.VISIBLE
        preview()
    }

    private fun confirmDelete(id: String) {
        val s = farm.sales.firstOrNull { it.id == id } ?: return
        AlertDialog.Builder(requireContext())
            .setTitle("အရောင်းစာရင်းဖျက်ရန် အတည်ပြုပါ")
            .setMessage("${s.date} ရက်စွဲပါ ${s.item.ifEmpty { "ရောင်းရငွေ" }} (${fmtMoney(s.amount)} ကျပ်) ကို ဖျက်မှာ သေချာပါသလား?")
            .setPositiveButton("ဖျက်မည်") { _, _ ->
                farm.sales.removeAll { it.id == id }
                act?.saveFarm {
                    act?.toast("ဖျက်ပြီးပါပြီ")
                    renderList()
                }
            }
            .setNegativeButton("မဖျက်ပါ", null)
            .show()
    }

    private class SaleVH(val vb: ItemSaleBinding) : RecyclerView.ViewHolder(vb.root)

    /**
     * Holds a fixed list passed in at construction; renderList builds a new adapter on each
     * refresh instead of notifying this one.
     */
    private class SalesAdapter(
        private val items: List<SaleItem>,
        private val onEdit: (String) -> Unit,
        private val onDelete: (String) -> Unit
    ) : RecyclerView.Adapter<SaleVH>() {
        override fun onCreateViewHolder(p: ViewGroup, t: Int): SaleVH =
            SaleVH(ItemSaleBinding.inflate(LayoutInflater.from(p.context), p, false))
        override fun onBindViewHolder(h: SaleVH, pos: Int) {
            val s = items[pos]
            val b = h.vb
            
            val nm = s.item.lowercase()
            val isCulled = nm.contains("ကာလီ") || nm.contains("ပါယ်") || nm.contains("kali") || nm.contains("cull")
            
            b.tvDate.text = s.date
            b.tvBadge.text = if (isCulled) "ပါယ်ကြက်" else "အသားတိုး"
            if (isCulled) {
                b.tvBadge.setBackgroundResource(R.drawable.bg_chip_amber)
                b.tvBadge.setTextColor(ContextCompat.getColor(h.itemView.context, R.color.amber_700))
                b.tvAmount.setTextColor(ContextCompat.getColor(h.itemView.context, R.color.amber_700))
            } else {
                b.tvBadge.setBackgroundResource(R.drawable.bg_chip_emerald)
                b.tvBadge.setTextColor(ContextCompat.getColor(h.itemView.context, R.color.emerald_700))
                b.tvAmount.setTextColor(ContextCompat.getColor(h.itemView.context, R.color.emerald_700))
            }

            // Shows the buyer if there is one, then the item, then a generic label.
            b.tvItem.text = s.buyer.ifEmpty { s.item.ifEmpty { "ကြက်ရောင်းရငွေ" } }
            
            val cStr = if (s.count % 1.0 == 0.0) String.format(Locale.US, "%,d", s.count.toLong()) else String.format(Locale.US, "%.1f", s.count)
            // Fractional viss shows two decimals, while fractional counts show one.
            val qStr = if (s.qty % 1.0 == 0.0) String.format(Locale.US, "%,d", s.qty.toLong()) else String.format(Locale.US, "%.2f", s.qty)
            
            b.tvCalc.text = "$cStr - $qStr X ${fmtMoney(s.price)} = "
            b.tvAmount.text = "${fmtMoney(s.amount)} ကျပ်"
            // Listeners are set again on every bind, so a recycled holder always acts on the id of
            // the sale it currently shows.
            b.btnEdit.setOnClickListener { onEdit(s.id) }
            b.btnDelete.setOnClickListener { onDelete(s.id) }
        }
        override fun getItemCount() = items.size
    }

    // Text watcher that runs the given action after each edit
    private fun sw(after: () -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, afterLen: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // Only the after-edit hook runs the action, once the field's new text is in place.
        override fun afterTextChanged(s: Editable?) { after() }
    }

    /**
     * Clearing the binding stops the fragment from keeping the destroyed view; any later read of b
     * throws.
     */
    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
