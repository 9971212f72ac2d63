/*
 * Holds the broiler reference tables and the pure functions that turn a Farm's daily records,
 * sales and expenses into summaries. recalcDays sorts the day records and fills each day's
 * remaining, perBird, totalFeed and avgFeedPerBirdKg from running totals. computeWeekAnalyses and
 * the latest-weight part of computePerformance read those stored fields, so their results are
 * stale or zero unless recalcDays has run after the last edit. Date helpers work on yyyy-MM-dd
 * strings and feed chickenAge and maxAllowedDayForFarm, while feed and expense totals are bucketed
 * by matching substrings in free-text names and compared with the weekly BENCHMARKS.
 */
package com.zalredor.broilerfarm

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

// =========================================================================
// CONSTANTS
// =========================================================================
const val KG_PER_BAG = 50.0
/**
 * Kilograms in one viss; kgToViss and computePerformance divide by it, so 100 kg is about 61.24
 * viss.
 */
const val KG_PER_VISS = 1.63293

/**
 * Reference body weight in grams keyed by day of age 0..49; standardWeight returns 0.0 for any day
 * outside that range.
 */
val STANDARD_WEIGHT = mapOf(
    0 to 43.0, 1 to 61.0, 2 to 79.0, 3 to 99.0, 4 to 122.0, 5 to 148.0, 6 to 176.0, 7 to 208.0,
    8 to 242.0, 9 to 280.0, 10 to 321.0, 11 to 366.0, 12 to 414.0, 13 to 465.0, 14 to 519.0,
    15 to 576.0, 16 to 637.0, 17 to 701.0, 18 to 768.0, 19 to 837.0, 20 to 910.0, 21 to 985.0,
    22 to 1062.0, 23 to 1142.0, 24 to 1225.0, 25 to 1309.0, 26 to 1395.0, 27 to 1483.0,
    28 to 1573.0, 29 to 1664.0, 30 to 1757.0, 31 to 1851.0, 32 to 1946.0, 33 to 2041.0,
    34 to 2138.0, 35 to 2235.0, 36 to 2332.0, 37 to 2430.0, 38 to 2527.0, 39 to 2625.0,
    40 to 2723.0, 41 to 2821.0, 42 to 2918.0, 43 to 3015.0, 44 to 3112.0, 45 to 3207.0,
    46 to 3303.0, 47 to 3397.0, 48 to 3491.0, 49 to 3583.0
)

/**
 * Keyed by day 1..49 with no day 0 entry, so standardFeed(0) and any day past 49 return 0.0.
 */
val STANDARD_FEED = mapOf(
    1 to 13.0, 2 to 17.0, 3 to 21.0, 4 to 24.0, 5 to 28.0, 6 to 32.0, 7 to 36.0, 8 to 40.0,
    9 to 45.0, 10 to 49.0, 11 to 54.0, 12 to 58.0, 13 to 63.0, 14 to 69.0, 15 to 74.0,
    16 to 79.0, 17 to 85.0, 18 to 90.0, 19 to 96.0, 20 to 102.0, 21 to 108.0, 22 to 114.0,
    23 to 120.0, 24 to 125.0, 25 to 131.0, 26 to 137.0, 27 to 143.0, 28 to 149.0, 29 to 154.0,
    30 to 160.0, 31 to 165.0, 32 to 170.0, 33 to 175.0, 34 to 180.0, 35 to 185.0, 36 to 189.0,
    37 to 194.0, 38 to 198.0, 39 to 202.0, 40 to 206.0, 41 to 209.0, 42 to 213.0, 43 to 216.0,
    44 to 219.0, 45 to 222.0, 46 to 224.0, 47 to 227.0, 48 to 229.0, 49 to 231.0
)

/**
 * Keys are the first day of each 7-day week (1, 8, ... 43), the same values getWeekStartDay
 * returns, so a lookup needs that start day rather than a raw day.
 */
