/*
 * Binds a list of day records to RecyclerView rows, each showing a day badge and a one-line
 * summary of the dead count and feed in kg. The list reference is kept as given, and tapping a
 * row's header passes that record's day number, not its adapter position, to onTap.
 */
package com.zalredor.broilerfarm

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalredor.broilerfarm.databinding.ItemDayBinding
import java.util.Locale

class DayAdapter(
    private val days: List<DayRecord>,
    private val onTap: (Int) -> Unit
) : RecyclerView.Adapter<DayAdapter.VH>() {

    inner class VH(val b: ItemDayBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val b = ItemDayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(b)
    }

    override fun onBindViewHolder(h: VH, position: Int) {
        // Returns without binding if the position is outside the list.
        val d = days.getOrNull(position) ?: return
        val b = h.b
        b.tvDayBadge.text = if (d.day == 0) "Day 0" else "Day ${d.day}"
        val deadStr = fmtNum(d.dead)
        // Feed keeps two grouped decimals, so 1250.5 becomes "1,250.50", while fmtNum gives the
        // dead count only one decimal.
        val feedStr = if (d.feedKg % 1.0 == 0.0) String.format(Locale.US, "%,d", d.feedKg.toLong())
                      else String.format(Locale.US, "%,.2f", d.feedKg)
        b.tvHeaderSummary.text = "\u101E\u1031 $deadStr \u1000\u1031\u102C\u1004\u103A  |  \u1021\u1005\u102C $feedStr kg"
        b.tvExpandIcon.text = "\u25B8"

        b.headerLayout.setOnClickListener { onTap(d.day) }
    }

    private fun fmtNum(v: Double): String {
        return if (v % 1.0 == 0.0) String.format(Locale.US, "%,d", v.toLong())
        else String.format(Locale.US, "%.1f", v)
    }

    override fun getItemCount() = days.size
}
