/*
 * Holds the remaining bird count and the feed kilograms and bags for each stage, plus the overall
 * totals.
 */
package com.zalredor.broilerfarm

data class FeedSummaryBreakdown(
    val remainingBirds: Int,
    val starterKg: Double,
    val starterBags: Double,
    val growerKg: Double,
    val growerBags: Double,
    val finisherKg: Double,
    val finisherBags: Double,
    val otherKg: Double,
    val otherBags: Double,
    val totalKg: Double,
    val totalBags: Double
)