val STANDARD_MORTALITY = mapOf(1 to 0.8, 8 to 0.9, 15 to 0.8, 22 to 0.8, 29 to 0.8, 36 to 0.8, 43 to 0.8)

/**
 * Sparse for days 7..35, with one point per week end, and dense for 35..49; standardFcr fills the
 * gaps between points.
 */
val STANDARD_FCR_DAILY = mapOf(
    7 to 0.82, 14 to 1.06, 21 to 1.20, 28 to 1.34, 35 to 1.47,
    36 to 1.49, 37 to 1.51, 38 to 1.53, 39 to 1.55, 40 to 1.57, 41 to 1.59, 42 to 1.61,
    43 to 1.63, 44 to 1.65, 45 to 1.67, 46 to 1.69, 47 to 1.71, 48 to 1.73, 49 to 1.75
)

/**
 * computeFeedBreakdown treats a day as mixed when its feedType contains "Mix", so the two Mix
 * entries here send a day down the split path.
 */
val FEED_TYPES = listOf("အငယ်စာ", "အလတ်စာ", "အကြီးစာ", "အငယ်စာ + အလတ်စာ (Mix)", "အလတ်စာ + အကြီးစာ (Mix)", "အခြား")
val FEED_CATEGORIES = listOf("အငယ်စာ", "အလတ်စာ", "အကြီးစာ", "Mix (\u1021\u1005\u102c\u101b\u1031\u102c\u1000\u103b\u103d\u1031\u1038\u1001\u103c\u1004\u103a\u1038)", "အခြား")
val MIX_OPTIONS = listOf("အငယ်စာ + အလတ်စာ", "အလတ်စာ + အကြီးစာ", "စိတ်ကြိုက် Mix")
val FARM_TYPES = listOf("Broiler", "Layer", "Swin")
val CHICK_COMPANIES = listOf("Belga", "NewHope", "Sanjin", "CP", "Japfa", "Diamond", "TatChaung", "Other")

// =========================================================================
// HELPERS (top-level)
// =========================================================================
fun kgToBags(kg: Double): Double = if (kg > 0) kg / KG_PER_BAG else 0.0
/**
 * Unlike kgToBags this does not clamp at zero, so negative bags give negative kg; 2.5 bags gives
 * 125 kg.
 */
fun bagsToKg(bags: Double): Double = bags * KG_PER_BAG
fun kgToViss(kg: Double): Double = if (kg > 0) kg / KG_PER_VISS else 0.0

fun standardWeight(day: Int): Double = STANDARD_WEIGHT[day] ?: 0.0
fun standardFeed(day: Int): Double = STANDARD_FEED[day] ?: 0.0
/**
 * A table hit wins; otherwise days 36..49 follow 1.49 plus 0.02 per day, days up to 7 (including 0
 * and negatives) give 0.82, and days 8..35 interpolate linearly between the weekly points, e.g.
 * day 10 gives 0.82 + 3 × 0.24 / 7 ≈ 0.923. Days past 49 return 1.75.
 */
fun standardFcr(day: Int): Double {
    STANDARD_FCR_DAILY[day]?.let { return it }
    if (day in 36..49) return 1.49 + (day - 36) * 0.02
    if (day <= 7) return 0.82
    if (day <= 14) return 0.82 + (day - 7) * ((1.06 - 0.82) / 7.0)
    if (day <= 21) return 1.06 + (day - 14) * ((1.20 - 1.06) / 7.0)
    if (day <= 28) return 1.20 + (day - 21) * ((1.34 - 1.20) / 7.0)
    if (day <= 35) return 1.34 + (day - 28) * ((1.47 - 1.34) / 7.0)
    return 1.75
}
/**
 * Thresholds 14 and 28 split days into three labels; defaultFeedCategoryForDay uses the same
 * thresholds and labels.
 */
