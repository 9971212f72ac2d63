/*
 * Turns farm records (a Farm with its day, sale and expense lists) into two kinds of text: a
 * sectioned, spreadsheet-ready CSV and a versioned JSON backup that parseJsonBackup can read back
 * into Farm objects. The generators only build strings. A caller pairs that string with a name
 * from makeExcelFileName or makeJsonFileName and hands both to one of three writers:
 * shareExportFile (cache file plus share chooser), saveToPublicDownloads, or writeToUri.
 * farmToJson and parseFarmJsonObject must use the same key names, or imported values quietly fall
 * back to defaults. The only state shared across calls is the two SimpleDateFormat fields;
 * SimpleDateFormat is not synchronized, so calls running on several threads at once share them.
 */
package com.zalredor.broilerfarm

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.core.content.FileProvider

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds CSV (for Excel) and JSON backups of farm data, and saves or shares them.
 */
object BackupHelper {
    /**
     * Formats use the device's default time zone. The CSV "exported on" cell shows only the date,
     * while timeFormat stamps file names with hyphens and an underscore, so the name never
     * contains a colon.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd_HH-mm", Locale.US)

    /** ဖိုင်အမည်လုံခြုံစေရန် */
    private fun safeFileName(name: String): String {
        // First each of \ / : * ? " < > | becomes "_", then every whitespace run becomes a single
        // "_", then the result is cut to 35 characters; e.g. "My Farm: A/B" becomes "My Farm_ A_B"
        // and then "My_Farm__A_B".
        return name.replace(Regex("""[\\/:*?"<>|]"""), "_").replace(Regex("""\s+"""), "_").take(35)
    }

    /** CSV စာကြောင်းထဲတွင် Comma ပါဝင်ပါက ပတ်လှည့်ထိန်းသိမ်းရန် */
    private fun escapeCsv(value: Any?): String {
        // A null value becomes an empty cell instead of the text "null".
        val s = value?.toString() ?: ""
        // A value is quoted only when it holds a comma, quote, CR or LF, and inner quotes are
        // doubled, so He said "hi", ok becomes "He said ""hi"", ok" and stays one cell.
        return if (s.contains(",") || s.contains("\"") || s.contains("\n") || s.contains("\r")) {
            "\"" + s.replace("\"", "\"\"") + "\""
        } else {
            s
        }
    }

