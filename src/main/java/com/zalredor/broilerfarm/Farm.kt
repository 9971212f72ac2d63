/*
 * Holds one flock's header data with its lists of day records, expenses and sales, and converts
 * the whole tree to and from nested maps. fromMap passes each list element to the fromMap of
 * DayRecord, ExpenseItem or SaleItem, and toMap calls each element's toMap. The id is passed in as
 * a separate argument rather than read from the map.
 */
package com.zalredor.broilerfarm

data class Farm(
    var id: String = "",
    var farmName: String = "",
    var startCount: Int = 0,
    var breed: String = "",
    var company: String = "",
    var startDate: String = "",
    var days: MutableList<DayRecord> = mutableListOf(),
    var expenses: MutableList<ExpenseItem> = mutableListOf(),
    var sales: MutableList<SaleItem> = mutableListOf()
) {
    /**
     * The id is written too, as LocalFarmStore reads it back from the map. Entries read under
     * "dailyRecords", "name" or "type" are written back as "days", "farmName" and "breed".
     */
    fun toMap(): Map<String, Any> {
        return mapOf(
            "id" to id,
            "farmName" to farmName,
            "startCount" to startCount,
            "breed" to breed,
            "company" to company,
            "startDate" to startDate,

            "days" to days.map { it.toMap() },
            "expenses" to expenses.map { it.toMap() },
            "sales" to sales.map { it.toMap() }
        )
    }

    companion object {

        /**
         * The casts from Map<*, *> to Map<String, Any?> cannot be checked at runtime because of
         * type erasure, so non-string keys are not rejected here.
         */
        @Suppress("UNCHECKED_CAST")
        fun fromMap(id: String, m: Map<String, Any?>): Farm {

            // Day records (accept alternative keys)
            val dayList = (m["days"] as? List<*>) ?: (m["dailyRecords"] as? List<*>) ?: emptyList<Any>()
            // List entries that are not maps, such as null or a stray string, are dropped by the
            // first mapNotNull instead of failing the whole load.
            val days = dayList.mapNotNull { it as? Map<*, *> }
                .mapNotNull { DayRecord.fromMap(it as Map<String, Any?>) }
                .toMutableList()

            // Expenses and sales have no alternative list key, so a missing or non-list value
            // gives an empty list.
            val expList = (m["expenses"] as? List<*>) ?: emptyList<Any>()
            val expenses = expList.mapNotNull { it as? Map<*, *> }
                .mapNotNull { ExpenseItem.fromMap(it as Map<String, Any?>) }
                .toMutableList()

            val saleList = (m["sales"] as? List<*>) ?: emptyList<Any>()
            val sales = saleList.mapNotNull { it as? Map<*, *> }
                .mapNotNull { SaleItem.fromMap(it as Map<String, Any?>) }
                .toMutableList()

            // Farm meta (accept alternative keys)
            val farmName = (m["farmName"] as? String) ?: (m["name"] as? String) ?: ""
            // Any Number is accepted and truncated toward zero, so a Double of 1200.7 becomes
            // 1200.
            val startCount = (m["startCount"] as? Number)?.toInt() ?: 0
            val breed = (m["breed"] as? String) ?: (m["type"] as? String) ?: ""
            val company = (m["company"] as? String) ?: ""
            val startDate = (m["startDate"] as? String) ?: ""

            return Farm(
                id = id,
                farmName = farmName,
                startCount = startCount,
                breed = breed,
                company = company,
                startDate = startDate,
                days = days,
                expenses = expenses,
                sales = sales
            )
        }
    }
}
