/*
 * Drives the Daily Records tab of FarmDetailActivity under Robolectric. Each test builds a farm
 * from DayRecord values, saves it through FirebaseRepo, opens the activity on that farm's id and
 * switches to the tab. It then clicks through the entry popup, the day cards, the day detail
 * dialog and the batch table. Stored results are read back from LocalFarmStore, so the checks
 * cover what the screen shows and what was written. Clicks and fragment transactions are posted to
 * the main looper, so every interaction is followed by idle() before views are read. Dates are
 * built relative to today, so the flock age stays fixed at Day 5.
 */
package com.zalredor.broilerfarm

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DailyRecordsTest {
    private val start = addDays(todayStr(), -4) // flock age: Day 5

    /**
     * Runs the tasks queued on the main looper, so click results and fragment transactions have
     * happened before the test reads any view.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Day n is dated n - 1 days after start, so Day 1 falls on start. The day's default feed type
     * fills both feedType and feedCategory, and feedCategory is the field the feed breakdown
     * classifies.
     */
    private fun day(n: Int, dead: Double, feedKg: Double, weight: Double = 0.0) =
        DayRecord(day = n, date = addDays(start, n - 1), dead = dead, feedKg = feedKg,
            feedType = defaultFeedTypeForDay(n), feedCategory = defaultFeedTypeForDay(n), weight = weight)

    /** Saves a farm as the app does, opens FarmDetailActivity on it and goes to Daily Records. */
    private fun open(vararg days: DayRecord): FarmDetailActivity {
        val farm = Farm(farmName = "F", startCount = 1000, breed = "Broiler", startDate = start, days = days.toMutableList())
        // recalcDays fills remaining, perBird and the running totals before saving, so the stored
        // days match what the app itself would write.
        recalcDays(farm)
        var id = ""
        // id is read on the next line, so this helper relies on saveFarm invoking its callback
        // before it returns.
        FirebaseRepo.saveFarm(farm) { id = it }
        val intent = Intent(RuntimeEnvironment.getApplication(), FarmDetailActivity::class.java).putExtra("farmId", id)
        val act = Robolectric.buildActivity(FarmDetailActivity::class.java, intent).setup().get()
        // The drawer item switches the content to Daily Records; idle() lets that fragment
        // transaction finish.
        act.findViewById<View>(R.id.drawerItemRecordList).performClick()
        idle()
        return act
    }

    private fun stored(act: FarmDetailActivity) = LocalFarmStore.getFarm(act.farm.id)!!
    /**
     * Returns null once the popup has been dismissed, which the sale and expense tests check.
     */
    private fun popup(act: FarmDetailActivity) = act.supportFragmentManager.findFragmentByTag("record_popup") as RecordPopupDialog?
    private fun form(act: FarmDetailActivity): View =
        popup(act)!!.childFragmentManager.findFragmentById(R.id.fragment_record_popup_host)!!.requireView()
    private fun View.et(id: Int) = findViewById<EditText>(id)
    private fun View.tv(id: Int) = findViewById<TextView>(id)
    private fun View.click(id: Int) { findViewById<View>(id).performClick(); idle() }

    private fun dayCards(act: FarmDetailActivity): RecyclerView {
        val rv = act.findViewById<RecyclerView>(R.id.recycler)
        // RecyclerView binds cards only once it is measured and laid out, so the test does both
        // itself. The 4000 px height limit leaves room for every card used here, so childCount
        // equals the number of days.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 480, 4000)
        return rv
    }

    private fun openDayDetail(act: FarmDetailActivity, n: Int): View {
        val rv = dayCards(act)
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.tv(R.id.tvDayBadge).text == "Day $n" }.click(R.id.headerLayout)
        return (act.supportFragmentManager.findFragmentByTag("day_detail") as DayDetailDialog).requireView()
    }

    @Test
    fun entryOffersNextDayConvertsUnitsAndSaves() {
        val act = open()
        // The FAB opens the record popup on its daily form. The form proposes the first unrecorded
        // day, Day 1 here since nothing is stored, dated start.
        act.findViewById<View>(R.id.fabAdd).performClick(); idle()
        val f = form(act)
        assertEquals("1", f.et(R.id.etDayNumber).text.toString())
        assertEquals(start, f.et(R.id.etDate).text.toString())
        assertEquals("အငယ်စာ", f.findViewById<Spinner>(R.id.spinFeedType).selectedItem)
        f.et(R.id.etDead).setText("10")
        f.et(R.id.etFeedInput).setText("2") // bags
        // Switching the unit from bags to kg converts the typed amount at 50 kg a bag, so 2 bags
        // become 100.
        f.click(R.id.btnUnitKg)
        assertEquals("100", f.et(R.id.etFeedInput).text.toString())
        f.click(R.id.btnSave)
        val d1 = stored(act).days.single()
        // 990 birds are left after 10 dead of 1000. perBird is grams of feed per bird: 100 kg ×
        // 1000 / 990 ≈ 101.0 g.
        assertEquals(100.0, d1.feedKg, 1e-9); assertEquals(990.0, d1.remaining, 1e-9)
        assertEquals(100_000.0 / 990, d1.perBird, 1e-9)
        // The form moves on to Day 2; a Mix type shows the two mix fields and stores both parts.
        assertEquals("2", f.et(R.id.etDayNumber).text.toString())
        assertEquals(addDays(start, 1), f.et(R.id.etDate).text.toString())
        // Position 3 of the feed-type spinner is a Mix entry. Selecting it swaps the single amount
        // field for two part fields.
        f.findViewById<Spinner>(R.id.spinFeedType).setSelection(3); idle()
        assertEquals(View.VISIBLE, f.findViewById<View>(R.id.layoutMixFeedFields).visibility)
        assertEquals(View.GONE, f.findViewById<View>(R.id.tilFeedInput).visibility)
        f.et(R.id.etMixFeed1).setText("30"); f.et(R.id.etMixFeed2).setText("20")
        f.click(R.id.btnSave)
        val d2 = stored(act).days.first { it.day == 2 }
        // The day's feedKg is the sum of the two parts, 30 + 20 = 50.
        assertEquals(50.0, d2.feedKg, 1e-9); assertEquals("Mix", d2.feedCategory)
        val fb = computeFeedBreakdown(stored(act))
        // The mix parts are split by stage. The first part's 30 kg joins Day 1's 100 kg as
        // starter, giving 130, and the second part's 20 kg counts as grower.
        assertEquals(130.0, fb.starterKg, 1e-9); assertEquals(20.0, fb.growerKg, 1e-9)
    }

    @Test
    fun entryRefusesDuplicateDayBeyondAgeFutureAndEmptyDate() {
        val act = open(day(1, 2.0, 10.0))
        // The header entry button opens the same record popup as the FAB.
        act.findViewById<View>(R.id.btnHeaderEntry).performClick(); idle()
        val f = form(act)
        val notice = f.tv(R.id.tvDayErrorNotice)
        f.et(R.id.etDayNumber).setText("1")
        // Typing a day number that already exists shows the notice at once and disables Save.
        assertEquals(View.VISIBLE, notice.visibility); assertFalse(f.findViewById<View>(R.id.btnSave).isEnabled)
        // performClick runs the listener even on a disabled view, so the click still reaches the
        // save check, which refuses the duplicate with a toast.
        f.click(R.id.btnSave)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Day 1 မှတ်တမ်းသည်"))
        f.et(R.id.etDayNumber).setText("6")
        // Day 6 is past the Day 5 age, so the notice names the highest allowed day and the save is
        // refused.
        assertTrue(notice.text.contains("Day 5")); f.click(R.id.btnSave)
        f.et(R.id.etDayNumber).setText("2")
        assertEquals(View.GONE, notice.visibility)
        // Tomorrow's date is refused with a toast even though Day 2 itself is a valid day.
        f.et(R.id.etDate).setText(addDays(todayStr(), 1)); f.click(R.id.btnSave)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ယနေ့ သို့မဟုတ် ယခင်ရက်စွဲ"))
        f.et(R.id.etDate).setText(""); f.click(R.id.btnSave)
        assertEquals("ရက်စွဲ ထည့်ရန် လိုအပ်ပါသည်", ShadowToast.getTextOfLatestToast())
        // None of the refused attempts stored anything; only the original Day 1 remains.
        assertEquals(listOf(1), stored(act).days.map { it.day })
    }

    @Test
    fun fullFlockFormKeepsTheSaveWordOnItsDisabledButton() {
        val act = open(*(1..5).map { day(it, 1.0, 10.0) }.toTypedArray())
        act.findViewById<View>(R.id.btnHeaderEntry).performClick(); idle()
        val save = form(act).tv(R.id.btnSave)
        // All five days up to age Day 5 are recorded, so no day is left to enter and Save starts
        // disabled. Its label still reads as the normal save text.
        assertFalse(save.isEnabled)
        assertEquals("သိမ်းဆည်းမည်", save.text.toString())
    }

    @Test
    fun listShowsNewestFirstAndDayDetailComparesWithStandard() {
        val act = open(day(1, 10.0, 13.0), day(2, 0.0, 60.0, weight = 90.0), day(3, 0.0, 75.0))
        // Remaining birds come from the latest day: 1000 - 10 = 990.
        assertEquals("990 ကောင်", act.findViewById<TextView>(R.id.tvHeaderRemainingBirds).text)
        // All three days default to starter feed: 13 + 60 + 75 = 148 kg, which at 50 kg a bag is
        // 2.96 bags.
        assertEquals("2.96 အိတ် (148.0 kg)", act.findViewById<TextView>(R.id.tvStarterBags).text)
        val rv = dayCards(act)
        assertEquals(listOf("Day 3", "Day 2", "Day 1"), (0 until rv.childCount).map { rv.getChildAt(it).tv(R.id.tvDayBadge).text })
        val d = openDayDetail(act, 2)
        assertEquals("လက်ကျန် - 990 ကောင်", d.tv(R.id.tvLineRemaining).text)
        // 60 kg over 990 birds = 60.6 g against the standard 17 g; 90 g against 79 g.
        assertEquals("Std 17 g  (ကွာခြားချက် +43.6 g, +256.5%)", d.tv(R.id.tvLineFeedCompare).text)
        // +13.9% is the 11 g excess over the 79 g standard.
        assertEquals("90 g  (Std 79 g, +11 g, +13.9%)", d.tv(R.id.tvLineWeight).text)
        // FCR sums feed only up to the shown day, Day 1 and Day 2, and leaves out Day 3's 75 kg.
        assertEquals("FCR (စုစုပေါင်း) - 0.82", d.tv(R.id.tvLineFcr).text) // 73 kg / (990 × 0.09 kg)
    }

    @Test
    fun editFromDayDetailReplacesTheDay() {
        val act = open(day(1, 10.0, 13.0), day(2, 5.0, 20.0))
        // The edit button in the day detail dialog reopens the record popup with Day 1's values
        // loaded and the day number field disabled.
        openDayDetail(act, 1).click(R.id.btnEdit)
        val f = form(act)
        assertEquals("1", f.et(R.id.etDayNumber).text.toString()); assertFalse(f.et(R.id.etDayNumber).isEnabled)
        assertEquals("10", f.et(R.id.etDead).text.toString())
        f.et(R.id.etDead).setText("20")
        f.click(R.id.btnSave)
        val days = stored(act).days
        assertEquals(listOf(1, 2), days.map { it.day })
        // Saving replaces Day 1 in place and reruns the totals, so Day 2's remaining becomes 1000
        // - 20 - 5 = 975.
        assertEquals(20.0, days[0].dead, 1e-9); assertEquals(975.0, days[1].remaining, 1e-9)
        assertEquals("3", f.et(R.id.etDayNumber).text.toString()) // back to the next new day
    }

    @Test
    fun deleteFromDayDetailAsksAndRecalculates() {
        val act = open(day(1, 10.0, 13.0), day(2, 5.0, 20.0))
        openDayDetail(act, 1).click(R.id.btnDelete)
        // The delete asks first; pressing the positive button of the alert carries it out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        val days = stored(act).days
        // Day 2 is now the only day, and its remaining is recalculated from the start count: 1000
        // - 5 = 995.
        assertEquals(listOf(2), days.map { it.day }); assertEquals(995.0, days[0].remaining, 1e-9)
        assertEquals("Day 2", dayCards(act).getChildAt(0).tv(R.id.tvDayBadge).text)
        // The card list refreshes as well, leaving a single Day 2 card.
        assertEquals(1, dayCards(act).childCount)
    }

    @Test
    fun batchTableListsEveryDayAgainstStandard() {
        val act = open(day(1, 0.0, 20.0, weight = 50.0), day(2, 0.0, 10.0, weight = 90.0))
        // The batch table header opens a dialog that lists every recorded day.
        act.findViewById<View>(R.id.headerBatchTable).performClick(); idle()
        val t = (act.supportFragmentManager.findFragmentByTag("batch_table") as BatchTableDialog).requireView()
            .findViewById<TableLayout>(R.id.tableBatchFull)
        // One header row plus one row per day.
        assertEquals(3, t.childCount)
        // Row 0 is the header, so row n holds Day n.
        fun cell(r: Int, c: Int) = (t.getChildAt(r) as TableRow).getChildAt(c) as TextView
        val green = act.getColor(R.color.green_700); val red = act.getColor(R.color.red_700)
        // 20 kg over 1000 birds with none dead gives 20 g a bird.
        assertEquals("20", cell(1, 2).text); assertEquals("13", cell(1, 4).text)
        assertEquals(green, cell(1, 3).currentTextColor); assertEquals(red, cell(1, 5).currentTextColor) // 20 g ≥ 13; 50 g < 61
        assertEquals(red, cell(2, 3).currentTextColor); assertEquals(green, cell(2, 5).currentTextColor) // 10 g < 17; 90 g ≥ 79
    }

    @Test
    fun saleFromThePopup() {
        val act = open()
        act.findViewById<View>(R.id.btnHeaderEntry).performClick(); idle()
        val p = popup(act)!!.requireView()
        // The sale tab shows its own pane inside the same popup.
        p.click(R.id.tabSale)
        val s = p.findViewById<View>(R.id.formSale)
        assertEquals(View.VISIBLE, p.findViewById<View>(R.id.paneSale).visibility)
        s.et(R.id.etQty).setText("120"); s.et(R.id.etPrice).setText("5000")
        // The amount is quantity times price, 120 × 5000 = 600,000. It updates while typing and is
        // shown with thousands separators.
        assertEquals("600,000 ကျပ်", s.tv(R.id.tvAmount).text)
        // A blank price is refused with a toast before anything is stored.
        s.et(R.id.etPrice).setText(""); s.click(R.id.btnSave)
        assertEquals("ပိဿာ နှင့် ဈေးနှုန်း ထည့်ပါ", ShadowToast.getTextOfLatestToast())
        s.et(R.id.etPrice).setText("5000"); s.et(R.id.etCount).setText("40"); s.et(R.id.etBuyer).setText("U Ba")
        s.click(R.id.btnSave)
        val sale = stored(act).sales.single()
        // The sale date defaults to today when the form leaves it untouched.
        assertEquals(600_000.0, sale.amount, 1e-9); assertEquals("U Ba", sale.buyer); assertEquals(todayStr(), sale.date)
        // A successful save dismisses the popup.
        assertNull(popup(act))
    }

    @Test
    fun expenseFromThePopup() {
        val act = open()
        act.findViewById<View>(R.id.btnHeaderEntry).performClick(); idle()
        val p = popup(act)!!.requireView()
        p.click(R.id.tabExpense)
        val e = p.findViewById<View>(R.id.formExpense)
        // Choosing the expense tab hides the daily pane.
        assertEquals(View.GONE, p.findViewById<View>(R.id.paneDaily).visibility)
        e.et(R.id.etQty).setText("3"); e.et(R.id.etPrice).setText("45000")
        // 3 × 45000 = 135,000.
        assertEquals("135,000 ကျပ်", e.tv(R.id.tvAmount).text)
        // Clearing the prefilled date makes the save refuse with a toast.
        e.et(R.id.etDate).setText(""); e.click(R.id.btnSave)
        assertEquals("ရက်စွဲ ထည့်ပါ", ShadowToast.getTextOfLatestToast())
        e.et(R.id.etDate).setText(start); e.et(R.id.etItem).setText("6010")
        e.click(R.id.btnSave)
        val x = stored(act).expenses.single()
        // With only the item text and the date set, the expense is stored under
        // EXPENSE_CATEGORIES[1], with the typed date and the computed amount.
        assertEquals(EXPENSE_CATEGORIES[1], x.category); assertEquals(135_000.0, x.amount, 1e-9); assertEquals(start, x.date)
        assertNull(popup(act))
    }
}
