/*
 * Holds one week's comparison of a flock's actual mortality, feed, body weight and FCR against
 * standard values, with differences and a text evaluation. hasData flags whether the week had
 * records, and per-bird feed and weight are in grams.
 */
package com.zalredor.broilerfarm

data class WeekAnalysis(
    val week: Int,
    val dayRange: String,
    val startDay: Int,
    val endDay: Int,
    val hasData: Boolean,

    // Mortality
    val actualDead: Double,
    val mortalityPct: Double,
    val stdMortalityMaxPct: Double,

    // Feed
    val actualWeekFeedKg: Double,
    val actualFeedPerBirdGrams: Double,
    val stdFeedPerBirdGrams: Int,
    val actualCumFeedPerBirdGrams: Double,
    val stdCumFeedPerBirdGrams: Int,
    val feedDiffGrams: Double,
    val feedDiffPct: Double,

    // Weight
    val actualWeightGrams: Double,
    val stdWeightGrams: Int,
    val weightDiffGrams: Double,
    val weightDiffPct: Double,

    // FCR
    val actualFcr: Double,
    val stdFcr: Double,
    val fcrDiff: Double,

    // Evaluation
    val evaluation: String
)
