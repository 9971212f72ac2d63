/*
 * Represents one sale record and converts it to and from a string-keyed map, with a default for
 * every field.
 */
package com.zalredor.broilerfarm

data class SaleItem(
    var id: String = "",
    var date: String = "",
    var item: String = "အသားတိုးကြက်",
    var buyer: String = "",
    var count: Double = 0.0,
    var qty: Double = 0.0,
    var price: Double = 0.0,
    var amount: Double = 0.0
) {
    /**
     * Writes only the primary key names, so a record that was read through a fallback key is saved
     * again under the primary names.
     */
    fun toMap(): Map<String, Any> = mapOf(
        "id" to id, "date" to date, "item" to item, "buyer" to buyer,
        "count" to count, "qty" to qty, "price" to price, "amount" to amount
    )
    /**
     * Primary keys take precedence over the alternatives, and a missing or wrongly typed value
     * drops to the default. Any Number type becomes Double. amount has no alternative key and is
     * read as stored, not recomputed from qty and price.
     */
    companion object {
        // Falls back to alternative key names used by older records
        fun fromMap(m: Map<String, Any?>) = SaleItem(
            id = m["id"] as? String ?: "",
            date = m["date"] as? String ?: (m["saleDate"] as? String ?: ""),
            item = m["item"] as? String ?: (m["name"] as? String ?: "အသားတိုးကြက်"),
            buyer = m["buyer"] as? String ?: (m["buyerName"] as? String ?: (m["customer"] as? String ?: "")),
            count = (m["count"] as? Number ?: m["birdCount"] as? Number)?.toDouble() ?: 0.0,
            qty = (m["qty"] as? Number ?: m["quantity"] as? Number)?.toDouble() ?: 0.0,
            price = (m["price"] as? Number ?: m["unitPrice"] as? Number)?.toDouble() ?: 0.0,
            amount = (m["amount"] as? Number)?.toDouble() ?: 0.0
        )
    }
}