fun defaultFeedTypeForDay(day: Int): String = when {
    day <= 14 -> "အငယ်စာ"
    day <= 28 -> "အလတ်စာ"
    else -> "အကြီးစာ"
}
fun defaultFeedCategoryForDay(day: Int): String = when {
    day <= 14 -> "အငယ်စာ"
    day <= 28 -> "အလတ်စာ"
    else -> "အကြီးစာ"
}
/**
 * Checks run in a fixed order, so a name matching several groups takes the first one; lowercasing
 * lets the English words match in any case. It returns one of four fixed keys that
 * computeFeedBreakdown switches on.
 */
fun classifyFeedCategory(feedName: String): String {
    val n = feedName.lowercase()
    return when {
        n.contains("ငယ်") || n.contains("starter") || n.contains("6010") -> "starter"
        n.contains("လတ်") || n.contains("grower") || n.contains("6020") -> "grower"
        n.contains("ကြီး") || n.contains("finisher") || n.contains("6030") -> "finisher"
        else -> "other"
    }
}

/**
 * Sums fed kg per group across all days and converts each group to bags. On a mixed day, feed1Kg
 * and feed2Kg are classified separately by their own type names, each falling back to the day's
 * category. Example: feed1Kg 30 with a starter name and feed2Kg 20 with a grower name add 30 to
 * starter and 20 to grower, while the day's feedKg goes only to totalFed.
 */
fun computeFeedBreakdown(farm: Farm): FeedSummaryBreakdown {
    var dead = 0.0
    var sKg = 0.0; var gKg = 0.0; var fKg = 0.0; var oKg = 0.0; var totalFed = 0.0
    for (d in farm.days) {
        dead += d.dead
        totalFed += d.feedKg
        // Any positive split weight forces the mixed path even when no mix type is set and
        // feedType has no "Mix".
        val isMix = d.feedMixType.isNotEmpty() || d.feedType.contains("Mix") || d.feed1Kg > 0 || d.feed2Kg > 0
        if (isMix) {
            if (d.feed1Kg > 0) {
                val fn = d.feed1Type.ifEmpty { d.feedCategory }
                when (classifyFeedCategory(fn)) { "starter" -> sKg += d.feed1Kg; "grower" -> gKg += d.feed1Kg; "finisher" -> fKg += d.feed1Kg; else -> oKg += d.feed1Kg }
            }
            if (d.feed2Kg > 0) {
                val fn = d.feed2Type.ifEmpty { d.feedCategory }
                when (classifyFeedCategory(fn)) { "starter" -> sKg += d.feed2Kg; "grower" -> gKg += d.feed2Kg; "finisher" -> fKg += d.feed2Kg; else -> oKg += d.feed2Kg }
            }
            // A mixed day with no split weights still has its whole feedKg classified once,
            // preferring category over type, the same as the plain path.
            if (d.feed1Kg <= 0 && d.feed2Kg <= 0 && d.feedKg > 0) {
                val fn = d.feedCategory.ifEmpty { d.feedType }
                when (classifyFeedCategory(fn)) { "starter" -> sKg += d.feedKg; "grower" -> gKg += d.feedKg; "finisher" -> fKg += d.feedKg; else -> oKg += d.feedKg }
            }
        } else {
            val fn = d.feedCategory.ifEmpty { d.feedType }
            when (classifyFeedCategory(fn)) { "starter" -> sKg += d.feedKg; "grower" -> gKg += d.feedKg; "finisher" -> fKg += d.feedKg; else -> oKg += d.feedKg }
        }
    }
    // Only deaths reduce the count, not sales; the result is clamped at zero and then truncated to
    // Int.
    val aliveBirds = (farm.startCount - dead).toInt().coerceAtLeast(0)
    return FeedSummaryBreakdown(
        aliveBirds,
        sKg, sKg / KG_PER_BAG,
        gKg, gKg / KG_PER_BAG,
        fKg, fKg / KG_PER_BAG,
        oKg, oKg / KG_PER_BAG,
        totalFed, totalFed / KG_PER_BAG
    )
}

