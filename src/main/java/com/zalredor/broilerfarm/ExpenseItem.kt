/*
 * Holds one expense entry and converts it to and from a string-keyed map. toMap writes each field
 * under its own name, and fromMap reads those names back first. A missing or wrong-typed value
 * becomes an empty string or 0.0, so fromMap never fails on bad input.
 */
package com.zalredor.broilerfarm

data class ExpenseItem(
    var id: String = "",
    var date: String = "",
    var category: String = "",
    var item: String = "",
    var qty: Double = 0.0,
    var price: Double = 0.0,
    var amount: Double = 0.0
) {
    fun toMap(): Map<String, Any> = mapOf(
        "id" to id,
        "date" to date,
        "category" to category,
        "item" to item,
        "qty" to qty,
        "price" to price,
        "amount" to amount
    )
    companion object {
        fun fromMap(m: Map<String, Any?>): ExpenseItem {
            // Accept alternative keys for date, quantity and price
            val d = m["date"] as? String ?: (m["expenseDate"] as? String ?: "")
            val c = m["category"] as? String ?: ""
            val item = m["item"] as? String ?: ""
            // Any Number is accepted, so an Int 5 or a Long 5 becomes 5.0. A qty stored as the
            // string "5" is not a Number, so it falls through to "quantity" and then to 0.0.
            val q = (m["qty"] as? Number)?.toDouble()
                ?: (m["quantity"] as? Number)?.toDouble()
                ?: 0.0
            val p = (m["price"] as? Number)?.toDouble()
                ?: (m["unitPrice"] as? Number)?.toDouble()
                ?: 0.0
            // The amount is read as stored and is not derived from qty times price, so a map with
            // qty 2, price 3 and no amount gives amount 0.0.
            val a = (m["amount"] as? Number)?.toDouble() ?: 0.0

            return ExpenseItem(
                id = m["id"] as? String ?: "",
                date = d,
                category = c,
                item = item,
                qty = q,
                price = p,
                amount = a
            )
        }
    }
}