    /**
     * Builds the full CSV export of a single farm, in five sections.
     */
    fun generateFarmExcelCsv(farm: Farm): String {
        val sb = StringBuilder()
        // UTF-8 BOM ထည့်ထားခြင်းဖြင့် Excel တွင် ဖွင့်သောအခါ ဗမာစာလုံးများ အလွယ်တကူ မြင်နိုင်ပါသည်
        sb.append("\uFEFF")

        // --- 1. လယ်ကွက်အချက်အလက် စာရွက် ---
        sb.append("=== ခြံအခြေခံအချက်အလက် (Farm Information) ===\n")
        // Labels are fixed text without commas, so only the user-entered value goes through
        // escapeCsv.
        sb.append("ခြံအမည်,").append(escapeCsv(farm.farmName)).append("\n")
        // The "Broiler" and "Belga" fallbacks affect only this display; the JSON backup keeps the
        // stored empty string.
        sb.append("မျိုးစိတ်,").append(escapeCsv(farm.breed.ifEmpty { "Broiler" })).append("\n")
        sb.append("ကုမ္ပဏီ,").append(escapeCsv(farm.company.ifEmpty { "Belga" })).append("\n")
        sb.append("စတင်ကောင်ရေ,").append(farm.startCount).append("\n")
        sb.append("စတင်မွေးမြူသည့်ရက်စွဲ,").append(escapeCsv(farm.startDate)).append("\n")
        sb.append("Export ထုတ်ယူသည့်ရက်,").append(dateFormat.format(Date())).append("\n\n")

        // --- 2. အကျဉ်းချုပ် စီမံကိန်းစာရင်း ---
        val totalDead = farm.days.sumOf { it.dead }
        // dead and feedKg are summed as Doubles, so half-counted birds or fractional kg carry
        // through to the totals.
        val totalFeedKg = farm.days.sumOf { it.feedKg }
        // The Double difference is truncated by toInt and floored at 0, so deaths above the start
        // count show 0 remaining, not a negative number; e.g. 1000 - 25.0 gives 975.
        val remainingCount = (farm.startCount - totalDead).toInt().coerceAtLeast(0)
        // The startCount > 0 guard keeps the division from yielding Infinity or NaN; since
        // totalDead is a Double the division is not integer division, e.g. 25.0 / 1000 * 100 gives
        // 2.5, printed below as 2.50.
        val mortalityRate = if (farm.startCount > 0) (totalDead / farm.startCount) * 100.0 else 0.0

        val totalSaleBirds = farm.sales.sumOf { it.count }
        val totalSaleViss = farm.sales.sumOf { it.qty }
        val totalSaleAmount = farm.sales.sumOf { it.amount }

        val totalExpensesAmount = farm.expenses.sumOf { it.amount }
        // Can be negative; "%,.0f" then prints e.g. -1,500.
        val netProfit = totalSaleAmount - totalExpensesAmount

        sb.append("=== မွေးမြူမှု အနှစ်ချုပ် (Summary Metrics) ===\n")
        sb.append("စတင်ကောင်ရေ,").append(farm.startCount).append(",ကောင်\n")
        sb.append("စုစုပေါင်း သေကောင်ရေ,").append(String.format(Locale.US, "%.0f", totalDead)).append(",ကောင်\n")
        sb.append("သေနှုန်း (Mortality),").append(String.format(Locale.US, "%.2f", mortalityRate)).append(",%\n")
        sb.append("လက်ကျန်ကောင်ရေ,").append(remainingCount).append(",ကောင်\n")
        // The bag count is feedKg divided by KG_PER_BAG, printed to two decimals next to the kg
        // total.
        sb.append("စုစုပေါင်း အစာစားသုံးမှု,").append(String.format(Locale.US, "%.1f", totalFeedKg)).append(",kg (").append(String.format(Locale.US, "%.2f", totalFeedKg / KG_PER_BAG)).append(" အိတ်)\n")
        // "%,.0f" inserts grouping commas, e.g. 1234567.4 becomes "1,234,567". escapeCsv then
        // quotes it, because the raw commas would otherwise split one number across several
        // columns.
        sb.append("စုစုပေါင်း ကြက်ရောင်းရငွေ,").append(escapeCsv(String.format(Locale.US, "%,.0f", totalSaleAmount))).append(",ကျပ်\n")
        sb.append("စုစုပေါင်း ကုန်ကျစရိတ်,").append(escapeCsv(String.format(Locale.US, "%,.0f", totalExpensesAmount))).append(",ကျပ်\n")
        sb.append("အသားတင် အမြတ်/အရှုံး,").append(escapeCsv(String.format(Locale.US, "%,.0f", netProfit))).append(",ကျပ်\n\n")

        // --- 3. နေ့စဉ်မှတ်တမ်း ---
        sb.append("=== နေ့စဉ်မှတ်တမ်း (Daily Records) ===\n")
        // Ten column names here must match the ten values appended per row in the loop below, or
        // columns shift.
        sb.append("ရက်စွဲ,ရက် (Day),သေကောင်ရေ,အစာ (kg),အစာအိတ် (50kg),အစာအမျိုးအစား,ဆေးဝါး/ဗီတာမင်,အလေးချိန် (g),လက်ကျန်ကောင်ရေ,မှတ်ချက်\n")
        // sortedBy returns a new list, so rows come out in day order without reordering farm.days.
        // Sales and expenses are written in their stored order.
        farm.days.sortedBy { it.day }.forEach { d ->
            sb.append(escapeCsv(d.date)).append(",")
            sb.append(d.day).append(",")
            sb.append(String.format(Locale.US, "%.0f", d.dead)).append(",")
            sb.append(String.format(Locale.US, "%.1f", d.feedKg)).append(",")
            sb.append(String.format(Locale.US, "%.2f", d.feedKg / KG_PER_BAG)).append(",")
            // When feedType is empty the column shows feedName instead.
            sb.append(escapeCsv(d.feedType.ifEmpty { d.feedName })).append(",")
            sb.append(escapeCsv(d.medicine)).append(",")
            // A weight or remaining count of zero or less prints "-", so a true zero cannot be
            // told apart from an unrecorded value.
            sb.append(if (d.weight > 0) String.format(Locale.US, "%.0f", d.weight) else "-").append(",")
            sb.append(if (d.remaining > 0) String.format(Locale.US, "%.0f", d.remaining) else "-").append(",")
            sb.append(escapeCsv(d.note)).append("\n")
        }
        sb.append("\n")

        // --- 4. ကြက်ရောင်းရငွေ စာရင်း ---
        sb.append("=== ကြက်ရောင်းရငွေ စာရင်း (Sales Records) ===\n")
        // Seven columns, matched by the seven values per sale row below.
        sb.append("ရက်စွဲ,အမျိုးအမည်,ဝယ်သူ/ဒိုင်,ကောင်ရေ,ပိဿာ (viss),၁ ပိဿာနှုန်း,စုစုပေါင်းငွေ (ကျပ်)\n")
        farm.sales.forEach { s ->
            sb.append(escapeCsv(s.date)).append(",")
            sb.append(escapeCsv(s.item)).append(",")
            sb.append(escapeCsv(s.buyer)).append(",")
            // count is a Double and is printed as a whole number, so a fractional count is rounded
            // in the CSV.
            sb.append(String.format(Locale.US, "%.0f", s.count)).append(",")
            sb.append(String.format(Locale.US, "%.2f", s.qty)).append(",")
            sb.append(escapeCsv(String.format(Locale.US, "%,.0f", s.price))).append(",")
            sb.append(escapeCsv(String.format(Locale.US, "%,.0f", s.amount))).append("\n")
        }
        sb.append("\n")

        // --- 5. ကုန်ကျစရိတ်များ ---
        sb.append("=== ကုန်ကျစရိတ်များ (Expenses) ===\n")
        // Six columns, matched by the six values per expense row below.
        sb.append("ရက်စွဲ,အမျိုးအစား,အကြောင်းအရာ,အရေအတွက်,နှုန်းထား,စုစုပေါင်းငွေ (ကျပ်)\n")
        farm.expenses.forEach { e ->
            sb.append(escapeCsv(e.date)).append(",")
            sb.append(escapeCsv(e.category)).append(",")
            sb.append(escapeCsv(e.item)).append(",")
            // qty keeps one decimal, unlike sale counts.
            sb.append(String.format(Locale.US, "%.1f", e.qty)).append(",")
            sb.append(escapeCsv(String.format(Locale.US, "%,.0f", e.price))).append(",")
            sb.append(escapeCsv(String.format(Locale.US, "%,.0f", e.amount))).append("\n")
        }

        return sb.toString()
    }

