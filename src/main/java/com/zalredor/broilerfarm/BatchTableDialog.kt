/*
 * Shows a full-screen dialog that lists every day record of the host activity's farm as a table,
 * sorted by day number, with each day's values beside the standard feed and weight for that day.
 * The farm is read from the hosting FarmDetailActivity each time it is accessed, so the activity
 * must be attached while the view is built. onViewCreated builds the rows through makeTableCell
 * and fmtTableNum, and onStart then sizes the window. The view binding is valid only between
 * onCreateView and onDestroyView.
 */
package com.zalredor.broilerfarm

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.zalredor.broilerfarm.databinding.DialogBatchTableBinding
import java.util.Locale

class BatchTableDialog : DialogFragment() {

    private var _b: DialogBatchTableBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _b is null.
     */
    private val b get() = _b!!

    private val act get() = activity as? FarmDetailActivity
    /**
     * Falls back to a new Farm() when the host is not a FarmDetailActivity or its farm is null.
     */
    private val farm get() = act?.farm ?: Farm()

    companion object {
        fun newInstance(): BatchTableDialog = BatchTableDialog().apply {
            arguments = Bundle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_BroilerFarm)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = DialogBatchTableBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dayRecs = farm.days.sortedBy { it.day }
        // Closing on an empty list also keeps the last() call in the subtitle from throwing.
        if (dayRecs.isEmpty()) { dismiss(); return }

        b.tvSubtitle.text = "Day 1 \u1019\u103e Day ${dayRecs.last().day} \u1011\u102d (\u101c\u1000\u103a\u101b\u103e\u102d \u1000\u103c\u1000\u103a\u101e\u1000\u103a Day ${chickenAge(farm)})"

        val tableBatch = b.tableBatchFull
        // Clears any existing children so the header and data rows are not added on top of old
        // ones.
        tableBatch.removeAllViews()

        // Header row
        val headerRow = TableRow(requireContext())
        val headers = listOf("Day", "D", "T/F", "O/F", "S/F", "O/W", "S/W")
        headers.forEach { h -> headerRow.addView(makeTableCell(h, true, R.color.green_800)) }
        tableBatch.addView(headerRow)

        // Data rows
        for (d in dayRecs) {
            val row = TableRow(requireContext())
            val stdF = standardFeed(d.day)
            val stdW = standardWeight(d.day)
            // Feed per bird at or above the standard shows green; below it shows red.
            val perBirdColor = if (d.perBird >= stdF) R.color.green_700 else R.color.red_700
            // A weight of zero or less counts as not recorded and shows "-" in red, as does any
            // weight below the standard.
            val wColor = if (d.weight > 0 && d.weight >= stdW) R.color.green_700 else R.color.red_700

            row.addView(makeTableCell(if (d.day == 0) "0" else "${d.day}", false, R.color.text_primary))
            row.addView(makeTableCell(fmtTableNum(d.dead), false, R.color.text_primary))
            row.addView(makeTableCell(fmtTableNum(d.feedKg), false, R.color.text_primary))
            row.addView(makeTableCell(fmtTableNum(d.perBird), false, perBirdColor))
            row.addView(makeTableCell(fmtTableNum(stdF), false, R.color.text_primary))
            row.addView(makeTableCell(if (d.weight > 0) fmtTableNum(d.weight) else "-", false, wColor))
            row.addView(makeTableCell(fmtTableNum(stdW), false, R.color.text_primary))

            tableBatch.addView(row)
        }

        b.btnClose.setOnClickListener { dismiss() }
    }

    private fun makeTableCell(text: String, isHeader: Boolean, colorRes: Int): TextView {
        val dp = resources.displayMetrics.density
        return TextView(requireContext()).apply {
            this.text = text
            textSize = if (isHeader) 13f else 14f
            gravity = Gravity.CENTER
            // The padding is 8 dp converted to pixels, so a density of 2.0 gives 16 px on each
            // side.
            val p = (8 * dp).toInt()
            setPadding(p, p, p, p)
            layoutParams = TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT
            )
            if (isHeader) {
                setBackgroundResource(R.drawable.bg_table_header)
                setTypeface(null, android.graphics.Typeface.BOLD)
            } else {
                setBackgroundResource(R.drawable.bg_table_cell)
            }
            setTextColor(ContextCompat.getColor(requireContext(), colorRes))
        }
    }

    private fun fmtTableNum(v: Double): String {
        // Whole values print as grouped integers, so 1234.0 becomes "1,234". Other values keep one
        // decimal, so 12.5 stays "12.5". Locale.US fixes the separators to comma and dot.
        return if (v % 1.0 == 0.0) String.format(Locale.US, "%,d", v.toLong()) else String.format(Locale.US, "%.1f", v)
    }

    override fun onStart() {
        super.onStart()
        // Once the dialog window exists, this clears its background and sets it to MATCH_PARENT in
        // both directions, so the frameless dialog fills the screen.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so its views are not held after the view is destroyed.
        _b = null
    }
}