/**
 * Maps a day to the first day of its 7-day week, so day 10 gives 8; day 0 and below give 1, and
 * any day from 43 up gives 43.
 */
fun getWeekStartDay(day: Int): Int = when {
    day <= 7 -> 1; day <= 14 -> 8; day <= 21 -> 15; day <= 28 -> 22
    day <= 35 -> 29; day <= 42 -> 36; else -> 43
}

/**
 * Returns null for null or empty input. If the yyyy-MM-dd parse throws, it retries with a
 * two-digit-year pattern and returns null only if that also throws.
 */
fun parseDate(s: String?): Date? {
    if (s.isNullOrEmpty()) return null
    return try {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val d = sdf.parse(s)
        // A parsed year of 1..99 is moved into the 2000s.
        if (d != null) {
            val cal = Calendar.getInstance()
            cal.time = d
            val y = cal.get(Calendar.YEAR)
            // For example "0024-03-14" parses to year 24 and comes back as 2024-03-14.
            if (y in 1..99) {
                cal.set(Calendar.YEAR, y + 2000)
                cal.time
            } else {
                d
            }
        } else null
    } catch (e: Exception) {
        try { SimpleDateFormat("yy-MM-dd", Locale.US).parse(s) } catch (e2: Exception) { null }
    }
}

// Turns a year written as "00YY" into "20YY": "0024-03-14" → "2024-03-14"
fun normalizeDateStr(s: String?): String {
    // Null becomes an empty string, and any string shorter than 10 characters or not in that shape
    // is returned unchanged.
    if (s == null) return ""
    // Matches a 4-digit year starting with "00" followed by a dash (e.g. "0024-03-14")
    if (s.length >= 10 && s.startsWith("00") && s.substring(0, 4).all { it.isDigit() } && s[4] == '-') {
        // Replace the leading "00" with "20"
        return "20" + s.substring(2)
    }
    return s
}

/**
 * SimpleDateFormat uses the default time zone, so the date rolls over at local midnight.
 */
fun todayStr(): String {
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    return sdf.format(Date())
}

/**
 * The millisecond difference is divided by 86,400,000 and truncated toward zero, so a later a
 * gives a negative count; a result of 0 can also mean that either date failed to parse.
 */
fun daysBetween(a: String?, b: String?): Int {
    val da = parseDate(a) ?: return 0
    val db = parseDate(b) ?: return 0
    return ((db.time - da.time) / 86400000L).toInt()
}

/**
 * Age counts inclusively unless the farm records a day 0: a farm started yesterday gives 2 without
 * day 0 and 1 with it. A missing or future start date gives 0.
 */
fun chickenAge(farm: Farm): Int {
    if (farm.startDate.isEmpty()) return 0
    val diff = daysBetween(farm.startDate, todayStr())
    if (diff < 0) return 0
    val hasDayZero = farm.days.any { it.day == 0 }
    return if (hasDayZero) diff else diff + 1
}

// Maximum day a farm can reach based on today's date
// Has day 0 → max = diff
// No day 0  → max = diff + 1
fun maxAllowedDayForFarm(farm: Farm): Int {
    if (farm.startDate.isEmpty()) return 65     // fallback when no start date
    val diff = daysBetween(farm.startDate, todayStr())
    if (diff < 0) return 0                   // start date is in future
    // Same rule as chickenAge; the two differ only when there is no start date, where this returns
    // 65 and chickenAge returns 0.
    val hasDayZero = farm.days.any { it.day == 0 }
    return if (hasDayZero) diff else diff + 1
}

/**
 * Input that does not parse is returned unchanged; otherwise Calendar rolls over months and years,
 * so "2024-01-30" plus 3 gives "2024-02-02".
 */