    /**
     * ခြံ (Farm) အနည်းငယ် သို့မဟုတ် ခြံအားလုံး၏ အကျဉ်းချုပ်စာရင်း CSV ဖိုင်ကို ထုတ်လုပ်ပေးပါမည် (Master Summary စာရင်း)
     */
    fun generateAllFarmsExcelCsv(farms: List<Farm>): String {
        // The output has two parts: one summary row per farm, then each farm's full single-farm
        // export.
        val sb = StringBuilder()
        sb.append("\uFEFF") // UTF-8 BOM for Excel Burmese compatibility

        // App Summary
        sb.append("=== ကြက်ခြံအားလုံး အနှစ်ချုပ် (All Farms Master Summary) ===\n")
        sb.append("Export ထုတ်ယူသည့်ရက်,").append(dateFormat.format(Date())).append("\n")
        // An empty list still yields the header, a count of 0 and the column row, with no data
        // rows.
        sb.append("စုစုပေါင်းခြံအရေအတွက်,").append(farms.size).append("\n\n")

        // Summary Table Header
        sb.append("ခြံအမည်,မျိုးစိတ်,ကုမ္ပဏီ,စတင်ကောင်ရေ,သေကောင်ရေ,သေနှုန်း (%),လက်ကျန်,စုစုပေါင်းအစာ (kg),ကြက်ရောင်းရငွေ (ကျပ်),ကုန်ကျစရိတ် (ကျပ်),အသားတင်အမြတ်/အရှုံး (ကျပ်)\n")

        // These per-farm totals repeat the formulas of generateFarmExcelCsv's summary section, so
        // a change to one calculation has to be made in both places to keep the sheets consistent.
        farms.forEach { f ->
            val deadSum = f.days.sumOf { it.dead }
            val feedSum = f.days.sumOf { it.feedKg }
            val rem = (f.startCount - deadSum).toInt().coerceAtLeast(0)
            val mort = if (f.startCount > 0) (deadSum / f.startCount) * 100.0 else 0.0
            val salesSum = f.sales.sumOf { it.amount }
            val expSum = f.expenses.sumOf { it.amount }
            val profit = salesSum - expSum

            sb.append(escapeCsv(f.farmName)).append(",")
            sb.append(escapeCsv(f.breed.ifEmpty { "Broiler" })).append(",")
            sb.append(escapeCsv(f.company.ifEmpty { "Belga" })).append(",")
            sb.append(f.startCount).append(",")
            sb.append(String.format(Locale.US, "%.0f", deadSum)).append(",")
            sb.append(String.format(Locale.US, "%.2f", mort)).append(",")
            sb.append(rem).append(",")
            sb.append(String.format(Locale.US, "%.1f", feedSum)).append(",")
            sb.append(escapeCsv(String.format(Locale.US, "%,.0f", salesSum))).append(",")
            sb.append(escapeCsv(String.format(Locale.US, "%,.0f", expSum))).append(",")
            sb.append(escapeCsv(String.format(Locale.US, "%,.0f", profit))).append("\n")
        }
        // The two blank lines separate the summary table from the detailed sections.
        sb.append("\n\n")

        // Append each farm's detailed sections, without its own BOM
        farms.forEach { farm ->
            sb.append("=================================================================================\n")
            // The per-farm text starts with its own BOM. Removing it keeps a single BOM at the
            // start of the file, since a BOM in the middle would show up as a stray character in a
            // cell.
            sb.append(generateFarmExcelCsv(farm).removePrefix("\uFEFF"))
            sb.append("\n\n")
        }

        return sb.toString()
    }

