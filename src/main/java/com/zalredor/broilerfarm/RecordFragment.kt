/*
 * Shows a form for entering or editing one day's record of a farm (day number, date, dead count,
 * feed type and amount, medicine, weight and note) and writes it into the farm held by the host
 * FarmDetailActivity. Feed is typed in bags or kg according to currentFeedUnit, and the getters
 * mix1Kg, mix2Kg and currentFeedKg turn the typed text into kg, which is the value saved. Two
 * modes share the same widgets. renderForm prepares a new record for the next unrecorded day.
 * editDayByNumber loads an existing day and sets editingDayNumber, which locks the day field and
 * skips the auto-fill and day checks used for new records. save checks the input, inserts or
 * replaces a DayRecord, runs recalcDays, saves through saveFarm and then resets the form to
 * new-record mode.
 */
package com.zalredor.broilerfarm

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zalredor.broilerfarm.databinding.FragmentRecordBinding
import java.util.Calendar
import java.util.Locale

class RecordFragment : Fragment() {

    private enum class FeedUnit { KG, BAGS }

    private var _b: FragmentRecordBinding? = null
    /**
     * Throws if read after onDestroyView has cleared _b, so callbacks that can run late guard on
     * _b first.
     */
    private val b get() = _b!!
    private val act get() = activity as? FarmDetailActivity
    /**
     * When the host is not a FarmDetailActivity, every read builds a new Farm(), so changes made
     * to it are not kept between reads.
     */
    private val farm get() = act?.farm ?: Farm()