fun addDays(dateStr: String, n: Int): String {
    val d = parseDate(dateStr) ?: return dateStr
    val c = Calendar.getInstance()
    c.time = d
    c.add(Calendar.DATE, n)
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    return sdf.format(c.time)
}

/**
 * Sorts farm.days in place and rewrites each day's derived fields from a running bird count and a
 * running feed total, so it must run after any day is added, edited or removed. perBird is grams
 * fed per remaining bird that day, and avgFeedPerBirdKg is cumulative kg per bird. Example: 1000
 * birds, with day 1 having 5 dead and 13 kg fed, gives remaining 995, perBird about 13.07 and
 * avgFeedPerBirdKg about 0.0131.
 */
fun recalcDays(farm: Farm) {
    farm.days.sortBy { it.day }
    var currentBirds = farm.startCount.toDouble()
    var cumFeed = 0.0
    for (dd in farm.days) {
        // Only deaths reduce the running count; sales recorded in farm.sales do not.
        currentBirds -= dd.dead
        // The clamp keeps remaining at 0 when deaths exceed the start count, which sends the
        // per-bird values below to 0.0 instead of dividing by zero.
        dd.remaining = maxOf(0.0, currentBirds)
        dd.perBird = if (dd.remaining > 0) (dd.feedKg * 1000.0) / dd.remaining else 0.0
        cumFeed += dd.feedKg
        dd.totalFeed = cumFeed
        dd.avgFeedPerBirdKg = if (dd.remaining > 0) cumFeed / dd.remaining else 0.0
    }
}

// =========================================================================
// BENCHMARKS (top-level data)
// =========================================================================
val BENCHMARKS = listOf(
    Benchmark(1,"Day 1-7",1,7,208,170,170,0.80,0.82),
    Benchmark(2,"Day 8-14",8,14,519,378,548,0.90,1.06),
    Benchmark(3,"Day 15-21",15,21,985,605,1153,0.80,1.20),
    Benchmark(4,"Day 22-28",22,28,1573,949,2102,0.80,1.34),
    Benchmark(5,"Day 29-35",29,35,2235,1188,3290,0.80,1.47),
    Benchmark(6,"Day 36-42",36,42,2918,1412,4702,0.80,1.61),
    Benchmark(7,"Day 43-49",43,49,3583,1568,6270,0.80,1.75)
)

/**
 * computeResult assigns expenses by substring match on the category, so a label that contains none
 * of the substrings it tests has its amounts counted in miscCost.
 */
val EXPENSE_CATEGORIES = listOf(
    "\u1000\u103c\u1000\u103a\u1015\u1031\u102b\u1000\u103a",
    "\u1000\u103c\u1000\u103a\u1005\u102c",
    "\u1006\u1031\u1038",
    "\u1001\u103c\u1036\u1004\u103e\u102c\u1038\u1001",
    "\u101c\u102f\u1015\u103a\u1021\u102c\u1038\u1001",
    "\u1019\u102e\u1038\u1000\u102d\u102f\u1004\u103a\u1000\u102f\u1014\u103a\u1000\u103b\u1005\u101b\u102d\u1010\u103a (\u1019\u102e\u1038\u101e\u103d\u1031\u1038\u104a \u1005\u1015\u102b\u1038\u1001\u103d\u1036\u104a \u1021\u1001\u103c\u102c\u1038)",
    "\u1021\u1011\u103d\u1031\u1011\u103d\u1031"
)

