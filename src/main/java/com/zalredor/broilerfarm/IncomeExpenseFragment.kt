/*
 * Shows a farm's money summary and its expense and sale ledgers, and lets the user add, edit and
 * delete entries. The data is the farm held by the hosting FarmDetailActivity. computeResult turns
 * that farm into totals. renderResult spreads those totals over the hero card, the per-category
 * rows with percentage bars, and the per-bird and per-viss figures. onResume redraws all three
 * sections each time the fragment resumes. A delete removes the entry from the farm's list in
 * place, asks the activity to save, and redraws in the save callback. The view binding exists only
 * between onCreateView and onDestroyView.
 */
package com.zalredor.broilerfarm

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalredor.broilerfarm.databinding.FragmentIncomeExpenseBinding
import com.zalredor.broilerfarm.databinding.ItemExpenseBinding
import com.zalredor.broilerfarm.databinding.ItemSaleBinding
import java.util.Locale
import kotlin.math.abs

class IncomeExpenseFragment : Fragment() {

    private var _b: FragmentIncomeExpenseBinding? = null
    /**
     * Throws if read while _b is null, so view code must run only while the view exists.
     */
    private val b get() = _b!!
    private val act get() = activity as? FarmDetailActivity
    /**
     * When the activity is not a FarmDetailActivity, each read builds a new empty Farm, so nothing
     * done to it persists between reads.
     */
    private val farm get() = act?.farm ?: Farm()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _b = FragmentIncomeExpenseBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        b.btnAddExpense.setOnClickListener { openExpenseEntry() }
        b.btnAddSale.setOnClickListener { openSaleEntry() }
    }

    override fun onResume() {
        super.onResume()
        // Nothing to render while the view doesn't exist.
        if (_b == null) return
        renderResult(); renderExpenseList(); renderSaleList()
    }

    /**
     * A null editId opens the dialog for a new entry; the adapters' edit buttons pass an existing
     * id.
     */
    fun openExpenseEntry(editId: String? = null) {
        ExpenseEntryDialog.newInstance(editId).show(childFragmentManager, "expenseEntry")
    }

    fun openSaleEntry(editId: String? = null) {
        SaleEntryDialog.newInstance(editId).show(childFragmentManager, "saleEntry")
    }

    // ── Result ────────────────────────────────────────────────────────────────

    private fun renderResult() {
        val r = computeResult(farm)
        val isProfit = r.profit >= 0
        // Clamped so a negative total cannot give negative percentages or negative cost per bird
        // or per viss.
        val expense = r.totalExpense.coerceAtLeast(0.0)
        // Keeps the divisions below from dividing by zero; with startCount 0 the per-bird figures
        // equal the farm totals.
        val totalBirds = farm.startCount.coerceAtLeast(1)

        // Colours and backgrounds need a context and are skipped without one; the texts set after
        // this block are still written.
        context?.let { ctx ->
            if (isProfit) {
                b.tvProfitBadge.text = "အမြတ်"
                b.tvProfitBadge.setTextColor(ContextCompat.getColor(ctx, R.color.emerald_800))
                b.tvProfitBadge.setBackgroundResource(R.drawable.bg_pill_profit)
            } else {
                b.tvProfitBadge.text = "အရှုံး"
                b.tvProfitBadge.setTextColor(ContextCompat.getColor(ctx, R.color.rose_800))
                b.tvProfitBadge.setBackgroundResource(R.drawable.bg_pill_loss)
            }

            if (isProfit) {
                b.boxHero.setBackgroundResource(R.drawable.bg_hero_profit)
                b.tvProfitBadgeText.setTextColor(ContextCompat.getColor(ctx, R.color.emerald_100))
                b.tvProfitPerBird.setTextColor(ContextCompat.getColor(ctx, R.color.emerald_100))
                b.tvProfitBadgeText.text = "အသားတင် အမြတ်ငွေ (Net Profit)"
                // The sign is added here by hand, and the loss branch formats the absolute value:
                // a profit of -15000 becomes "-" followed by fmtMoney(15000).
                b.tvProfitAmount.text = "+${fmtMoney(r.profit)} ကျပ်"
            } else {
                b.boxHero.setBackgroundResource(R.drawable.bg_hero_loss)
                b.tvProfitBadgeText.setTextColor(ContextCompat.getColor(ctx, R.color.rose_100))
                b.tvProfitPerBird.setTextColor(ContextCompat.getColor(ctx, R.color.rose_100))
                b.tvProfitBadgeText.text = "အသားတင် အရှုံးငွေ (Net Loss)"
                b.tvProfitAmount.text = "-${fmtMoney(abs(r.profit))} ကျပ်"
            }
            b.tvProfitAmount.setTextColor(ContextCompat.getColor(ctx, R.color.white))
        }

        // For example, a profit of 300000 over 1000 starting birds gives 300.0, shown with a "+"
        // sign.
        val perBirdProfit = r.profit / totalBirds
        val perBirdSign = if (perBirdProfit >= 0) "+" else "-"
        b.tvProfitPerBird.text = "စတင်ကြက်တစ်ကောင်လျှင် ပျမ်းမျှ - $perBirdSign${fmtMoney(abs(perBirdProfit))} ကျပ်"

        b.tvTotalRevenue.text = "${fmtMoney(r.revenue)} ကျပ်"
        b.tvTotalExpense.text = "${fmtMoney(r.totalExpense)} ကျပ်"
        b.tvExpenseBreakdownTotal.text = "${fmtMoney(r.totalExpense)} ကျပ်"

        // cats, pctViews and bars are matched by index, so all three lists must keep the same
        // category order.
        val cats = listOf(
            r.chickCost   to b.tvChickCost,
            r.feedCost    to b.tvFeedCost,
            r.medCost     to b.tvMedCost,
            r.rentCost    to b.tvRentCost,
            r.laborCost   to b.tvLaborCost,
            r.heatingCost to b.tvHeatingCost,
            r.miscCost    to b.tvMiscCost
        )
        val pctViews = listOf(
            b.tvChickCostPct, b.tvFeedCostPct, b.tvMedCostPct,
            b.tvRentCostPct, b.tvLaborCostPct,
            b.tvHeatingCostPct, b.tvMiscCostPct
        )
        val bars = listOf(
            b.barChick, b.barFeed, b.barMed,
            b.barRent, b.barLabor, b.barHeating, b.barMisc
        )
        cats.forEachIndexed { i, (amount, view) ->
            view.text = "${fmtMoney(amount)} ကျပ်"
            // Example: a feed cost of 600000 out of 1000000 gives 60.0, shown as "(60.0%)" with
            // bar progress 60. toInt truncates, so 59.9 becomes 59. A total of zero shows 0 for
            // every category. Locale.US makes the decimal separator a dot.
            val d = if (expense > 0) amount / expense * 100.0 else 0.0
            pctViews[i].text = String.format(Locale.US, "(%.1f%%)", d)
            // Set the progress as an integer representation of percentage
            bars[i].progress = d.toInt()
        }

        // The total sold quantity is the divisor for the per-viss figures; when it is zero those
        // figures show "-" instead of dividing.
        val soldViss = farm.sales.sumOf { it.qty }
        // toInt truncates toward zero, so a per-bird loss of -0.7 shows as 0.
        val costPerBird = (expense / totalBirds).toInt()
        val profitPerBird = (r.profit / totalBirds).toInt()
        b.tvCostPerBird.text = "${fmtNumber(costPerBird)} ကျပ်"
        b.tvProfitPerBirdUnit.text = "${fmtNumber(profitPerBird)} ကျပ်"
        if (soldViss > 0) {
            b.tvCostPerViss.text = "${fmtNumber((expense / soldViss).toInt())} ကျပ်"
            b.tvPricePerViss.text = "${fmtNumber((r.revenue / soldViss).toInt())} ကျပ်"
        } else {
            b.tvCostPerViss.text = "-"
            b.tvPricePerViss.text = "-"
        }
    }

    /**
     * Locale.US fixes the thousands separator as a comma whatever the device locale.
     */
    private fun fmtNumber(v: Int): String {
        return String.format(Locale.US, "%,d", v)
    }

    // ── Expense list ──────────────────────────────────────────────────────────

    private fun renderExpenseList() {
        // A new adapter is built on every render over a date-sorted copy of the list. Edits to
        // farm.expenses therefore appear only after this method runs again.
        b.rvExpenseList.layoutManager = LinearLayoutManager(requireContext())
        b.rvExpenseList.adapter = ExpenseAdapter(
            farm.expenses.sortedBy { it.date },
            onEdit   = { openExpenseEntry(it) },
            onDelete = { confirmDeleteExpense(it) }
        )
        // Summed over the unsorted list; the order does not change the total.
        val total = farm.expenses.sumOf { it.amount }
        b.tvExpTotal.text = "${fmtMoney(total)} ကျပ်"
    }

    private fun confirmDeleteExpense(id: String) {
        // If the id is no longer in the list, no dialog is shown.
        val item = farm.expenses.firstOrNull { it.id == id } ?: return
        AlertDialog.Builder(requireContext())
            .setTitle("ကုန်ကျစရိတ်ဖျက်ရန် အတည်ပြုပါ")
            .setMessage("${item.date} ရက်စွဲပါ ${item.category} (${fmtMoney(item.amount)} ကျပ်) ကို ဖျက်မှာ သေချာပါသလား?")
            .setPositiveButton("ဖျက်မည်") { _, _ ->
                farm.expenses.removeAll { it.id == id }
                // The entry is removed in memory before saving. The toast and the redraw run only
                // in the callback passed to saveFarm, and nothing runs when there is no hosting
                // activity.
                act?.saveFarm { act?.toast("ဖျက်ပြီးပါပြီ"); renderExpenseList(); renderResult() }
            }
            .setNegativeButton("မဖျက်ပါ", null)
            .show()
    }

    // ── Sale list ─────────────────────────────────────────────────────────────

    private fun renderSaleList() {
        b.rvSaleList.layoutManager = LinearLayoutManager(requireContext())
        b.rvSaleList.adapter = SalesAdapter(
            farm.sales.sortedBy { it.date },
            onEdit   = { openSaleEntry(it) },
            onDelete = { confirmDeleteSale(it) }
        )
        val tc = farm.sales.sumOf { it.count }
        val tv = farm.sales.sumOf { it.qty }
        val tm = farm.sales.sumOf { it.amount }
        // Whole counts print with grouping and no decimals, and fractional counts with one
        // decimal: 1200.0 gives "1,200" and 12.5 gives "12.5".
        val tcStr = if (tc % 1.0 == 0.0) {
            String.format(Locale.US, "%,d", tc.toLong())
        } else {
            String.format(Locale.US, "%.1f", tc)
        }
        // The total quantity always shows two decimals here, even when it is whole.
        b.tvSaleTotal.text = "$tcStr ကောင် (${String.format(Locale.US, "%.2f", tv)} ပိဿာ)\n${fmtMoney(tm)} ကျပ်"
    }

    private fun confirmDeleteSale(id: String) {
        val item = farm.sales.firstOrNull { it.id == id } ?: return
        AlertDialog.Builder(requireContext())
            .setTitle("အရောင်းစာရင်းဖျက်ရန် အတည်ပြုပါ")
            .setMessage("${item.date} ရက်စွဲပါ ${if (item.item.isNotEmpty()) item.item else "ရောင်းရငွေ"} (${fmtMoney(item.amount)} ကျပ်) ကို ဖျက်မှာ သေချာပါသလား?")
            .setPositiveButton("ဖျက်မည်") { _, _ ->
                farm.sales.removeAll { it.id == id }
                act?.saveFarm { act?.toast("ဖျက်ပြီးပါပြီ"); renderSaleList(); renderResult() }
            }
            .setNegativeButton("မဖျက်ပါ", null)
            .show()
    }

    /**
     * Dropping the binding means later calls such as onResume see no view instead of reaching a
     * destroyed one.
     */
    override fun onDestroyView() { super.onDestroyView(); _b = null }

    // ── Expense adapter ───────────────────────────────────────────────────────

    private class ExpenseAdapter(
        val items: List<ExpenseItem>,
        val onEdit: (String) -> Unit,
        val onDelete: (String) -> Unit
    ) : RecyclerView.Adapter<ExpenseVH>() {
        /**
         * There is only one row layout, so the view type t is not used.
         */
        override fun onCreateViewHolder(p: ViewGroup, t: Int) =
            ExpenseVH(ItemExpenseBinding.inflate(LayoutInflater.from(p.context), p, false))
        override fun onBindViewHolder(h: ExpenseVH, pos: Int) {
            val e = items[pos]; val b = h.vb
            b.tvDate.text     = e.date
            // A blank category shows a default label instead of an empty cell.
            b.tvCategory.text = e.category.ifEmpty { "အခြား" }
            
            // Hides the item line when the item is empty, and shows it again otherwise, because
            // recycled rows keep the visibility from their last bind.
            if (e.item.isEmpty()) {
                b.tvItem.visibility = View.GONE
            } else {
                b.tvItem.visibility = View.VISIBLE
                b.tvItem.text = e.item
            }
            
            // Same rule as the sale totals: 3.0 gives "3" and 2.5 gives "2.5".
            val qtyStr = if (e.qty % 1.0 == 0.0) {
                String.format(Locale.US, "%,d", e.qty.toLong())
            } else {
                String.format(Locale.US, "%.1f", e.qty)
            }
            // The amount shown comes from e.amount and is not recomputed from qty and price.
            b.tvCalc.text     = "$qtyStr X ${fmtMoney(e.price)} = "
            b.tvAmount.text   = "${fmtMoney(e.amount)} ကျပ်"
            // Listeners are set again on every bind so that a recycled holder acts on the id of
            // its current item.
            b.btnEdit.setOnClickListener   { onEdit(e.id) }
            b.btnDelete.setOnClickListener { onDelete(e.id) }
        }
        override fun getItemCount() = items.size
    }
    private class ExpenseVH(val vb: ItemExpenseBinding) : RecyclerView.ViewHolder(vb.root)

    // ── Sale adapter ──────────────────────────────────────────────────────────

    private class SalesAdapter(
        val items: List<SaleItem>,
        val onEdit: (String) -> Unit,
        val onDelete: (String) -> Unit
    ) : RecyclerView.Adapter<SaleVH>() {
        override fun onCreateViewHolder(p: ViewGroup, t: Int) =
            SaleVH(ItemSaleBinding.inflate(LayoutInflater.from(p.context), p, false))
        override fun onBindViewHolder(h: SaleVH, pos: Int) {
            val s = items[pos]; val b = h.vb
            // The name is lowercased so that the Latin keywords match regardless of case.
            val nm = s.item.lowercase()
            // A sale counts as culled if its item name contains any of the four keywords. Culled
            // sales get amber colours; all other sales get emerald colours.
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
            // The row label prefers the buyer, then the item name, then a fixed default.
            b.tvItem.text = if (s.buyer.isNotEmpty()) s.buyer else if (s.item.isNotEmpty()) s.item else "ကြက်ရောင်းရငွေ"
            val countStr = if (s.count % 1.0 == 0.0) {
                String.format(Locale.US, "%,d", s.count.toLong())
            } else {
                String.format(Locale.US, "%.1f", s.count)
            }
            // Fractional quantities show two decimals here, while fractional counts above show
            // one.
            val qtyStr = if (s.qty % 1.0 == 0.0) {
                String.format(Locale.US, "%,d", s.qty.toLong())
            } else {
                String.format(Locale.US, "%.2f", s.qty)
            }
            b.tvCalc.text = "$countStr - $qtyStr X ${fmtMoney(s.price)} = "
            b.tvAmount.text = "${fmtMoney(s.amount)} ကျပ်"
            b.btnEdit.setOnClickListener   { onEdit(s.id) }
            b.btnDelete.setOnClickListener { onDelete(s.id) }
        }
        override fun getItemCount() = items.size
    }
    private class SaleVH(val vb: ItemSaleBinding) : RecyclerView.ViewHolder(vb.root)
}