    /**
     * Single Farm အတွက် re-import လုပ်နိုင်သော JSON backup ကို ထုတ်လုပ်ပေးသည်
     */
    fun generateFarmJsonBackup(farm: Farm): String {
        // Wraps one farm in metadata; parseJsonBackup tells this "farm" shape apart from the
        // "full" shape by which key exists, not by backupType.
        val root = JSONObject()
        root.put("app", "broiler-farm")
        root.put("backupType", "farm")
        // The parser does not read backupVersion or backupType.
        root.put("backupVersion", 1)
        // The literal 'Z' is correct only because the time zone is set to UTC right after. A new
        // formatter per call avoids sharing it between calls.
        val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        root.put("exportedAt", isoFormat.format(Date()))
        root.put("farm", farmToJson(farm))
        // Pretty-printed with a two-space indent.
        return root.toString(2)
    }

    /**
     * ခြံအားလုံး အတွက် JSON backup ကို ထုတ်လုပ်ပေးသည်
     */
    fun generateAllFarmsJsonBackup(farms: List<Farm>, currentFarmId: String?): String {
        val root = JSONObject()
        root.put("app", "broiler-farm")
        root.put("backupType", "full")
        root.put("backupVersion", 1)
        val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        root.put("exportedAt", isoFormat.format(Date()))
        // A null current farm id is written as an empty string. parseJsonBackup does not read this
        // key.
        root.put("currentFarmId", currentFarmId ?: "")

        val arr = JSONArray()
        farms.forEach { f ->
            arr.put(farmToJson(f))
        }
        root.put("farms", arr)
        return root.toString(2)
    }