// =========================================================================
// COMPUTE FUNCTIONS
// =========================================================================
fun computePerformance(farm: Farm): Perf {
    var totalDead = 0.0; var totalFeedKg = 0.0
    val sorted = farm.days.sortedBy { it.day }
    for (d in sorted) { totalDead += d.dead; totalFeedKg += d.feedKg }
    // Remaining birds are reduced by deaths only and clamped at zero; mortalityPct is deaths over
    // the start count, e.g. 50 dead of 1000 gives 5.0.
    val finalRemaining = maxOf(0.0, farm.startCount - totalDead)
    val mortalityPct = if (farm.startCount > 0) (totalDead / farm.startCount) * 100.0 else 0.0
    val totalFeedViss = totalFeedKg / KG_PER_VISS
    val totalFeedBags = totalFeedKg / KG_PER_BAG

    // Sales
    var totalSoldHead = 0.0; var totalSoldQty = 0.0
    var totalCulledHead = 0.0; var totalCulledQty = 0.0
    for (sl in farm.sales) {
        totalSoldHead += sl.count; totalSoldQty += sl.qty
        val itLow = sl.item.lowercase()
        // A sale counts as culled when its lowercased item contains any of these markers; culled
        // sales still add to the overall sold totals above.
        val isKali = itLow.contains("ကာလီ") || itLow.contains("ပါယ်") || itLow.contains("kali") || itLow.contains("cull")
        if (isKali) { totalCulledHead += sl.count; totalCulledQty += sl.qty }
    }
    val totalCullingPct = if (farm.startCount > 0) (totalCulledHead / farm.startCount) * 100.0 else 0.0

    // Latest weight
    val weightDays = farm.days.filter { it.weight > 0 }.sortedBy { it.day }
    val latestWeightDay = weightDays.lastOrNull()
    val latestWeightGrams = latestWeightDay?.weight ?: 0.0
    val latestWeightDayNum = latestWeightDay?.day ?: 0

    // Bird count and cumulative feed come from the latest weighed day's stored fields, which
    // recalcDays fills; with no weighed day they fall back to the farm-wide totals.
    val weightDayBirds = latestWeightDay?.remaining ?: finalRemaining
    val liveWeightAtLatestKg = if (latestWeightGrams > 0) weightDayBirds * latestWeightGrams / 1000.0 else 0.0
    val feedAtLatestKg = latestWeightDay?.totalFeed ?: totalFeedKg
    // Average sold weight per head from sales when any heads were sold, otherwise the latest
    // weight converted from grams to viss, e.g. 2000 g gives about 1.225.
    val birdWeightForFcr = if (totalSoldHead > 0) totalSoldQty / totalSoldHead
        else if (latestWeightGrams > 0) (latestWeightGrams / 1000.0) / KG_PER_VISS else 0.0

    val fcrEstimated: Boolean
    val fcrKg: Double
    // FCR is cumulative feed up to the weighed day over the flock's live weight on that day: 1000
    // birds at 2000 g weigh 2000 kg, so 3000 kg of feed gives 1.5.
    if (latestWeightGrams > 0 && liveWeightAtLatestKg > 0) {
        fcrEstimated = true
        fcrKg = if (liveWeightAtLatestKg > 0) feedAtLatestKg / liveWeightAtLatestKg else 0.0
    } else {
        fcrEstimated = false; fcrKg = 0.0
    }

    // Selling FCR
    val sellingFcr = if (totalSoldQty > 0) totalFeedViss / totalSoldQty else 0.0

    // Can go negative when sold heads exceed the remaining count, since finalRemaining does not
    // subtract sales.
    val unsoldRemaining = finalRemaining - totalSoldHead

    return Perf(totalDead, totalFeedKg, totalFeedBags, totalFeedViss, finalRemaining,
        mortalityPct, totalSoldHead, totalSoldQty, birdWeightForFcr,
        fcrKg, sellingFcr, fcrEstimated, latestWeightGrams, latestWeightDayNum,
        liveWeightAtLatestKg, feedAtLatestKg, weightDayBirds, unsoldRemaining,
        totalCulledHead, totalCulledQty, totalCullingPct)
}

/**
 * Each expense goes to the first bucket whose substring its trimmed category contains, so the
 * order of the checks matters, and anything unmatched goes to miscCost. Income is the sum of sale
 * amounts, and netProfit is income minus all expenses.
 */
