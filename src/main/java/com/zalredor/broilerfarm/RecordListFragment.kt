/*
 * RecordListFragment shows the daily records of the farm owned by the hosting FarmDetailActivity.
 * Each time it resumes, it redraws everything: a day-count summary, a header that opens the batch
 * table, the feed breakdown by stage, and a list of days with the newest first. Tapping a day
 * opens its detail dialog. The view binding exists only between onCreateView and onDestroyView.
 */
package com.zalredor.broilerfarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalredor.broilerfarm.databinding.FragmentRecordListBinding
import java.util.Locale

class RecordListFragment : Fragment() {

    private var _b: FragmentRecordListBinding? = null
    /**
     * Throws if used outside the view lifecycle, because _b is null before inflation and after
     * onDestroyView.
     */
    private val b get() = _b!!
    private val act get() = activity as? FarmDetailActivity
    /**
     * Falls back to a fresh Farm() when the host is not a FarmDetailActivity, so rendering still
     * works.
     */
    private val farm get() = act?.farm ?: Farm()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = FragmentRecordListBinding.inflate(inflater, container, false)
        return b.root
    }

    /**
     * Redrawing on every resume means the screen shows the farm's current data each time it
     * becomes visible again.
     */
    override fun onResume() {
        super.onResume()
        renderList()
    }

    private fun renderList() {
        val dayCount = farm.days.size
        b.tvDayCount.text = "စုစုပေါင်း $dayCount ရက် မှတ်တမ်းတင်ပြီး"

        if (farm.days.isEmpty()) {
            b.cardBatchTable.visibility = View.GONE
        } else {
            b.cardBatchTable.visibility = View.VISIBLE
            // maxOf throws on an empty collection; the isEmpty branch above guards it.
            val lastDay = farm.days.maxOf { it.day }
            val chickenAgeDays = chickenAge(farm)
            // lastDay is the highest day number, while dayCount counts records, so they differ
            // when days are skipped: records for days 1, 2 and 5 give lastDay 5 and dayCount 3.
            b.tvBatchSubtitle.text = "Day 1 မှ Day $lastDay ထိ (လက်ရှိ ကြက်သက် Day $chickenAgeDays - $dayCount ရက် စာရင်း)"
            b.tvBatchCaret.text = "▸"
        }
        b.headerBatchTable.setOnClickListener { openBatchTableDialog() }

        val feedBreakdown = computeFeedBreakdown(farm)
        // Locale.US fixes the comma grouping and dot decimals, so 12345 birds prints as "12,345".
        b.tvHeaderRemainingBirds.text = String.format(Locale.US, "%,d ကောင်", feedBreakdown.remainingBirds)
        b.tvStarterBags.text = String.format(Locale.US, "%.2f အိတ် (%,.1f kg)", feedBreakdown.starterBags, feedBreakdown.starterKg)
        b.tvGrowerBags.text = String.format(Locale.US, "%.2f အိတ် (%,.1f kg)", feedBreakdown.growerBags, feedBreakdown.growerKg)
        b.tvFinisherBags.text = String.format(Locale.US, "%.2f အိတ် (%,.1f kg)", feedBreakdown.finisherBags, feedBreakdown.finisherKg)
        b.tvTotalFeedBags.text = String.format(Locale.US, "%.2f အိတ် (%,.1f kg)", feedBreakdown.totalBags, feedBreakdown.totalKg)

        if (farm.days.isEmpty()) {
            b.tvEmpty.visibility = View.VISIBLE
            b.recycler.visibility = View.GONE
        } else {
            b.tvEmpty.visibility = View.GONE
            b.recycler.visibility = View.VISIBLE
            // The layout manager and adapter are rebuilt on each render from a freshly sorted copy
            // of the days.
            b.recycler.layoutManager = LinearLayoutManager(requireContext())
            val rows = farm.days.sortedByDescending { it.day }
            b.recycler.adapter = DayAdapter(rows) { day ->
                openDayDetailDialog(day)
            }
        }
    }

    private fun openDayDetailDialog(dayNumber: Int) {
        val dailyRecordDetailDialogFragment = DayDetailDialog.newInstance(dayNumber)
        dailyRecordDetailDialogFragment.show(requireActivity().supportFragmentManager, "day_detail")
    }

    private fun openBatchTableDialog() {
        val batchTableDialogFragment = BatchTableDialog.newInstance()
        batchTableDialogFragment.show(requireActivity().supportFragmentManager, "batch_table")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment does not hold views after they are destroyed.
        _b = null
    }
}
