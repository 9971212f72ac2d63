/*
 * Checks the rules behind the daily records on the plain JVM, with no Android involved. The tests
 * cover recalcDays ordering and running totals, feed-stage classification and breakdown, and the
 * standard FCR curve. They also cover date parsing and arithmetic, and DayRecord reading maps
 * written with older key names. Each test builds plain Farm or DayRecord values and compares the
 * computed fields with hand-worked numbers.
 */
package com.zalredor.broilerfarm

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules the daily records rest on (plain JVM: Models.kt and DayRecord use no Android). */
class DailyRulesTest {
    @Test
    fun recalcDaysSortsAndRunsTotalsClampingAtZero() {
        val farm = Farm(startCount = 100, days = mutableListOf(
            DayRecord(day = 2, dead = 95.0, feedKg = 4.0), DayRecord(day = 1, dead = 10.0, feedKg = 9.0),
            DayRecord(day = 3, dead = 1.0, feedKg = 1.0)))
        // Days are sorted by number first, so the totals run 1, 2, 3 whatever the list order.
        recalcDays(farm)
        assertEquals(listOf(1, 2, 3), farm.days.map { it.day })
        // Day 2 loses 95 of the 90 birds left. The count clamps at 0 instead of going negative,
        // and Day 3 stays at 0.
        assertEquals(listOf(90.0, 0.0, 0.0), farm.days.map { it.remaining })
        // perBird is grams per bird: 9 kg × 1000 / 90 = 100. With no birds left it is 0 rather
        // than the result of a division by zero.
        assertEquals(listOf(100.0, 0.0, 0.0), farm.days.map { it.perBird })
        assertEquals(listOf(9.0, 13.0, 14.0), farm.days.map { it.totalFeed })
        // Day 1's average is 9 kg over 90 birds.
        assertEquals(0.1, farm.days[0].avgFeedPerBirdKg, 1e-12)
    }

    @Test
    fun feedIsClassifiedAndBrokenDownByStage() {
        assertEquals("starter", classifyFeedCategory("CP 6010"))
        assertEquals("grower", classifyFeedCategory("GROWER"))
        assertEquals("finisher", classifyFeedCategory("အကြီးစာ"))
        assertEquals("starter", classifyFeedCategory("starter / grower")) // the first stage named wins
        assertEquals("other", classifyFeedCategory("Mix"))
        val farm = Farm(startCount = 10, days = mutableListOf(
            DayRecord(feedKg = 50.0, feedCategory = "အငယ်စာ", dead = 4.0),
            DayRecord(feedKg = 30.0, feedType = "Mix: x", feedCategory = "Mix", feed1Type = "အလတ်စာ", feed1Kg = 20.0, feed2Type = "အကြီးစာ", feed2Kg = 10.0),
            DayRecord(feedKg = 25.0, feedMixType = "a + b", feedCategory = "grower 6020"), // mix without parts: whole day by category
            DayRecord(feedKg = 5.0, feedType = "အခြား", dead = 9.0)))
        val b = computeFeedBreakdown(farm)
        // Starter is the first day's 50 kg under its Burmese category. Grower is the mix's first
        // part, 20 kg, plus the whole 25 kg day filed by its category. Finisher is the second
        // part's 10 kg, and other is the 5 kg day.
        assertEquals(listOf(50.0, 45.0, 10.0, 5.0, 110.0), listOf(b.starterKg, b.growerKg, b.finisherKg, b.otherKg, b.totalKg))
        // 110 kg at 50 kg a bag.
        assertEquals(2.2, b.totalBags, 1e-12)
        assertEquals(0, b.remainingBirds) // 13 dead of 10
    }

    @Test
    fun standardFcrUsesTableThenInterpolates() {
        assertEquals(1.06, standardFcr(14), 0.0)
        // Day 10 lies between the table rows for Day 7 (0.82) and Day 14 (1.06), three sevenths of
        // the way up.
        assertEquals(0.82 + 3 * 0.24 / 7, standardFcr(10), 1e-12)
        // Day 30 is two sevenths of the way from 1.34 toward 1.34 + 0.13.
        assertEquals(1.34 + 2 * 0.13 / 7, standardFcr(30), 1e-12)
        // Outside the table, the end values hold.
        assertEquals(0.82, standardFcr(0), 0.0)
        assertEquals(1.75, standardFcr(60), 0.0)
    }

    @Test
    fun datesParseNormalizeAddAndCount() {
        // A two-digit year is read as 2024.
        val c = Calendar.getInstance().apply { time = parseDate("24-03-14")!! }
        assertEquals(listOf(2024, Calendar.MARCH, 14), listOf(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)))
        assertEquals(null, parseDate(""))
        // A zero-padded year 0024 is taken as 2024, while the short form without padded month and
        // day is left as it is.
        assertEquals("2024-03-14", normalizeDateStr("0024-03-14"))
        assertEquals("0024-3-1", normalizeDateStr("0024-3-1"))
        assertEquals("", normalizeDateStr(null))
        assertEquals("2025-01-01", addDays("2024-12-31", 1))
        assertEquals("2024-02-29", addDays("2024-03-01", -1))
        // Unparseable input comes back unchanged.
        assertEquals("bad", addDays("bad", 3))
        assertEquals(4, daysBetween("2024-03-01", "2024-03-05"))
        // The result is signed; 2024 is a leap year, hence 366.
        assertEquals(-366, daysBetween("2024-12-31", "2023-12-31"))
        // An unparseable date yields 0.
        assertEquals(0, daysBetween("x", "2024-03-05"))
    }

    @Test
    fun dayRecordReadsOlderKeyNames() {
        val old = DayRecord.fromMap(mapOf("dayNumber" to 7L, "recordDate" to "0024-05-02", "feedAmount" to 12,
            "weightGram" to 210.5, "dead" to "x"))
        // Old key names are read, Long and Int values become the declared types, and a non-numeric
        // dead falls back to 0.
        assertEquals(listOf(7, "2024-05-02", 12.0, 210.5, 0.0), listOf(old.day, old.date, old.feedKg, old.weight, old.dead))
        val both = DayRecord.fromMap(mapOf("day" to 3, "dayNumber" to 9, "feedKg" to "n/a", "feedAmount" to 4.0))
        assertEquals(3, both.day); assertEquals(4.0, both.feedKg, 0.0) // the new key wins unless it has the wrong type
        // Writing a record out and reading it back gives an equal record.
        assertEquals(old, DayRecord.fromMap(old.toMap()))
    }
}
