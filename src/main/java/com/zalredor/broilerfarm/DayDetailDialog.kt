/*
 * Shows a full-screen dialog with the details of one day's record from the hosting
 * FarmDetailActivity's farm. The day number travels in the fragment arguments. onViewCreated looks
 * up the matching DayRecord and passes it to render, which fills the text views and compares feed
 * and weight against the standard values. The edit button hands off to the activity's record entry
 * screen. The delete button removes the record, recalculates the farm's days and saves before
 * closing.
 */
package com.zalredor.broilerfarm

import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.zalredor.broilerfarm.databinding.DialogDayDetailBinding
import java.util.Locale

class DayDetailDialog : DialogFragment() {

    /**
     * The binding exists only between onCreateView and onDestroyView, so b throws if it is used
     * outside that window.
     */
    private var _b: DialogDayDetailBinding? = null
    private val b get() = _b!!

    companion object {
        /**
         * Passing the day through the arguments Bundle lets the fragment read it again after it is
         * recreated.
         */
        fun newInstance(day: Int) = DayDetailDialog().apply {
            arguments = Bundle().apply { putInt("day", day) }
        }
    }

    private val dayNumber get() = requireArguments().getInt("day")
    private val act get() = activity as? FarmDetailActivity
    /**
     * When the dialog is not hosted by FarmDetailActivity, this gives a new Farm() that the
     * activity never saves.
     */
    private val farm get() = act?.farm ?: Farm()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, because the dialog window is built after this
        // point.
        setStyle(STYLE_NO_FRAME, R.style.Theme_BroilerFarm)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = DialogDayDetailBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val d = farm.days.find { it.day == dayNumber }
        // If no record has this day number, for example because it was deleted, the dialog closes
        // instead of showing stale data.
        if (d == null) { dismiss(); return }
        render(d)
    }

    private fun render(d: DayRecord) {
        // Header
        b.tvTitle.text = if (d.day == 0) "Day 0 (ဖောက်စက်ထွက်ရက်) အသေးစိတ်" else "Day ${d.day} အသေးစိတ်"
        b.tvDayBadge.text = if (d.day == 0) "Day 0" else "Day ${d.day}"

        val ctx = requireContext()
        val deadStr = fmtNum(d.dead)
        val remainStr = fmtNum(d.remaining)
        val perBirdStr = String.format(Locale.US, "%.1f", d.perBird)
        val bags = kgToBags(d.feedKg); val viss = kgToViss(d.feedKg)

        // အချက်အလက်
        b.tvLineDate.text = "ရက်စွဲ - ${d.date}"
        b.tvLineDead.text = "ကြက်သေ - $deadStr ကောင်"
        b.tvLineRemaining.text = "လက်ကျန် - $remainStr ကောင်"
        b.tvLinePerBird.text = "တရက် တကောင် စားနှုန်း - $perBirdStr g"
        b.tvLineFeedTotal.text = String.format(
            Locale.US, "%,.2f kg (%,.2f အိတ် / %,.2f ပိဿာ)", d.feedKg, bags, viss
        )

        // Feed comparison against standard
        val stdF = standardFeed(d.day)
        // Example: perBird 110 against a standard of 100 gives diff +10 and +10.0%, shown in
        // green. With no recorded intake, only the standard is shown.
        if (stdF > 0.0 && d.perBird > 0.0) {
            val diff = d.perBird - stdF
            val diffPct = diff / stdF * 100
            // A negative number already carries its own minus sign from the formatter, so an
            // explicit "+" is added only for zero or positive values.
            val sign = if (diff >= 0) "+" else ""
            val pctSign = if (diffPct >= 0) "+" else ""
            b.tvLabelFeedCompare.visibility = View.VISIBLE
            b.tvLineFeedCompare.visibility = View.VISIBLE
            b.tvLineFeedCompare.text = String.format(
                Locale.US, "Std %,.0f g  (ကွာခြားချက် %s%,.1f g, %s%,.1f%%)", stdF, sign, diff, pctSign, diffPct
            )
            b.tvLineFeedCompare.setTextColor(ContextCompat.getColor(ctx,
                if (diff >= 0) R.color.green_700 else R.color.red_700))
        } else if (stdF > 0.0) {
            b.tvLabelFeedCompare.visibility = View.VISIBLE
            b.tvLineFeedCompare.visibility = View.VISIBLE
            b.tvLineFeedCompare.text = String.format(Locale.US, "Std %,.0f g", stdF)
            b.tvLineFeedCompare.setTextColor(ContextCompat.getColor(ctx, R.color.text_secondary))
        } else {
            b.tvLabelFeedCompare.visibility = View.GONE
            b.tvLineFeedCompare.visibility = View.GONE
        }

        // Weight comparison
        if (d.weight > 0) {
            val stdW = standardWeight(d.day)
            val diff = d.weight - stdW
            // The percentage falls back to 0.0 when there is no standard weight, which avoids
            // dividing by zero.
            val diffPct = if (stdW > 0) diff / stdW * 100 else 0.0
            val ds = if (diff >= 0) "+" else ""; val ps = if (diffPct >= 0) "+" else ""
            b.tvLabelWeight.visibility = View.VISIBLE
            b.tvLineWeight.visibility = View.VISIBLE
            b.tvLineWeight.text = String.format(
                Locale.US, "%,.0f g  (Std %,.0f g, %s%,.0f g, %s%,.1f%%)", d.weight, stdW, ds, diff, ps, diffPct
            )
            b.tvLineWeight.setTextColor(ContextCompat.getColor(ctx,
                if (diff >= 0) R.color.green_700 else R.color.red_700))
        } else {
            b.tvLabelWeight.visibility = View.GONE
            b.tvLineWeight.visibility = View.GONE
        }

        // FCR
        if (d.remaining > 0 && d.weight > 0) {
            // Weight is in grams, so dividing by 1000 gives live kilograms. Example: totalFeed
            // 3400 with 1000 birds at 2000 g gives 3400 / 2000 = 1.70.
            val fcr = d.totalFeed / (d.remaining * d.weight / 1000.0)
            b.tvLineFcr.visibility = View.VISIBLE
            b.tvLineFcr.text = String.format(Locale.US, "FCR (စုစုပေါင်း) - %.2f", fcr)
        } else {
            b.tvLineFcr.visibility = View.GONE
        }

        b.tvLineFeedType.text = buildString {
            val ft = d.feedType.ifEmpty { "-" }
            append("အစာ အမျိုးအစား - $ft")
            if (d.feedName.isNotEmpty()) append("  |  အမျိုးအမည် - ${d.feedName}")
        }

        // Medicine
        if (d.medicine.isNotEmpty()) {
            b.tvLineMed.visibility = View.VISIBLE
            b.tvLineMed.text = "ဆေး - ${d.medicine}"
        } else b.tvLineMed.visibility = View.GONE

        // Note
        if (d.note.isNotEmpty()) {
            b.tvLineNote.visibility = View.VISIBLE
            b.tvLineNote.text = "မှတ်ချက် - ${d.note}"
        } else b.tvLineNote.visibility = View.GONE

        // Buttons
        b.btnEdit.setOnClickListener {
            act?.openRecordEntry(d.day)
            dismiss()
        }
        b.btnDelete.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle("မှတ်တမ်းဖျက်ရန် အတည်ပြုပါ")
                .setMessage("Day ${d.day} (${d.date}) မှတ်တမ်းကို ဖျက်မှာ သေချာပါသလား?\n\n(ကျန်ရက်များ၏ ရက်မြောက် Day နံပါတ်များ ပြောင်းလဲသွားမည် မဟုတ်ပါ)")
                .setPositiveButton("ဖျက်မည်") { _, _ ->
                    farm.days.removeAll { it.day == d.day }
                    // The farm's days are recalculated before saving, so the stored data reflects
                    // the deletion.
                    recalcDays(farm)
                    // The toast runs in the save callback, so it appears only after saveFarm
                    // invokes it.
                    act?.saveFarm { act?.toast("Day ${d.day} မှတ်တမ်းကို ဖျက်ပြီးပါပြီ") }
                    dismiss()
                }
                .setNegativeButton("မဖျက်ပါ", null)
                .show()
        }
        b.btnClose.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // The transparent background and full-screen size are applied in onStart, because the
            // dialog's window exists by then.
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Whole values are printed as grouped integers and anything else with one decimal. For
     * example, 1250.0 becomes "1,250" and 12.5 stays "12.5".
     */
    private fun fmtNum(v: Double): String = if (v % 1.0 == 0.0) String.format(Locale.US, "%,d", v.toLong()) else String.format(Locale.US, "%.1f", v)
    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