fun computeResult(farm: Farm): Result {
    var totalExpense = 0.0
    var chickCost = 0.0; var feedCost = 0.0; var medCost = 0.0; var rentCost = 0.0
    var laborCost = 0.0; var heatingCost = 0.0; var miscCost = 0.0
    for (e in farm.expenses) {
        totalExpense += e.amount
        val ct = e.category.trim()
        when {
            ct.contains("ကြက်ပေါက်") -> chickCost += e.amount
            ct.contains("ကြက်စာ") -> feedCost += e.amount
            ct.contains("ဆေး") -> medCost += e.amount
            ct.contains("\u1001\u103c\u1036\u1004\u103e\u102c\u1038") -> rentCost += e.amount
            ct.contains("\u101c\u102f\u1015\u103a\u1021\u102c\u1038") -> laborCost += e.amount
            ct.contains("မီး") || ct.contains("မီးသွေး") || ct.contains("စပါးခွံ") -> heatingCost += e.amount
            else -> miscCost += e.amount
        }
    }
    var totalIncome = 0.0
    for (s in farm.sales) totalIncome += s.amount
    val netProfit = totalIncome - totalExpense
    return Result(chickCost, feedCost, medCost, rentCost, laborCost, heatingCost, miscCost,
        totalExpense, totalIncome, netProfit)
}

/**
 * Returns exactly one entry per benchmark in BENCHMARKS order. Weeks with no recorded days get the
 * data flag false, zero actuals, the standards copied in and a fixed note.
 */