    /**
     * Every field written here has a matching opt* read in parseFarmJsonObject, including perBird
     * and totalFeed, which the CSV never shows. Sales and expenses carry ids, while day records
     * are identified only by their day number.
     */
    private fun farmToJson(f: Farm): JSONObject {
        val o = JSONObject()
        o.put("id", f.id)
        o.put("farmName", f.farmName)
        o.put("startCount", f.startCount)
        o.put("breed", f.breed)
        o.put("company", f.company)
        o.put("startDate", f.startDate)

        val daysArr = JSONArray()
        f.days.forEach { d ->
            val do_ = JSONObject()
            do_.put("day", d.day)
            do_.put("date", d.date)
            do_.put("dead", d.dead)
            do_.put("feedKg", d.feedKg)
            do_.put("feedType", d.feedType)
            do_.put("feedName", d.feedName)
            do_.put("medicine", d.medicine)
            do_.put("note", d.note)
            do_.put("weight", d.weight)
            do_.put("remaining", d.remaining)
            do_.put("perBird", d.perBird)
            do_.put("totalFeed", d.totalFeed)
            daysArr.put(do_)
        }
        o.put("days", daysArr)

        val salesArr = JSONArray()
        f.sales.forEach { s ->
            val so = JSONObject()
            so.put("id", s.id)
            so.put("date", s.date)
            so.put("item", s.item)
            so.put("buyer", s.buyer)
            so.put("count", s.count)
            so.put("qty", s.qty)
            so.put("price", s.price)
            so.put("amount", s.amount)
            salesArr.put(so)
        }
        o.put("sales", salesArr)

        val expArr = JSONArray()
        f.expenses.forEach { e ->
            val eo = JSONObject()
            eo.put("id", e.id)
            eo.put("date", e.date)
            eo.put("category", e.category)
            eo.put("item", e.item)
            eo.put("qty", e.qty)
            eo.put("price", e.price)
            eo.put("amount", e.amount)
            expArr.put(eo)
        }
        o.put("expenses", expArr)
        return o
    }

    /**
     * re-import လုပ်ရာတွင် JSON string အား Farm list အဖြစ် ပြန်လည် ခွဲထုတ်ပေးပါမည်
     */
    fun parseJsonBackup(jsonStr: String): Pair<List<Farm>, String?> {
        // The result is either (farms, null) or (empty list, Burmese error message), so callers
        // test the second element for failure.
        try {
            val root = JSONObject(jsonStr)
            val app = root.optString("app")
            // A missing "app" key reads as "" and is accepted. Only a different non-empty app name
            // is rejected.
            if (app.isNotEmpty() && app != "broiler-farm") {
                return Pair(emptyList(), "ဒီ backup ဖိုင်သည် Broiler Farm backup မဟုတ်ပါ")
            }

            val farms = mutableListOf<Farm>()
            // "farms" is checked first, so a file holding both keys imports only the full list.
            if (root.has("farms")) {
                val arr = root.getJSONArray("farms")
                for (i in 0 until arr.length()) {
                    // getJSONObject throws when an element is not an object. The catch below turns
                    // that into a whole-import failure, with no partial list.
                    farms.add(parseFarmJsonObject(arr.getJSONObject(i)))
                }
            } else if (root.has("farm")) {
                farms.add(parseFarmJsonObject(root.getJSONObject("farm")))
            } else {
                return Pair(emptyList(), "ဖိုင်အတွင်း ခြံအချက်အလက်များ ရှာမတွေ့ပါ")
            }
            return Pair(farms, null)
        } catch (e: Exception) {
            // The exception's own message is appended to the user-facing text.
            return Pair(emptyList(), "JSON Backup ဖိုင် ဖတ်မရပါ: ${e.message}")
        }
    }