    private var currentFeedUnit = FeedUnit.BAGS
    /**
     * Null means a new record is being entered. A day number means that existing day is being
     * edited, and validateDaySelection then always passes and the day-number watcher stops
     * overwriting the date and feed type.
     */
    private var editingDayNumber: Int? = null
    private lateinit var feedTypeAdapter: ArrayAdapter<String>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = FragmentRecordBinding.inflate(inflater, container, false); return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        feedTypeAdapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_spinner_dropdown_item, FEED_TYPES
        )
        b.spinFeedType.adapter = feedTypeAdapter
        
        b.spinFeedType.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, pos: Int, id: Long) {
                // An out-of-range position gives an empty type, which updateFeedInputVisibility
                // treats as a non-mix type.
                val type = FEED_TYPES.getOrNull(pos) ?: ""
                updateFeedInputVisibility(type)
                updateFeedConversionDisplay()
                preview()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })

        updateUnitButtonStyles()

        // Unit Toggle: KG ↔ bags — preserves existing feed value
        b.btnUnitKg.setOnClickListener {
            if (currentFeedUnit != FeedUnit.KG) {
                // The kg amounts are read before currentFeedUnit changes, because the getters
                // interpret the field text using the current unit. Switching first would treat bag
                // counts as kg.
                val kgValue    = currentFeedKg
                val mix1Kg     = mix1Kg
                val mix2Kg     = mix2Kg
                currentFeedUnit = FeedUnit.KG
                updateUnitButtonStyles()
                b.tilFeedInput.hint = null
                // Only non-zero amounts are rewritten, so an empty or zero field keeps its text.
                // fmtFeedValue drops the decimals for whole numbers.
                if (kgValue > 0) b.etFeedInput.setText(fmtFeedValue(kgValue))
                if (mix1Kg > 0) b.etMixFeed1.setText(fmtFeedValue(mix1Kg))
                if (mix2Kg > 0) b.etMixFeed2.setText(fmtFeedValue(mix2Kg))
                updateMixLabels()
                updateFeedConversionDisplay(); preview()
            }
        }
        b.btnUnitBags.setOnClickListener {
            if (currentFeedUnit != FeedUnit.BAGS) {
                val kgValue    = currentFeedKg
                val mix1Kg     = mix1Kg
                val mix2Kg     = mix2Kg
                currentFeedUnit = FeedUnit.BAGS
                updateUnitButtonStyles()
                b.tilFeedInput.hint = null
                // Converts each stored kg amount back to a bag count with kgToBags before showing
                // it.
                if (kgValue > 0) b.etFeedInput.setText(fmtFeedValue(kgToBags(kgValue)))
                if (mix1Kg > 0) b.etMixFeed1.setText(fmtFeedValue(kgToBags(mix1Kg)))
                if (mix2Kg > 0) b.etMixFeed2.setText(fmtFeedValue(kgToBags(mix2Kg)))
                updateMixLabels()
                updateFeedConversionDisplay(); preview()
            }
        }

        b.etDate.setOnClickListener { showDatePicker() }
        
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Every edit to the dead, feed or mix fields refreshes the kg/bags/viss summary line.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { 
                updateFeedConversionDisplay()
                preview() 
            }
            override fun afterTextChanged(s: Editable?) {}
        }
        b.etDead.addTextChangedListener(watcher)
        b.etFeedInput.addTextChangedListener(watcher)
        b.etMixFeed1.addTextChangedListener(watcher)
        b.etMixFeed2.addTextChangedListener(watcher)

        b.etDayNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty or non-numeric day field counts as day 1.
                val dayNum = b.etDayNumber.text.toString().toIntOrNull() ?: 1
                b.tvDayBadge.text = if (dayNum == 0) "ကြက်ဖောက်စက်မှ ထွက်သည့်နေ့" else "ကြက်သက် $dayNum ရက်"
                
                // Show or hide the Day 0 advice message banner
                if (dayNum == 0) {
                    b.tvDay0Notice.visibility = View.VISIBLE
                } else {
                    b.tvDay0Notice.visibility = View.GONE
                }

                // Derive the date for the entered day from the farm start date
                if (farm.startDate.isNotEmpty() && editingDayNumber == null) {
                    val hasDay0 = farm.days.any { it.day == 0 }
                    val offset = if (hasDay0) dayNum else maxOf(0, dayNum - 1)
                    val calculatedDate = addDays(farm.startDate, offset)
                    b.etDate.setText(shortDate(calculatedDate))
                }
                
                // Update feed type default based on day to guide users
                val currentSelected = b.spinFeedType.selectedItem?.toString() ?: ""
                // Keeps a mix type the user picked and only moves a single-feed selection to the
                // default for the entered day.
                if (!currentSelected.contains("Mix") && editingDayNumber == null) {
                    val defaultFeed = defaultFeedTypeForDay(dayNum)
                    val index = FEED_TYPES.indexOf(defaultFeed)
                    if (index >= 0) {
                        b.spinFeedType.setSelection(index)
                    }
                }
                
                validateDaySelection()
                preview()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        b.btnSave.setOnClickListener   { save() }
        // Cancel only has an effect when this fragment is hosted inside a RecordPopupDialog.
        b.btnCancel.setOnClickListener { (parentFragment as? RecordPopupDialog)?.dismiss() }

        hideKeyboardOnDone(b.etDayNumber, b.etDead, b.etFeedName, b.etFeedInput,
            b.etMixFeed1, b.etMixFeed2, b.etMedicine, b.etDayWeight, b.etNote)
    }

    private fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(b.root.windowToken, 0)
    }

    private fun hideKeyboardOnDone(vararg views: EditText) {
        // Returning true consumes the Done action after hiding the keyboard. Any other action
        // returns false, so it keeps its default handling.
        views.forEach { v ->
            v.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard(); true
                } else false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The activity can queue a day to edit. It is cleared before editing so it is handled on
        // one resume only.
        val targetDay = act?.pendingEditDayNumber
        if (targetDay != null) {
            act?.pendingEditDayNumber = null
            editDayByNumber(targetDay)
        } else if (editingDayNumber == null) {
            renderForm()
        }
    }

    private fun updateUnitButtonStyles() {
        // Can be reached when no view exists, so it returns instead of reading b.
        if (_b == null) return
        val ctx = requireContext()
        val bgSel    = R.drawable.bg_unit_selected
        val white    = ContextCompat.getColor(ctx, R.color.white)
        val txPrim   = ContextCompat.getColor(ctx, R.color.text_primary)
        if (currentFeedUnit == FeedUnit.KG) {
            b.btnUnitKg.setBackgroundResource(bgSel); b.btnUnitKg.setTextColor(white)
            b.btnUnitBags.setBackgroundColor(Color.TRANSPARENT); b.btnUnitBags.setTextColor(txPrim)
        } else {
            b.btnUnitKg.setBackgroundColor(Color.TRANSPARENT); b.btnUnitKg.setTextColor(txPrim)
            b.btnUnitBags.setBackgroundResource(bgSel); b.btnUnitBags.setTextColor(white)
        }
    }

    private fun updateFeedInputVisibility(type: String) {
        // Mix types hide the single amount field and show two amount fields. All other types do
        // the reverse.
        val isMix = type.contains("Mix")
        if (isMix) {
            b.layoutMixFeedFields.visibility = View.VISIBLE
            b.tilFeedInput.visibility = View.GONE
            updateMixLabels()
        } else {
            b.layoutMixFeedFields.visibility = View.GONE
            b.tilFeedInput.visibility = View.VISIBLE
        }
    }

    private fun updateMixLabels() {
        val type = b.spinFeedType.selectedItem?.toString() ?: ""
        // Turns "A + B (Mix)" into "A + B" and splits it into "A" and "B" for the two labels. Any
        // other shape gets generic first-feed and second-feed labels.
        val option = type.replace(" (Mix)", "")
        val unitLabel = if (currentFeedUnit == FeedUnit.BAGS) "အိတ်" else "kg"
        val parts = option.split(" + ")
        
        if (parts.size == 2) {
            val part1 = parts[0]
            val part2 = parts[1]
            b.tvMixFeed1Label.text = "၁။ $part1 စားသုံးမှု ($unitLabel)"
            b.tvMixFeed2Label.text = "၂။ $part2 စားသုံးမှု ($unitLabel)"
        } else {
            b.tvMixFeed1Label.text = "၁။ ပထမ အစာ စားသုံးမှု ($unitLabel)"
            b.tvMixFeed2Label.text = "၂။ ဒုတိယ အစာ စားသုံးမှု ($unitLabel)"
        }
        b.etMixFeed1.hint = null
        b.etMixFeed2.hint = null
    }

    /**
     * Whole values lose their decimals, so 3.0 gives "3". Other values are rounded to two places,
     * so 2.5 gives "2.50". Locale.US keeps the decimal point a dot.
     */
    private fun fmtFeedValue(v: Double): String =
        if (v % 1.0 == 0.0) v.toLong().toString()
        else String.format(Locale.US, "%.2f", v)

    private fun shortDate(full: String): String {
        // Reformats any date parseDate accepts to yyyy-MM-dd with a one-based month. Text it
        // cannot parse is returned unchanged.
        val d = parseDate(full) ?: return full
        val c = Calendar.getInstance(); c.time = d
        return String.format(Locale.US, "%04d-%02d-%02d",
            c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }

    private fun fullDate(display: String): String {
        // Uses the same conversion as shortDate. Empty or unparseable text comes back as it is,
        // which lets save detect an empty date.
        val d = parseDate(display) ?: return display
        val c = Calendar.getInstance(); c.time = d
        return String.format(Locale.US, "%04d-%02d-%02d",
            c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }

    private val mix1Kg: Double get() {
        // Non-numeric or empty text counts as 0 kg.
        val v = b.etMixFeed1.text.toString().toDoubleOrNull() ?: return 0.0
        return if (currentFeedUnit == FeedUnit.BAGS) bagsToKg(v) else v
    }
    private val mix2Kg: Double get() {
        val v = b.etMixFeed2.text.toString().toDoubleOrNull() ?: return 0.0
        return if (currentFeedUnit == FeedUnit.BAGS) bagsToKg(v) else v
    }

    private val currentFeedKg: Double get() {
        val type = b.spinFeedType.selectedItem?.toString() ?: ""
        val isMix = type.contains("Mix")
        // For mix types the total is the sum of both mix fields, and the single amount field is
        // ignored.
        if (isMix) return mix1Kg + mix2Kg
        val v = b.etFeedInput.text.toString().toDoubleOrNull() ?: return 0.0
        return if (currentFeedUnit == FeedUnit.BAGS) bagsToKg(v) else v
    }

    /**
     * Writes one summary line: total kg with bags and viss, plus the two mix amounts in the chosen
     * unit when a mix type is selected. Locale.US with %,.2f gives grouping commas, so 1234.5 kg
     * shows as "1,234.50".
     */
    private fun updateFeedConversionDisplay() {
        val kg  = currentFeedKg
        val bags = kgToBags(kg)
        val vis  = kgToViss(kg)
        
        val type = b.spinFeedType.selectedItem?.toString() ?: ""
        if (type.contains("Mix")) {
            val k1 = mix1Kg
            val k2 = mix2Kg
            val unitStr = if (currentFeedUnit == FeedUnit.BAGS) "အိတ်" else "kg"
            val v1 = if (currentFeedUnit == FeedUnit.BAGS) kgToBags(k1) else k1
            val v2 = if (currentFeedUnit == FeedUnit.BAGS) kgToBags(k2) else k2
            b.tvFeedConversion.text = String.format(Locale.US,
                "= စုစုပေါင်း %,.2f kg (%,.2f အိတ် / %,.2f ပိဿာ) [Mix: %.2f + %.2f %s]", kg, bags, vis, v1, v2, unitStr
            )
        } else {
            b.tvFeedConversion.text = String.format(Locale.US,
                "= %,.2f kg (%,.2f အိတ် / %,.2f ပိဿာ)", kg, bags, vis
            )
        }
    }

    /**
     * Finds the next unrecorded day in sequence, starting from Day 1.
     * Returns null if all days up to the farm's maximum allowed day are recorded.
     */
    private fun findNextUnrecordedDay(): Int? {
        val limit      = maxAllowedDayForFarm(farm)
        // Day 0 is never suggested, because the scan starts at day 1. With recorded days {1, 2, 4}
        // and a limit of 5, the result is 3. If the limit is below 1, the loop does not run and
        // the result is null.
        val recordedSet = farm.days.map { it.day }.toSet()
        for (d in 1..limit) {
            if (!recordedSet.contains(d)) return d
        }
        return null // All days up to the limit are recorded
    }

    private fun validateDaySelection(): Boolean {
        // Reports false when there is no view, so save stops.
        if (_b == null) return false
        val dayNum = b.etDayNumber.text.toString().toIntOrNull() ?: 1
        val limit  = maxAllowedDayForFarm(farm)

        // Editing an existing day skips all checks, because the day field is locked to that day.
        if (editingDayNumber != null) {
            b.tvDayErrorNotice.visibility = View.GONE
            b.btnSave.isEnabled = true
            b.btnSave.alpha = 1.0f
            return true
        }

        // The checks run in order: negative day, duplicate day, then past the farm's allowed
        // limit. The limit check applies only when a start date is set. Each failure disables Save
        // and dims it to half opacity.
        if (dayNum < 0) {
            b.tvDayErrorNotice.visibility = View.VISIBLE
            b.tvDayErrorNotice.text = "⚠️ မှန်ကန်သော ရက်မြောက် (Day 0 သို့မဟုတ် 1, 2, ...) နံပါတ် ထည့်သွင်းပါ"
            b.btnSave.isEnabled = false
            b.btnSave.alpha = 0.5f
            return false
        }

        val alreadyRecorded = farm.days.any { it.day == dayNum }
        if (alreadyRecorded) {
            b.tvDayErrorNotice.visibility = View.VISIBLE
            b.tvDayErrorNotice.text = "⚠️ Day $dayNum မှတ်တမ်းသည် စာရင်းသွင်းပြီးဖြစ်ပါသည်။ ထပ်မံထည့်သွင်း၍ မရပါ။ စာရင်းမှားပါက 'နေ့စဉ်မှတ်တမ်း' စာရင်းထဲမှ သွားရောက်ပြင်ဆင်ပါ"
            b.btnSave.isEnabled = false
            b.btnSave.alpha = 0.5f
            return false
        }

        if (farm.startDate.isNotEmpty() && dayNum > limit) {
            b.tvDayErrorNotice.visibility = View.VISIBLE
            b.tvDayErrorNotice.text = "⚠️ လက်ရှိ ကြက်သက် (Day $limit) ထက် ကျော်လွန်၍ မှတ်တမ်းကြိုတင် ထည့်သွင်း၍ မရပါ"
            b.btnSave.isEnabled = false
            b.btnSave.alpha = 0.5f
            return false
        }

        // Valid, clear any error and update save button text
        b.tvDayErrorNotice.visibility = View.GONE
        b.btnSave.isEnabled = true
        b.btnSave.alpha = 1.0f
        // Only a passing new-record check updates the Save button text. Edit mode sets its own
        // text in editDayByNumber.
        b.btnSave.text = "Day $dayNum မှတ်တမ်း သိမ်းဆည်းမည်"
        return true
    }

    private fun renderForm() {
        // Edit mode is cleared before the day field is set, so the day watcher fired by setText
        // fills in the date and the default feed type for the new day.
        editingDayNumber = null
        b.etDayNumber.isEnabled = true

        val nextUnrecorded = findNextUnrecordedDay()
        val limit = maxAllowedDayForFarm(farm)

        if (nextUnrecorded != null) {
            b.tvTitle.text      = "Day $nextUnrecorded မှတ်တမ်း ထည့်ရန်"
            b.tvSubTitle.text   = "ယနေ့အထိ နေ့စဉ် ကြက်အသေ၊ အစာစားနှုန်းနှင့် မှတ်တမ်းများ ထည့်သွင်းပါ"
            b.tvDayBadge.text   = "ကြက်သက် $nextUnrecorded ရက်"
            b.etDayNumber.setText(nextUnrecorded.toString())
            
            // Pre-fill date: if Day 0 exists the start date is Day 0, otherwise it is Day 1
            val hasDay0 = farm.days.any { it.day == 0 }
            val calculatedDate = if (farm.startDate.isNotEmpty()) {
                // Uses the same offset rule as the day-number watcher. For example, with no Day 0
                // and next day 3, the date is startDate + 2. Without a start date, today is used.
                val offset = if (hasDay0) nextUnrecorded else maxOf(0, nextUnrecorded - 1)
                addDays(farm.startDate, offset)
            } else {
                todayStr()
            }
            b.etDate.setText(shortDate(calculatedDate))

            // Pre-set feed type selection
            val defaultFeed = defaultFeedTypeForDay(nextUnrecorded)
            val index = FEED_TYPES.indexOf(defaultFeed)
            if (index >= 0) {
                b.spinFeedType.setSelection(index)
            }
        } else {
            // All days are recorded, default to the maximum allowed day
            val hasDay0 = farm.days.any { it.day == 0 }
            // All days up to the limit exist, so the form shows the limit day.
            // validateDaySelection will then flag that day as already recorded and keep Save
            // disabled.
            val defaultDay = limit
            
            b.tvTitle.text    = "ယနေ့အထိ မှတ်တမ်းများ အားလုံး စာရင်းသွင်းပြီးပါပြီ"
            
            if (hasDay0 && defaultDay == 0) {
                b.tvSubTitle.text = "Day 0 (ဖောက်စက်ထွက်ရက်) မှတ်တမ်း ပြည့်စုံစွာ ထည့်သွင်းပြီးဖြစ်ပါသည်။ မနက်ဖြန်တွင် Day 1 အား ဆက်လက် စာရင်းသွင်းနိုင်ပါမည်"
                b.tvDayBadge.text = "Day 0 (ဖောက်စက်ထွက်ရက်)"
                b.etDayNumber.setText("0")
            } else {
                b.tvSubTitle.text = "ကြက်သက် Day $defaultDay အထိ နေ့စဉ်မှတ်တမ်း အားလုံး ပြည့်စုံစွာ ထည့်သွင်းပြီးဖြစ်ပါသည်။ စာရင်းပြင်လိုပါက 'နေ့စဉ်မှတ်တမ်း' စာရင်းထဲမှ ပြင်ဆင်ပါ"
                b.tvDayBadge.text = "ကြက်သက် $defaultDay ရက်"
                b.etDayNumber.setText(defaultDay.toString())
            }
            
            b.etDate.setText(shortDate(todayStr()))
        }

        // Clearing these fields fires the text watchers, so the conversion line follows the
        // cleared values.
        b.etDead.setText("0")
        b.etFeedInput.setText("")
        b.etMixFeed1.setText("")
        b.etMixFeed2.setText("")
        b.etMedicine.setText("")
        b.etDayWeight.setText("")
        b.etNote.setText("")
        b.etFeedName.setText("")

        updateFeedConversionDisplay()
        validateDaySelection()
        preview()
    }

    private fun preview() {}


    private fun showDatePicker() {
        val c = Calendar.getInstance()
        // The dialog opens on the date already in the field, or on today if that text cannot be
        // parsed.
        parseDate(b.etDate.text.toString())?.let { c.time = it }
        val dp = DatePickerDialog(requireContext(),
            { _, y, m, d -> b.etDate.setText(String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d)) },
            c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        // Dates after the current moment cannot be chosen in the dialog.
        dp.datePicker.maxDate = System.currentTimeMillis()
        dp.show()
    }

    private fun save() {
        hideKeyboard()

        // A failed check shows a toast only for a duplicate day. The other failures are already
        // shown in the error banner.
        if (!validateDaySelection()) {
            val dayNum = b.etDayNumber.text.toString().toIntOrNull() ?: 1
            if (editingDayNumber == null && farm.days.any { it.day == dayNum }) {
                act?.toast("Day $dayNum မှတ်တမ်းသည် စာရင်းသွင်းပြီးဖြစ်ပါသည်။ ပြင်ဆင်လိုပါက 'နေ့စဉ်မှတ်တမ်း' စာရင်းထဲမှ ပြင်ဆင်ပါ")
            }
            return
        }

        val dayNum = b.etDayNumber.text.toString().toIntOrNull() ?: 1
        if (dayNum < 0) { act?.toast("ရက်မြောက် (Day) ထည့်ပါ"); return }

        // The typed date is normalised to yyyy-MM-dd before it is compared or stored.
        val date = fullDate(b.etDate.text.toString().trim())
        if (date.isEmpty()) { act?.toast("ရက်စွဲ ထည့်ရန် လိုအပ်ပါသည်"); return }
        
        val today = todayStr()
        // Rejects the record when daysBetween(today, date) is positive.
        if (daysBetween(today, date) > 0) {
            act?.toast("ယနေ့ သို့မဟုတ် ယခင်ရက်စွဲများကိုသာ ထည့်သွင်းနိုင်ပါသည် (မနက်ဖြန်အတွက် ကြိုတင်ထည့်ခွင့် မပြုပါ)")
            return
        }

        // Duplicate day check
        if (editingDayNumber == null) {
            val alreadyRecorded = farm.days.any { it.day == dayNum }
            if (alreadyRecorded) {
                act?.toast("Day $dayNum မှတ်တမ်းသည် စာရင်းသွင်းပြီးဖြစ်ပါသည်။ ပြင်ဆင်လိုပါက 'နေ့စဉ်မှတ်တမ်း' စာရင်းထဲမှ ပြင်ဆင်ပါ")
                return
            }
        }
        
        val limit = maxAllowedDayForFarm(farm)
        // The limit is enforced only once the farm has a start date.
        if (farm.startDate.isNotEmpty() && dayNum > limit) {
            act?.toast("လက်ရှိ ကြက်သက် (Day $limit) ထက် ကျော်လွန်၍ မှတ်တမ်းကြိုတင် ထည့်သွင်း၍ မရပါ")
            return
        }

        val dead = b.etDead.text.toString().toDoubleOrNull() ?: 0.0
        val selectedType = b.spinFeedType.selectedItem?.toString() ?: defaultFeedTypeForDay(dayNum)
        val feedName = b.etFeedName.text.toString().trim()
        val medicineVal = b.etMedicine.text.toString().trim()
        val weightVal = b.etDayWeight.text.toString().toDoubleOrNull() ?: 0.0
        val noteVal = b.etNote.text.toString().trim()

        val isMix = selectedType.contains("Mix")
        // Stored in kg whatever the input unit. For mix types this is the sum of both mix amounts.
        val feedKg = currentFeedKg
        val mixOption = if (isMix) selectedType.replace(" (Mix)", "") else ""
        
        val f1Kg = if (isMix) mix1Kg else 0.0
        val f2Kg = if (isMix) mix2Kg else 0.0
        
        // Mix records get a readable summary such as "Mix: A + B (2 … + 1 …)" in the current unit.
        // Single types store the spinner text.
        val feedTypeString = if (isMix) {
            val f1Display = if (currentFeedUnit == FeedUnit.BAGS) "${fmtFeedValue(kgToBags(f1Kg))} အိတ်" else "${fmtFeedValue(f1Kg)} kg"
            val f2Display = if (currentFeedUnit == FeedUnit.BAGS) "${fmtFeedValue(kgToBags(f2Kg))} အိတ်" else "${fmtFeedValue(f2Kg)} kg"
            "Mix: $mixOption ($f1Display + $f2Display)"
        } else {
            selectedType
        }

        val rec = DayRecord(
            day = editingDayNumber ?: dayNum,
            date = date,
            dead = dead,
            feedKg = feedKg,
            feedType = feedTypeString,
            feedName = feedName,
            medicine = medicineVal,
            note = noteVal,
            weight = weightVal,
            feedCategory = if (isMix) "Mix" else selectedType,
            feedMixType = mixOption,
            feed1Type = mixOption.substringBefore(" + ", ""),
            feed1Kg = f1Kg,
            feed2Type = mixOption.substringAfter(" + ", ""),
            feed2Kg = f2Kg
        )

        val dn = editingDayNumber ?: dayNum
        // Saving a Day 0 sets the farm start date when none exists, or when daysBetween(date,
        // startDate) is positive.
        if (dn == 0) {
            if (farm.startDate.isEmpty() || daysBetween(date, farm.startDate) > 0) {
                farm.startDate = date
            }
        }

        val idx = farm.days.indexOfFirst { it.day == dn }
        // Replaces the record for that day if one exists, otherwise appends, so each day number
        // appears only once.
        if (idx >= 0) farm.days[idx] = rec else farm.days.add(rec)

        recalcDays(farm)

        // After saving, renderForm leaves edit mode and moves the form to the next unrecorded day.
        act?.saveFarm {
            if (editingDayNumber != null) {
                act?.toast("Day $dn မှတ်တမ်း ပြင်ဆင်မှု သိမ်းဆည်းပြီးပါပြီ")
            } else {
                act?.toast("Day $dn မှတ်တမ်း အသစ် သိမ်းဆည်းပြီးပါပြီ")
            }
            renderForm()
        }
    }

    fun editDayByNumber(dayNumber: Int) {
        // Returns without changes if the farm has no record for that day.
        val d = farm.days.firstOrNull { it.day == dayNumber } ?: return
        // Set before the day field is written, so the day-number watcher does not replace the
        // stored date and feed type.
        editingDayNumber = dayNumber
        b.tvTitle.text    = if (d.day == 0) "Day 0 (ဖောက်စက်ထွက်ရက်) မှတ်တမ်း ပြင်ဆင်ခြင်း" else "Day ${d.day} မှတ်တမ်း ပြင်ဆင်ခြင်း"
        b.tvSubTitle.text = "အချက်အလက်များ ပြင်ဆင်ပြီးပါက 'ပြင်ဆင်မှု သိမ်းမည်' ကို နှိပ်ပါ"
        b.tvDayBadge.text = if (d.day == 0) "Day 0 (ဖောက်စက်ထွက်ရက်)" else "ကြက်သက် ${d.day} ရက်"
        b.etDayNumber.setText(d.day.toString())
        b.etDayNumber.isEnabled = false

        b.etDate.setText(shortDate(d.date))
        // Whole dead counts lose their decimal, so 3.0 shows as "3".
        b.etDead.setText(if (d.dead % 1.0 == 0.0) d.dead.toInt().toString() else d.dead.toString())
        
        // A record counts as mix if any of the three stored fields marks it, which covers records
        // that set only some of them.
        val isMix = d.feedType.contains("Mix") || d.feedCategory == "Mix" || d.feedMixType.isNotEmpty()
        if (isMix) {
            // Chooses the mix entry whose text starts with the stored mix option, then the first
            // mix entry, then a fixed mix label.
            val type = FEED_TYPES.firstOrNull { it.startsWith(d.feedMixType) && it.contains("Mix") }
                ?: FEED_TYPES.firstOrNull { it.contains("Mix") }
                ?: "အငယ်စာ + အလတ်စာ (Mix)"
            b.spinFeedType.setSelection(FEED_TYPES.indexOf(type))
            updateFeedInputVisibility(type)
            
            // Stored kg amounts are shown in the unit currently selected. Zero amounts show as
            // empty fields.
            if (currentFeedUnit == FeedUnit.BAGS) {
                b.etMixFeed1.setText(if (d.feed1Kg > 0) fmtFeedValue(kgToBags(d.feed1Kg)) else "")
                b.etMixFeed2.setText(if (d.feed2Kg > 0) fmtFeedValue(kgToBags(d.feed2Kg)) else "")
            } else {
                b.etMixFeed1.setText(if (d.feed1Kg > 0) fmtFeedValue(d.feed1Kg) else "")
                b.etMixFeed2.setText(if (d.feed2Kg > 0) fmtFeedValue(d.feed2Kg) else "")
            }
        } else {
            val targetType = if (d.feedType.isNotEmpty()) d.feedType else defaultFeedTypeForDay(d.day)
            val index = FEED_TYPES.indexOf(targetType)
            // A stored feed type missing from FEED_TYPES falls back to the default type for that
            // day.
            if (index >= 0) {
                b.spinFeedType.setSelection(index)
            } else {
                val defaultFeed = defaultFeedTypeForDay(d.day)
                b.spinFeedType.setSelection(FEED_TYPES.indexOf(defaultFeed))
            }
            updateFeedInputVisibility(targetType)
            
            if (currentFeedUnit == FeedUnit.BAGS) {
                val baseVal = kgToBags(d.feedKg)
                b.etFeedInput.setText(if (baseVal > 0) fmtFeedValue(baseVal) else "")
            } else {
                b.etFeedInput.setText(if (d.feedKg > 0) fmtFeedValue(d.feedKg) else "")
            }
        }

        b.etMedicine.setText(d.medicine)
        b.etDayWeight.setText(if (d.weight > 0) fmtFeedValue(d.weight) else "")
        b.etNote.setText(d.note)
        b.etFeedName.setText(d.feedName)

        // Edit mode always allows saving, so any banner left from a new-record check is hidden.
        b.tvDayErrorNotice.visibility = View.GONE
        b.btnSave.isEnabled = true
        b.btnSave.alpha = 1.0f
        b.btnSave.text = "Day ${d.day} ပြင်ဆင်မှု သိမ်းမည်"

        updateFeedConversionDisplay()
        preview()
    }

    /**
     * Drops the binding so the view can be freed, and later reads of b would fail.
     */
    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
