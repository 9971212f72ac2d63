/*
 * Perf holds one set of flock performance figures as an immutable value. The culled count, weight
 * and percentage default to 0.0, so callers that have no cull data can leave them out.
 */
package com.zalredor.broilerfarm

data class Perf(
    val totalDead: Double,
    val totalFeedKg: Double,
    val totalFeedBags: Double,
    val totalFeedViss: Double,
    val finalBirds: Double,
    val mortalityPct: Double,
    val soldCount: Double,
    val soldViss: Double,
    val avgVissPerBird: Double,
    val fcr: Double,
    val soldFcr: Double,
    val isEstimatedFcr: Boolean,
    val latestWeightGrams: Double,
    val latestWeightDay: Int,
    val liveWeightAtLatestWeightKg: Double,
    val feedAtLatestWeightKg: Double,
    val birdsAtLatestWeight: Double,
    val discrepancy: Double,
    val culledCount: Double = 0.0,
    val culledViss: Double = 0.0,
    val culledPct: Double = 0.0,
)