fun computeWeekAnalyses(farm: Farm): List<WeekAnalysis> {
    val out = mutableListOf<WeekAnalysis>()
    for (bm in BENCHMARKS) {
        val weekDays = farm.days.filter { it.day in bm.startDay..bm.endDay }.sortedBy { it.day }

        if (weekDays.isNotEmpty()) {
            var mortality = 0.0
            for (dd in weekDays) mortality += dd.dead
            val mortalityRate = if (farm.startCount > 0) (mortality / farm.startCount) * 100.0 else 0.0
            var totalFeedKg = 0.0; for (dd in weekDays) totalFeedKg += dd.feedKg
            // Adds up each day's perBird in grams, giving the week's total feed per bird rather
            // than a daily average.
            var actualFeedPerBird = 0.0; for (dd in weekDays) actualFeedPerBird += dd.perBird
            val lastWeekDay = weekDays.last()
            // Cumulative grams per bird come from the week's last recorded day; if that stored
            // value is zero, the code sums perBird across every day up to the week's end instead.
            val actualCumFeed = if (lastWeekDay.avgFeedPerBirdKg > 0) lastWeekDay.avgFeedPerBirdKg * 1000.0
                else { var sum = 0.0; for (dd in farm.days) if (dd.day <= bm.endDay) sum += dd.perBird; sum }
            val feedVsStd = actualCumFeed - bm.cumFeedPerBirdGrams
            val feedVsStdPct = if (bm.cumFeedPerBirdGrams > 0) (feedVsStd / bm.cumFeedPerBirdGrams) * 100.0 else 0.0
            val lastWeighedDay = weekDays.filter { it.weight > 0 }.lastOrNull()
            val actualWeight = lastWeighedDay?.weight ?: 0.0
            val weightVsStd = if (actualWeight > 0) actualWeight - bm.weightGrams else 0.0
            val weightVsStdPct = if (actualWeight > 0 && bm.weightGrams > 0) (weightVsStd / bm.weightGrams) * 100.0 else 0.0
            val cumFeedKg = lastWeekDay.totalFeed
            val remainingAtEnd = lastWeekDay.remaining
            var actualFcr = 0.0
            // Week FCR divides cumulative feed since the first day, not just this week's feed, by
            // live weight using the last weighed day's weight and the week's last remaining count.
            if (actualWeight > 0 && remainingAtEnd > 0) {
                val liveWeight = remainingAtEnd * actualWeight / 1000.0
                if (liveWeight > 0) actualFcr = cumFeedKg / liveWeight
            }
            val fcrVsStd = if (actualFcr > 0) actualFcr - bm.standardFcr else 0.0
            val sb = StringBuilder()
            // For the weight note, +2% or more reads as above standard, -3% or less as below, and
            // anything in between as normal.
            if (actualWeight > 0) {
                if (weightVsStdPct >= 2) sb.append("အလေးချိန် စံနှုန်းထက် (+${String.format(Locale.US, "%.1f", weightVsStdPct)}%) သာလွန်ကောင်းမွန်ပါသည်။ ")
                else if (weightVsStdPct <= -3) sb.append("အလေးချိန် စံနှုန်းထက် (${String.format(Locale.US, "%.1f", weightVsStdPct)}%) လျော့နည်းနေပါသည်။ ")
                else sb.append("အလေးချိန် စံနှုန်းအတိုင်း ပုံမှန်ရှိပါသည်။ ")
            } else {
                sb.append("ယခုအပတ်အတွက် ဝိတ်ချိန်မှတ်တမ်း မရှိသေးပါ။ ")
            }
            // The feed note reports off-standard only beyond ±6% of the cumulative standard.
            if (feedVsStdPct > 6) sb.append("\u1005\u102f\u1005\u102c\u1038\u1014\u103e\u102f\u1014\u103a\u1038 စံနှုန်း (${bm.cumFeedPerBirdGrams}g) ထက် \u1015\u102d\u102f\u1005\u102c\u1038\u1015\u102b\u101e\u100a\u103a\u104b ")
            else if (feedVsStdPct < -6) sb.append("\u1005\u102f\u1005\u102c\u1038\u1014\u103e\u102f\u1014\u103a\u1038 စံနှုန်း (${bm.cumFeedPerBirdGrams}g) ထက် လျော့နည်းနေပါသည်။ ")
            else sb.append("\u1005\u102f\u1005\u102c\u1038\u1014\u103e\u102f\u1014\u103a\u1038 စံနှုန်းအတိုင်း သင့်တင့်ပါသည်။ ")
            // Compares the week's rate with the benchmark maximum, e.g. 9 dead of 1000 is 0.9%,
            // which exceeds 0.80 and triggers the warning text.
            if (mortalityRate > bm.maxMortalityRatePct) sb.append("သေနှုန်း သတိပြု စောင့်ကြည့်ရန် လိုအပ်ပါသည်။")
            else sb.append("သေနှုန်း ပုံမှန် ထိန်းချုပ်ထားနိုင်ပါသည်။")
            val cmt = sb.toString()
            out.add(WeekAnalysis(bm.week, bm.dayRange, bm.startDay, bm.endDay, true,
                mortality, mortalityRate, bm.maxMortalityRatePct,
                totalFeedKg, actualFeedPerBird, bm.feedPerBirdGrams,
                actualCumFeed, bm.cumFeedPerBirdGrams, feedVsStd, feedVsStdPct,
                actualWeight, bm.weightGrams, weightVsStd, weightVsStdPct,
                actualFcr, bm.standardFcr, fcrVsStd, cmt))
        } else {
            out.add(WeekAnalysis(bm.week, bm.dayRange, bm.startDay, bm.endDay, false,
                0.0, 0.0, bm.maxMortalityRatePct, 0.0, 0.0, bm.feedPerBirdGrams,
                0.0, bm.cumFeedPerBirdGrams, 0.0, 0.0,
                0.0, bm.weightGrams, 0.0, 0.0, 0.0, bm.standardFcr, 0.0,
                "အချက်အလက် မရှိသေးပါ"))
        }
    }
    return out
}

/**
 * Rounds to whole units with comma grouping in the US locale, e.g. 1234567.5 gives "1,234,568".
 */
fun fmtMoney(n: Double): String = String.format(Locale.US, "%,.0f", n)
