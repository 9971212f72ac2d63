/*
 * Models a user account with a role and an approval status, and derives approved, admin and
 * blocked flags from status, role and a fixed email. toMap and fromMap convert the account to and
 * from a map, and fromMap reads loosely typed values, falling back to defaults when a key is
 * missing or holds another type.
 */
package com.zalredor.broilerfarm

data class AppUser(
    var uid: String = "",
    var email: String = "",
    var name: String = "",
    var phone: String = "",
    var role: String = "user",         // "admin" | "user"
    var status: String = "pending",    // "pending" | "approved" | "blocked" | "rejected"
    var createdAt: Long = System.currentTimeMillis(),
    var approvedAt: Long = 0L,
    var approvedBy: String = ""
) {
    /**
     * Case-insensitive; an admin role or the fixed email counts as approved even while status is
     * still pending.
     */
    val isApproved get() = status.equals("approved", true) || role.equals("admin", true) || email.equals("admin@farm.example", true)
    val isAdmin get() = role.equals("admin", true) || email.equals("admin@farm.example", true)
    /**
     * Both blocked and rejected count as blocked, compared ignoring case.
     */
    fun isBlocked()   = status.equals("blocked", true) || status.equals("rejected", true)

    fun toMap() = mapOf(
        "uid" to uid,
        "email" to email,
        "name" to name,
        "phone" to phone,
        "role" to role,
        "status" to status,
        "createdAt" to createdAt,
        "approvedAt" to approvedAt,
        "approvedBy" to approvedBy
    )

    companion object {
        fun fromMap(id: String, m: Map<String, Any?>): AppUser {
            val e = (m["email"] as? String).orEmpty()
            val n = (m["name"] as? String).orEmpty()
            val displayName = when {
                n.isNotEmpty() -> n
                e.isNotEmpty() -> e.substringBefore("@")
                else -> "ခြံမှတ်တမ်း အသုံးပြုသူ (${id.take(6)})"
            }

            // Numeric fields accept any Number and are narrowed with toLong; a missing createdAt
            // becomes the current time rather than zero.
            return AppUser(
                uid        = id.ifEmpty { m["uid"] as? String ?: "" }, // document ID first, stored uid as fallback
                email      = e,
                name       = displayName,
                phone      = m["phone"] as? String ?: "",
                role       = m["role"] as? String ?: "user",
                status     = m["status"] as? String ?: "pending",
                createdAt  = (m["createdAt"] as? Number)?.toLong() ?: System.currentTimeMillis(),
                approvedAt = (m["approvedAt"] as? Number)?.toLong() ?: 0L,
                approvedBy = m["approvedBy"] as? String ?: ""
            )
        }
    }
}
