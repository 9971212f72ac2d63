/*
 * Binds a mutable list of AppUser records to admin list rows, showing each user's name, email,
 * role, phone, registration time and status badge. The status decides which of the approve and
 * block buttons appear. Each button passes the row's user to a callback from the caller, so the
 * adapter changes no user state itself. The constructor's list is the adapter's backing store,
 * which updateList refills in place.
 */
package com.zalredor.broilerfarm

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalredor.broilerfarm.databinding.ItemAdminUserBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class UserAdminAdapter(
    private val users: MutableList<AppUser>,
    private val onApprove: (AppUser) -> Unit,
    private val onBlock:   (AppUser) -> Unit,
    private val onMore:    (AppUser) -> Unit
) : RecyclerView.Adapter<UserAdminAdapter.UserViewHolder>() {

    /**
     * One formatter per adapter is reused for every row; it shows year-month-day with 24-hour time
     * in the device's default locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    inner class UserViewHolder(val binding: ItemAdminUserBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val b = ItemAdminUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserViewHolder(b)
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val u   = users[position]
        val ctx = holder.itemView.context
        val b   = holder.binding

        // Name / Email
        b.tvUserName.text  = u.name.ifEmpty { u.email.substringBefore("@") }
        b.tvUserEmail.text = u.email

        // Admin badge
        if (u.isAdmin) {
            // Visibility is set in both branches because holders are recycled and would otherwise
            // keep the previous user's badge.
            b.tvRoleBadge.visibility = View.VISIBLE
            b.tvRoleBadge.text = "ADMIN"
        } else {
            b.tvRoleBadge.visibility = View.GONE
        }

        // Phone
        if (u.phone.isNotEmpty()) {
            b.tvUserPhone.text = "📞 ${u.phone}"
            b.tvUserPhone.visibility = View.VISIBLE
        } else {
            b.tvUserPhone.text = "📞 ဖုန်းနံပါတ် မရှိပါ"
        }

        // Registered date
        b.tvRegisteredDate.text = "ရက်စွဲ: ${if (u.createdAt > 0) dateFormat.format(Date(u.createdAt)) else "-"}"

        // Status badge & button visibility
        when (u.status.lowercase()) {
            "approved" -> {
                // Status is matched case-insensitively: "blocked" and "rejected" look the same,
                // and any other value, including an empty one, is shown as pending with both
                // buttons.
                b.tvStatusBadge.text = "✅ ခွင့်ပြုပြီး"
                b.tvStatusBadge.setBackgroundResource(R.drawable.bg_badge_approved)
                b.tvStatusBadge.setTextColor(ContextCompat.getColor(ctx, R.color.green_800))
                b.btnApproveUser.visibility = View.GONE
                b.btnBlockUser.visibility   = View.VISIBLE
            }
            "blocked", "rejected" -> {
                b.tvStatusBadge.text = "🚫 ပိတ်ထားသည်"
                b.tvStatusBadge.setBackgroundResource(R.drawable.bg_badge_blocked)
                b.tvStatusBadge.setTextColor(ContextCompat.getColor(ctx, R.color.red_700))
                b.btnApproveUser.visibility = View.VISIBLE
                b.btnBlockUser.visibility   = View.GONE
            }
            else -> { // pending
                b.tvStatusBadge.text = "⏳ စောင့်ဆိုင်းဆဲ"
                b.tvStatusBadge.setBackgroundResource(R.drawable.bg_badge_pending)
                b.tvStatusBadge.setTextColor(ContextCompat.getColor(ctx, R.color.amber_800))
                b.btnApproveUser.visibility = View.VISIBLE
                b.btnBlockUser.visibility   = View.VISIBLE
            }
        }

        // Click listeners
        b.btnApproveUser.setOnClickListener { onApprove(u) }
        // Listeners capture the user bound now and are replaced on each rebind, so a recycled row
        // acts on its current user.
        b.btnBlockUser.setOnClickListener   { onBlock(u)   }
        b.btnMoreOptions.setOnClickListener  { onMore(u)    }
    }

    override fun getItemCount() = users.size

    fun updateList(newList: List<AppUser>) {
        users.clear()
        users.addAll(newList)
        // Reports no item positions, so every row is rebound.
        notifyDataSetChanged()
    }
}
