/*
 * Shows one week of a farm's daily records in a full-screen dialog, with totals and averages
 * beside standard figures. The week number travels in the fragment arguments via newInstance.
 * onViewCreated picks the host activity's days that weekOfDay maps to that week and hands them to
 * render. render sums the days itself, then adds the mortality, FCR and evaluation lines from the
 * matching computeWeekAnalyses entry. The view binding lives only between onCreateView and
 * onDestroyView.
 */
package com.zalredor.broilerfarm

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.zalredor.broilerfarm.databinding.DialogWeekDetailBinding
import java.util.Locale
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * ၁ ပါတ်စာ (daily records) summary modal.
 *
 * Daily records ကနေ တိုက်ရိုက် တွက်ပြီး Feed / Weight / FCR နှင့် standards comparison ကို ပြသည်။
 */
class WeekDetailDialog : DialogFragment() {

    /**
     * Backing field for the binding, set in onCreateView and cleared in onDestroyView; reading b
     * outside that window throws.
     */
    private var _b: DialogWeekDetailBinding? = null
    private val b get() = _b!!

    /**
     * Uses requireArguments, so an instance built without newInstance throws on first read.
     */
    private val weekNumber: Int get() = requireArguments().getInt(ARG_WEEK)
    private val act get() = activity as? FarmDetailActivity
    /**
     * If the host is not a FarmDetailActivity, or its farm is null, a default Farm() is used
     * instead.
     */
    private val farm get() = act?.farm ?: Farm()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No frame, with the app theme; onStart then makes the window transparent and full size.
        setStyle(STYLE_NO_FRAME, R.style.Theme_BroilerFarm)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _b = DialogWeekDetailBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val weekDays = farm.days
            .filter { weekOfDay(it.day) == weekNumber }
            .sortedBy { it.day }
        // With no records for this week the dialog closes itself, so render never divides by a
        // zero day count.
        if (weekDays.isEmpty()) { dismiss(); return }
        render(weekDays)
    }

    private fun render(weekDays: List<DayRecord>) {
        val ctx = requireContext()
        // Week 3 gives days 15 to 21.
        val startDay = (weekNumber - 1) * 7 + 1
        val endDay   = weekNumber * 7
        // Day count for the badge, capped at 7; for example, 5 recorded days shows "5/7".
        val progress = min(weekDays.size, 7)

        // Header
        b.tvTitle.text = "Week $weekNumber (Day $startDay - $endDay)"
        b.tvWeekBadge.text = "$progress/7"

        // ---- Daily records ကနေ sum/avg ----
        var totalDead = 0.0
        var totalFeedKg = 0.0
        var sumPerBird = 0.0
        var sumRemaining = 0.0
        var weightSum = 0.0
        var weightCnt = 0
        for (d in weekDays) {
            totalDead   += d.dead
            totalFeedKg += d.feedKg
            sumPerBird  += d.perBird
            sumRemaining += d.remaining
            // Only days with a positive weight count, so avgWeightG averages weighed days only and
            // stays 0.0 if none were weighed.
            if (d.weight > 0) { weightSum += d.weight; weightCnt++ }
        }
        val actualFeedAvgG = sumPerBird / weekDays.size
        val avgRemaining   = sumRemaining / weekDays.size
        val avgWeightG     = if (weightCnt > 0) weightSum / weightCnt else 0.0
        // Mean day number, rounded and clamped to 1..90, used to look up the standards; days 8, 9
        // and 10 give 27/3 = 9.
        val avgDay = (weekDays.sumOf { it.day }.toDouble() / weekDays.size)
            .roundToInt().coerceIn(1, 90)
        val feedBags = kgToBags(totalFeedKg)
        val feedViss = kgToViss(totalFeedKg)

        // ---- Line ၁: ရက်စွဲ span + ကြက်သေ ----
        val fDate = weekDays.first().date
        val lDate = weekDays.last().date
        // The list is sorted by day, so first and last give the span's start and end dates.
        b.tvLineDateSpan.text = if (weekDays.size == 1) "ရက်စွဲ - $fDate"
                                else "ရက်စွဲ - $fDate မှ $lDate ထိ"
        b.tvLineDead.text = "တစ်ပတ် ကြက်သေ စုစုပေါင်း - ${fmtNum(totalDead)} ကောင်"

        // ---- Line ၂: Total Feed ----
        b.tvLineFeedTotal.text = String.format(
            Locale.US,
            "%,.2f kg (%,.2f အိတ် / %,.2f ပိဿာ)",
            totalFeedKg, feedBags, feedViss
        )

        // ---- Line ၃: Per-bird avg vs Std ----
        val stdFeedG = standardFeed(avgDay)
        // A non-positive standard hides this pair. Each branch sets visibility explicitly.
        if (stdFeedG > 0) {
            // Actual 52 g against a standard of 50 g gives diff +2 g and pct +4.0%. Negative
            // values get no "+" because the format already prints the minus sign.
            val diff = actualFeedAvgG - stdFeedG
            val pct  = diff / stdFeedG * 100
            val sign = if (diff >= 0) "+" else ""
            val signP = if (pct >= 0) "+" else ""
            b.tvLabelFeedCompare.visibility = View.VISIBLE
            b.tvLineFeedCompare.visibility  = View.VISIBLE
            b.tvLineFeedCompare.text = String.format(
                Locale.US,
                "ပျမ်းမျှ %,.1f g  (Std %,.0f g, %s%,.1f g, %s%,.1f%%)",
                actualFeedAvgG, stdFeedG, sign, diff, signP, pct
            )
            // Green when the birds ate at or above the standard, red when below.
            b.tvLineFeedCompare.setTextColor(
                ContextCompat.getColor(ctx, if (diff >= 0) R.color.green_700 else R.color.red_700)
            )
        } else {
            b.tvLabelFeedCompare.visibility = View.GONE
            b.tvLineFeedCompare.visibility  = View.GONE
        }

        // ---- Line ၄: Avg weight vs Std.weight ----
        if (weightCnt > 0) {
            val stdW = standardWeight(avgDay)
            val diff = avgWeightG - stdW
            // pct falls back to 0.0 when there is no positive standard weight, which avoids
            // dividing by zero.
            val pct  = if (stdW > 0) diff / stdW * 100 else 0.0
            val signD = if (diff >= 0) "+" else ""
            val signP = if (pct >= 0) "+" else ""
            b.tvLabelWeight.visibility = View.VISIBLE
            b.tvLineWeight.visibility  = View.VISIBLE
            b.tvLineWeight.text = String.format(
                Locale.US,
                "ပျမ်းမျှ %,.0f g  (Std %,.0f g, %s%,.0f g, %s%,.1f%%)",
                avgWeightG, stdW, signD, diff, signP, pct
            )
            b.tvLineWeight.setTextColor(
                ContextCompat.getColor(ctx, if (diff >= 0) R.color.green_700 else R.color.red_700)
            )
        } else {
            b.tvLabelWeight.visibility = View.GONE
            b.tvLineWeight.visibility  = View.GONE
        }

        // ---- Line ၅: Weekly FCR ----
        if (avgRemaining > 0 && avgWeightG > 0) {
            // Live mass is the average remaining birds times the average weight in grams, divided
            // by 1000 to give kg. For example, 1000 birds at 500 g gives 500 kg, and 250 kg of
            // feed then gives an FCR of 0.50.
            val biomassKg = avgRemaining * avgWeightG / 1000.0
            val wFcr = totalFeedKg / biomassKg
            b.tvLineFcr.visibility = View.VISIBLE
            b.tvLineFcr.text = String.format(Locale.US, "FCR (တစ်ပတ် စုစုပေါင်း) - %.2f", wFcr)
        } else {
            b.tvLineFcr.visibility = View.GONE
        }

        // ---- Line ၆/၇/၈: Standards comparison ----
        val week = computeWeekAnalyses(farm).find { it.week == weekNumber }
        if (week != null) {
            if (week.hasData) {
                val mortPct = week.mortalityPct
                // Mortality at or below the week's maximum counts as within the standard.
                val isOk = mortPct <= week.stdMortalityMaxPct
                b.tvLineMortality.text = String.format(
                    Locale.US,
                    "%,.0f ကောင် (%.2f%%) · စံနှုန်း: %.2f%% (%s)",
                    week.actualDead, mortPct, week.stdMortalityMaxPct,
                    if (isOk) "အတွင်း" else "ကျော်လွန်"
                )
                b.tvLineMortality.setTextColor(
                    ContextCompat.getColor(ctx, if (isOk) R.color.green_700 else R.color.red_700)
                )
                // A non-positive actual FCR shows a grey dash instead of a comparison.
                if (week.actualFcr > 0) {
                    val sign = if (week.fcrDiff >= 0) "+" else ""
                    b.tvLineFcrStd.text = String.format(
                        Locale.US, "%.2f (Std: %.2f, %s%.2f)",
                        week.actualFcr, week.stdFcr, sign, week.fcrDiff
                    )
                    // A lower FCR is better, so green means at or below the standard.
                    b.tvLineFcrStd.setTextColor(
                        ContextCompat.getColor(ctx, if (week.actualFcr <= week.stdFcr) R.color.green_700 else R.color.red_700)
                    )
                } else {
                    b.tvLineFcrStd.text = "-"
                    b.tvLineFcrStd.setTextColor(ContextCompat.getColor(ctx, R.color.text_secondary))
                }
                b.tvLineEval.text = week.evaluation
            } else {
                b.tvLineMortality.text = "ဤအပတ်အတွက် မှတ်တမ်း မရှိသေးပါ"
                b.tvLineMortality.setTextColor(ContextCompat.getColor(ctx, R.color.text_secondary))
                b.tvLineFcrStd.text = "-"
                b.tvLineFcrStd.setTextColor(ContextCompat.getColor(ctx, R.color.text_secondary))
                b.tvLineEval.text = week.evaluation
            }
        } else {
            // ဤအပတ်အတွက် analysis မရှိ — Mortality (Std)/FCR (Std)/Evaluation တစ်တွဲကို hide
            b.tvLabelMortality.visibility = View.GONE
            b.tvLineMortality.visibility  = View.GONE
            b.tvLabelFcrStd.visibility    = View.GONE
            b.tvLineFcrStd.visibility     = View.GONE
            b.tvLabelEval.visibility      = View.GONE
            b.tvLineEval.visibility       = View.GONE
        }

        b.btnClose.setOnClickListener { dismiss() }
    }

    /**
     * Whole values print as grouped integers, such as 1234.0 giving "1,234". Others print with one
     * decimal, such as 2.5 giving "2.5".
     */
    private fun fmtNum(v: Double): String =
        if (v % 1.0 == 0.0) String.format(Locale.US, "%,d", v.toLong())
        else String.format(Locale.US, "%.1f", v)

    override fun onStart() {
        super.onStart()
        // The dialog window is available from onStart, so the transparent background and
        // full-screen size are applied here.
        dialog?.window?.let { w ->
            w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Drops the binding so the destroyed view hierarchy is not retained.
     */
    override fun onDestroyView() { super.onDestroyView(); _b = null }

    companion object {
        private const val ARG_WEEK = "week"

        // Day 1-7 -> week 1, Day 8-14 -> week 2, ...; day <= 0 -> week 1
        fun weekOfDay(day: Int): Int = if (day > 0) 1 + (day - 1) / 7 else 1

        /**
         * Stores the week in the arguments, so the value survives fragment recreation.
         */
        fun newInstance(week: Int) = WeekDetailDialog().apply {
            arguments = Bundle().apply { putInt(ARG_WEEK, week) }
        }
    }
}
