/*
 * Tests the weekly analysis, both as numbers from computeWeekAnalyses and as the week cards and
 * WeekDetailDialog on the summary tab. Farms are built in memory from day records and recalculated
 * the way the daily form does it. The UI test stores one farm in LocalFarmStore and opens it by
 * id, while the others call computeWeekAnalyses directly. The expected values trace the weight,
 * feed and mortality bands and the mapping of days to weeks.
 */
package com.zalredor.broilerfarm

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeeklySummaryTest {

    @Before
    fun startTab() { FarmDetailActivity.lastSelectedTab = "performance" }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A farm as the daily form leaves it: records recalculated, then saved. */
    private fun farm(start: Int, vararg days: DayRecord) =
        Farm(farmName = "Week farm", startCount = start, startDate = "2024-01-01", days = days.toMutableList())
            .also { recalcDays(it) }

    /**
     * Day d is dated d - 1 days after the start, so day 1 falls on the start date. Unset values
     * are 0, and a weight of 0 counts as no weigh-in.
     */
    private fun day(d: Int, dead: Double = 0.0, feedKg: Double = 0.0, weight: Double = 0.0) =
        DayRecord(day = d, date = addDays("2024-01-01", d - 1), dead = dead, feedKg = feedKg, weight = weight)

    private fun TextView.str() = text.toString()

    @Test
    fun weekCardsAndTheDetailOfOneWeek() {
        // Nine days with 1 dead and 10 kg each; only day 9 is weighed, at 300 g.
        val stored = farm(1000, *(1..9).map { day(it, dead = 1.0, feedKg = 10.0, weight = if (it == 9) 300.0 else 0.0) }.toTypedArray())
        val id = LocalFarmStore.saveFarm(stored)
        val intent = Intent(RuntimeEnvironment.getApplication(), FarmDetailActivity::class.java).putExtra("farmId", id)
        val act = Robolectric.buildActivity(FarmDetailActivity::class.java, intent).setup().get()
        idle()
        act.findViewById<View>(R.id.drawerItemSummary).performClick()
        idle()

        val cards = act.findViewById<LinearLayout>(R.id.layoutWeekCards)
        // Days 1 to 7 fill week 1 and days 8 and 9 start week 2, so there are two cards, showing
        // 7/7 and 2/7.
        assertEquals(2, cards.childCount)
        val w1 = cards.getChildAt(0); val w2 = cards.getChildAt(1)
        assertEquals("Week 1 (Day 1 - 7)", w1.findViewById<TextView>(R.id.tvWeekTitle).str())
        assertEquals("7/7", w1.findViewById<TextView>(R.id.tvWeekProgress).str())
        assertEquals("Week 2 (Day 8 - 14)", w2.findViewById<TextView>(R.id.tvWeekTitle).str())
        assertEquals("2/7", w2.findViewById<TextView>(R.id.tvWeekProgress).str())

        w2.findViewById<View>(R.id.btnWeek).performClick()
        idle()
        // The dialog is found by its tag; requireView throws unless the dialog's view was created
        // during the idle above.
        val v = (act.supportFragmentManager.findFragmentByTag("week_detail") as WeekDetailDialog).requireView()
        fun line(id: Int) = v.findViewById<TextView>(id).str()
        assertEquals("2/7", line(R.id.tvWeekBadge))
        assertEquals("ရက်စွဲ - 2024-01-08 မှ 2024-01-09 ထိ", line(R.id.tvLineDateSpan))
        // Days 8 and 9 each lost one bird.
        assertEquals("တစ်ပတ် ကြက်သေ စုစုပေါင်း - 2 ကောင်", line(R.id.tvLineDead))
        // 20.00 kg is the two 10 kg days of week 2.
        assertEquals("20.00 kg (0.40 အိတ် / 12.25 ပိဿာ)", line(R.id.tvLineFeedTotal))
        // Days 8 and 9 average to day 9: feed standard 45 g, weight standard 280 g.
        assertTrue(line(R.id.tvLineFeedCompare).startsWith("ပျမ်းမျှ 10.1 g  (Std 45 g, -34.9 g"))
        // (300 - 280) / 280 = 7.14 %, shown as +7.1%.
        assertEquals("ပျမ်းမျှ 300 g  (Std 280 g, +20 g, +7.1%)", line(R.id.tvLineWeight))
        // 20 kg over 991.5 birds of 300 g.
        assertEquals("FCR (တစ်ပတ် စုစုပေါင်း) - 0.07", line(R.id.tvLineFcr))
        // 2 dead of 1000 is 0.20 %, under week 2's 0.90 % limit.
        assertEquals("2 ကောင် (0.20%) · စံနှုန်း: 0.90% (အတွင်း)", line(R.id.tvLineMortality))
        // The dialog shows exactly the evaluation text that the analysis gives for week 2.
        assertEquals(computeWeekAnalyses(stored)[1].evaluation, line(R.id.tvLineEval))
        v.findViewById<View>(R.id.btnClose).performClick()
        idle()
        assertEquals(null, act.supportFragmentManager.findFragmentByTag("week_detail"))
    }

    @Test
    fun weightAndFeedBandsOfTheEvaluation() {
        // Week 1's standard: 208 g at day 7 and 170 g of feed per bird to date. Weight: +2 % or more
        // is above, -3 % or less below, between is normal.
        val weights = mapOf(213.0 to "သာလွန်", 212.0 to "အလေးချိန် စံနှုန်းအတိုင်း",
            202.0 to "အလေးချိန် စံနှုန်းအတိုင်း", 201.0 to "အလေးချိန် စံနှုန်းထက် (-3.4%) လျော့နည်း",
            0.0 to "ဝိတ်ချိန်မှတ်တမ်း မရှိသေးပါ")
        for ((w, text) in weights) {
            // 17 kg over 100 birds is the 170 g standard, so only the weight moves between cases.
            val eval = computeWeekAnalyses(farm(100, day(7, feedKg = 17.0, weight = w)))[0].evaluation
            assertTrue("$w g: $eval", eval.contains(text))
        }
        // Feed per bird to date against 170 g, within 6 % either side: 100 birds eating 18.1, 17.0, 15.9 kg.
        val feeds = mapOf(18.1 to "(170g) ထက် ပို", 17.0 to "စံနှုန်းအတိုင်း သင့်တင့်", 15.9 to "(170g) ထက် လျော့")
        for ((kg, text) in feeds) {
            val wk = computeWeekAnalyses(farm(100, day(7, feedKg = kg, weight = 208.0)))[0]
            assertTrue("$kg kg: ${wk.evaluation}", wk.evaluation.contains(text))
            // With no deaths, the per-bird feed is kg × 1000 g / 100 birds = kg × 10.
            assertEquals(kg * 10, wk.actualCumFeedPerBirdGrams, 1e-6)
        }
    }

    @Test
    fun mortalityAgainstEachWeeksLimitAndWeeksWithoutData() {
        // 9 dead of 1000 is 0.9 %: over week 1's 0.8 % limit, within week 2's 0.9 %.
        val weeks = computeWeekAnalyses(farm(1000, day(0, dead = 5.0), day(3, dead = 9.0), day(10, dead = 9.0)))
        assertEquals(7, weeks.size)
        assertEquals(9.0, weeks[0].actualDead, 0.0)
        assertTrue(weeks[0].evaluation.contains("သတိပြု"))
        assertTrue(weeks[1].evaluation.contains("သေနှုန်း ပုံမှန်"))
        // Exactly at the limit is within it.
        assertTrue(computeWeekAnalyses(farm(1000, day(3, dead = 8.0)))[0].evaluation.contains("သေနှုန်း ပုံမှန်"))
        // Weeks 3..7 have no records; day 0 belongs to no week.
        for (w in weeks.drop(2)) {
            assertFalse(w.hasData)
            assertEquals("အချက်အလက် မရှိသေးပါ", w.evaluation)
        }
        // A farm whose only record is day 0 has data in no week.
        assertTrue(computeWeekAnalyses(farm(1000, day(0, dead = 5.0))).none { it.hasData })
    }

    @Test
    fun weekOfDay() {
        // Days 1 to 7 are week 1 and each further 7 days add a week (50 lands in week 8). Days 0
        // and below also map to week 1 here, although the analyses put day 0 in no week.
        val expected = mapOf(-3 to 1, 0 to 1, 1 to 1, 7 to 1, 8 to 2, 14 to 2, 15 to 3, 50 to 8)
        for ((d, w) in expected) assertEquals("day $d", w, WeekDetailDialog.weekOfDay(d))
    }
}
