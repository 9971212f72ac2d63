/*
 * Shows one tappable card per week of the host FarmDetailActivity's farm days, with how many day
 * entries that week holds out of seven, and opens WeekDetailDialog for the tapped week. The view
 * binding exists only between onCreateView and onDestroyView, and onResume rebuilds all cards each
 * time so they follow the farm's current days. Under another host, farm falls back to an empty
 * Farm and the card list is hidden.
 */
package com.zalredor.broilerfarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zalredor.broilerfarm.databinding.FragmentBatchSummaryBinding
import com.zalredor.broilerfarm.databinding.ItemWeekBinding

class BatchSummaryFragment : Fragment() {

    private var _b: FragmentBatchSummaryBinding? = null
    /**
     * Throws outside the onCreateView to onDestroyView window.
     */
    private val b get() = _b!!
    private val act get() = activity as? FarmDetailActivity
    /**
     * Read again on every access, so each render sees the activity's current farm.
     */
    private val farm: Farm get() = act?.farm ?: Farm()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = FragmentBatchSummaryBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onResume() {
        super.onResume()
        render()
    }

    private fun render() {
        if (_b == null) return
        renderWeekCards()
    }

    /* ---------- week cards ---------- */
    private fun renderWeekCards() {
        b.layoutWeekCards.removeAllViews()

        if (farm.days.isEmpty()) {
            b.layoutWeekCards.visibility = View.GONE
            return
        }

        val maxDay = farm.days.maxOf { it.day }
        // Cards run from week 1 up to the week of the highest recorded day.
        val maxWeek = WeekDetailDialog.weekOfDay(maxDay)

        var added = false
        for (w in 1..maxWeek) {
            val daysInWeek = farm.days.filter { WeekDetailDialog.weekOfDay(it.day) == w }
            // Weeks with no entries get no card, so gaps in the record leave gaps in the list.
            if (daysInWeek.isEmpty()) continue

            // Capped so that more than seven entries in one week, such as repeated day numbers,
            // still show 7/7.
            val completed = kotlin.math.min(daysInWeek.size, 7)
            val card = ItemWeekBinding.inflate(LayoutInflater.from(requireContext()), b.layoutWeekCards, false)

            // The title range is plain arithmetic on the week number, e.g. week 3 gives Day 15 -
            // 21, whichever days actually exist.
            val dayStart = (w - 1) * 7 + 1
            val dayEnd   = w * 7
            card.tvWeekTitle.text = "Week $w (Day $dayStart - $dayEnd)"
            card.tvWeekProgress.text = "${completed}/7"
            card.tvWeekCaret.text = "▸"

            // Tap → Week detail dialog
            card.btnWeek.setOnClickListener { openWeekDetailDialog(w) }

            b.layoutWeekCards.addView(card.root)
            added = true
        }

        // Hidden when no week produced a card.
        b.layoutWeekCards.visibility = if (added) View.VISIBLE else View.GONE
    }

    /** Open weekly detail dialog */
    private fun openWeekDetailDialog(week: Int) {
        WeekDetailDialog.newInstance(week)
            .show(requireActivity().supportFragmentManager, "week_detail")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once cleared, render's null check skips any later rendering.
        _b = null
    }
}
