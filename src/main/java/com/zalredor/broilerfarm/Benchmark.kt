package com.zalredor.broilerfarm

// ── Data Classes ──

data class Benchmark(
    val week: Int,
    val dayRange: String,
    val startDay: Int,
    val endDay: Int,
    val weightGrams: Int,
    val feedPerBirdGrams: Int,
    val cumFeedPerBirdGrams: Int,
    val maxMortalityRatePct: Double,
    val standardFcr: Double
)
