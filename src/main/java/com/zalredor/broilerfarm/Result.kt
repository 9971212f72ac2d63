/*
 * Holds one farm's cost breakdown, total expense, revenue and profit as plain Double amounts.
 */
package com.zalredor.broilerfarm

data class Result(
    val chickCost: Double,
    val feedCost: Double,
    val medCost: Double,
    val rentCost: Double,
    val laborCost: Double,
    val heatingCost: Double,
    val miscCost: Double,
    val totalExpense: Double,
    val revenue: Double,
    val profit: Double
)