    /**
     * Every field uses an opt* read with a default, so a missing key never throws; only a wrongly
     * typed array element does, through getJSONObject.
     */
    private fun parseFarmJsonObject(o: JSONObject): Farm {
        val f = Farm()
        // A farm without an id gets "farm_" plus the current epoch milliseconds.
        f.id = o.optString("id", "farm_${System.currentTimeMillis()}")
        f.farmName = o.optString("farmName", "ခြံ")
        // Falls back to 0 when the key is missing or its value is not numeric.
        f.startCount = o.optInt("startCount", 0)
        // The defaults apply only when the key is absent; a stored empty string is kept as it is.
        f.breed = o.optString("breed", "Broiler")
        f.company = o.optString("company", "Belga")
        f.startDate = o.optString("startDate", "")

        // Parse Days
        o.optJSONArray("days")?.let { arr ->
            for (i in 0 until arr.length()) {
                val do_ = arr.getJSONObject(i)
                // Day numbers are not checked for duplicates, so repeated days are all imported.
                f.days.add(DayRecord(
                    day = do_.optInt("day", 0),
                    date = do_.optString("date", ""),
                    dead = do_.optDouble("dead", 0.0),
                    feedKg = do_.optDouble("feedKg", 0.0),
                    feedType = do_.optString("feedType", ""),
                    feedName = do_.optString("feedName", ""),
                    medicine = do_.optString("medicine", ""),
                    note = do_.optString("note", ""),
                    weight = do_.optDouble("weight", 0.0),
                    remaining = do_.optDouble("remaining", 0.0),
                    perBird = do_.optDouble("perBird", 0.0),
                    totalFeed = do_.optDouble("totalFeed", 0.0)
                ))
            }
        }

        // Parse Sales
        o.optJSONArray("sales")?.let { arr ->
            for (i in 0 until arr.length()) {
                val so = arr.getJSONObject(i)
                // A sale without an id gets a fresh random UUID, so importing the same file twice
                // gives different ids.
                f.sales.add(SaleItem(
                    id = so.optString("id", UUID.randomUUID().toString()),
                    date = so.optString("date", ""),
                    item = so.optString("item", "အသားတိုးကြက်"),
                    buyer = so.optString("buyer", ""),
                    count = so.optDouble("count", 0.0),
                    qty = so.optDouble("qty", 0.0),
                    price = so.optDouble("price", 0.0),
                    amount = so.optDouble("amount", 0.0)
                ))
            }
        }

        // Parse Expenses
        o.optJSONArray("expenses")?.let { arr ->
            for (i in 0 until arr.length()) {
                val eo = arr.getJSONObject(i)
                // Expenses follow the same rule: a missing id becomes a new random UUID.
                f.expenses.add(ExpenseItem(
                    id = eo.optString("id", UUID.randomUUID().toString()),
                    date = eo.optString("date", ""),
                    category = eo.optString("category", ""),
                    item = eo.optString("item", ""),
                    qty = eo.optDouble("qty", 0.0),
                    price = eo.optDouble("price", 0.0),
                    amount = eo.optDouble("amount", 0.0)
                ))
            }
        }
        return f
    }

