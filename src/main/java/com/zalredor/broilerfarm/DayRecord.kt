/*
 * DayRecord holds one day's flock entry: deaths, feed given (including an optional two-part mix),
 * weight and per-bird figures. toMap flattens every field into a string-keyed map, and fromMap
 * rebuilds a record from such a map. fromMap also reads a few older key names and turns missing or
 * mistyped values into zero or an empty string, while date passes through normalizeDateStr.
 */
package com.zalredor.broilerfarm

/**
 * Every property is a var with a default, so an empty record can be built and filled in later, and
 * equality and copy cover all twenty fields.
 */
data class DayRecord(
    var day: Int = 0,
    var date: String = "",
    var dead: Double = 0.0,
    var feedKg: Double = 0.0,
    var feedType: String = "",
    var feedName: String = "",
    var medicine: String = "",
    var note: String = "",
    var weight: Double = 0.0,            // grams, read from weightGram in older records
    var remaining: Double = 0.0,
    var perBird: Double = 0.0,
    var totalFeed: Double = 0.0,
    var avgFeedPerBirdKg: Double = 0.0,
    // mix details
    var feedCategory: String = "",
    var feedCompany: String = "",
    var feedMixType: String = "",
    var feed1Type: String = "",
    var feed1Kg: Double = 0.0,
    var feed2Type: String = "",
    var feed2Kg: Double = 0.0
) {
    fun toMap(): Map<String, Any> {
        // Keys match the names fromMap reads first, so a saved map never falls back to the older
        // names; non-null Any holds because no field is nullable.
        return mapOf(
            "day" to day,
            "date" to date,
            "dead" to dead,
            "feedKg" to feedKg,
            "feedType" to feedType,
            "feedName" to feedName,
            "medicine" to medicine,
            "note" to note,
            "weight" to weight,
            "remaining" to remaining,
            "perBird" to perBird,
            "totalFeed" to totalFeed,
            "avgFeedPerBirdKg" to avgFeedPerBirdKg,
            "feedCategory" to feedCategory,
            "feedCompany" to feedCompany,
            "feedMixType" to feedMixType,
            "feed1Type" to feed1Type,
            "feed1Kg" to feed1Kg,
            "feed2Type" to feed2Type,
            "feed2Kg" to feed2Kg
        )
    }

    companion object {
        // Falls back to the older key name when the first key is missing or of the wrong type
        fun fromMap(m: Map<String, Any?>): DayRecord {
            // Any Number is accepted, so day stored as 12L reads back as 12 and feedKg stored as 5
            // as 5.0, but a string "5" is not a Number and gives 0.0.
            return DayRecord(
                day = (m["day"] as? Number ?: m["dayNumber"] as? Number)?.toInt() ?: 0,
                date = normalizeDateStr(m["date"] as? String ?: m["recordDate"] as? String ?: ""),
                dead = (m["dead"] as? Number)?.toDouble() ?: 0.0,
                feedKg = (m["feedKg"] as? Number ?: m["feedAmount"] as? Number)?.toDouble() ?: 0.0,
                feedType = (m["feedType"] as? String) ?: "",
                feedName = (m["feedName"] as? String) ?: "",
                medicine = (m["medicine"] as? String) ?: "",
                note = (m["note"] as? String) ?: "",
                weight = (m["weight"] as? Number ?: m["weightGram"] as? Number)?.toDouble() ?: 0.0,
                remaining = (m["remaining"] as? Number)?.toDouble() ?: 0.0,
                perBird = (m["perBird"] as? Number)?.toDouble() ?: 0.0,
                totalFeed = (m["totalFeed"] as? Number)?.toDouble() ?: 0.0,
                avgFeedPerBirdKg = (m["avgFeedPerBirdKg"] as? Number)?.toDouble() ?: 0.0,
                feedCategory = (m["feedCategory"] as? String) ?: "",
                feedCompany = (m["feedCompany"] as? String) ?: "",
                feedMixType = (m["feedMixType"] as? String) ?: "",
                feed1Type = (m["feed1Type"] as? String) ?: "",
                feed1Kg = (m["feed1Kg"] as? Number)?.toDouble() ?: 0.0,
                feed2Type = (m["feed2Type"] as? String) ?: "",
                feed2Kg = (m["feed2Kg"] as? Number)?.toDouble() ?: 0.0
            )
        }
    }
}