    /**
     * Cache ထဲတွင် ဖိုင်ဆောက်၍ ယင်းကို FileProvider ဖြင့် Share လုပ်ပေးမည်
     */
    fun shareExportFile(
        context: Context,
        filename: String,
        content: String,
        mimeType: String,
        chooserTitle: String
    ) {
        // cacheDir/backups အတွင်း ဖိုင်ဖွဲ့ရန်
        val backDir = File(context.cacheDir, "backups")
        // This method has no try/catch, so a failed write or URI lookup throws to the caller,
        // unlike saveToPublicDownloads.
        if (!backDir.exists()) {
            backDir.mkdirs()
        }
        val file = File(backDir, filename)
        // An existing cache file with the same name is overwritten.
        file.writeText(content, Charsets.UTF_8)

        // FileProvider URI ရယူခြင်း
        val authority = "${context.packageName}.fileprovider"
        // getUriForFile throws IllegalArgumentException unless a FileProvider with exactly this
        // authority is declared and its paths cover cacheDir/backups.
        val contentUri = FileProvider.getUriForFile(context, authority, file)

        // Share Intent
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, contentUri)
            putExtra(Intent.EXTRA_SUBJECT, filename)
            // The read grant lets the receiving app open the content URI without any storage
            // permission of its own.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        val chooser = Intent.createChooser(shareIntent, chooserTitle)
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in is expected to be an
        // Activity.
        context.startActivity(chooser)
    }

    /**
     * Excel backup အတွက် Filename ပုံစံ Generate လုပ်ပေးရန်
     * format: Broiler_<farm-safe>_<yyyy-MM-dd_HH-mm>.csv (no farm name: All_Farms)
     */
    fun makeExcelFileName(farmName: String?): String {
        // A null or blank name gives "All_Farms"; "Farm A" gives
        // Broiler_Farm_A_<yyyy-MM-dd_HH-mm>.csv. Two exports in the same minute get the same name.
        val safeName = if (farmName.isNullOrBlank()) "All_Farms" else safeFileName(farmName)
        val dateStr = timeFormat.format(Date())
        return "Broiler_${safeName}_$dateStr.csv"
    }

    /**
     * JSON backup အတွက် Filename ပုံစံ Generate လုပ်ပေးရန်
     */
    fun makeJsonFileName(farmName: String?): String {
        // Same naming rule as makeExcelFileName; only the extension differs.
        val safeName = if (farmName.isNullOrBlank()) "All_Farms" else safeFileName(farmName)
        val dateStr = timeFormat.format(Date())
        return "Broiler_${safeName}_$dateStr.json"
    }

    /**
     * Saves the file into "Downloads/BroilerFarm" on the phone
     * (MediaStore API on Android 10 (Q) and above, direct file write below).
     *
     * @return Pair(Success, ResultMessage)
     */
    fun saveToPublicDownloads(context: Context, filename: String, content: String, mimeType: String): Pair<Boolean, String> {
        try {
            // On API 29+ the file goes through MediaStore, which needs no storage permission for
            // the app's own Downloads entries.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                    put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/BroilerFarm")
                }
                val resolver = context.contentResolver
                // insert returns null when the row cannot be created, which is reported as a
                // failure below.
                val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                if (uri != null) {
                    // use closes the stream even if the write throws.
                    resolver.openOutputStream(uri)?.use { outStream ->
                        outStream.write(content.toByteArray(Charsets.UTF_8))
                    }
                    return Pair(true, "ဖုန်းတွင်း Downloads/BroilerFarm/$filename ထဲသို့ အောင်မြင်စွာ သိမ်းဆည်းပြီးပါပြီ")
                } else {
                    return Pair(false, "ဖုန်းတွင်းဖိုင် ဖန်တီး၍ မရပါ")
                }
            } else {
                // Below Android 10: write directly into the public Downloads directory
                val downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                val appDir = File(downloadDir, "BroilerFarm")
                if (!appDir.exists()) {
                    appDir.mkdirs()
                }
                val file = File(appDir, filename)
                // A file with the same name in BroilerFarm is overwritten.
                file.writeText(content, Charsets.UTF_8)
                return Pair(true, "ဖုန်းတွင်း Downloads/BroilerFarm/$filename ထဲသို့ အောင်မြင်စွာ သိမ်းဆည်းပြီးပါပြီ")
            }
        } catch (e: Exception) {
            // Every failure comes back as (false, message) instead of an exception.
            return Pair(false, "သိမ်းဆည်းရာတွင် အမှားဖြစ်ပေါ်ပါသည်: ${e.message}")
        }
    }

    /**
     * ရွေးချယ်ထားသော URI ဖိုင်ထဲသို့ ရေးသွင်းပေးသည်
     */
    fun writeToUri(context: Context, uri: Uri, content: String): Boolean {
        // Any exception, such as a revoked grant or a missing document, gives false and the cause
        // is dropped; the stream is closed by use.
        return try {
            context.contentResolver.openOutputStream(uri)?.use { outStream ->
                outStream.write(content.toByteArray(Charsets.UTF_8))
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}
