/*
 * Shows each Farm as a card whose stats are worked out from its day entries on every bind. Each
 * holder's click listeners map the holder's current adapter position back into farms and pass that
 * Farm to the open, edit or delete callback. selectedFarmId is called on every bind, so the
 * highlight only changes when rows are rebound. With isHorizontal set, cards get a fixed width for
 * a sideways-scrolling list.
 */
package com.zalredor.broilerfarm

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalredor.broilerfarm.databinding.ItemFarmBinding
import java.util.Locale

class FarmAdapter(
    private val farms: List<Farm>,
    private val onOpen: (Farm) -> Unit,
    private val onEdit: (Farm) -> Unit,
    private val onDelete: (Farm) -> Unit,
    private val isHorizontal: Boolean = false,
    private val selectedFarmId: (() -> String?)? = null
) : RecyclerView.Adapter<FarmAdapter.VH>() {

    inner class VH(val b: ItemFarmBinding) : RecyclerView.ViewHolder(b.root) {
        init {
            b.root.setOnClickListener { 
                val p = bindingAdapterPosition
                // Both NO_POSITION and the list bounds are checked, because a click can arrive
                // after the holder is detached or the items have changed, and then farms[p] could
                // throw.
                if (p != RecyclerView.NO_POSITION && p >= 0 && p < farms.size) {
                    onOpen(farms[p])
                }
            }
            b.btnEditFarm.setOnClickListener { 
                val p = bindingAdapterPosition
                if (p != RecyclerView.NO_POSITION && p >= 0 && p < farms.size) {
                    onEdit(farms[p])
                }
            }
            b.btnDeleteFarm.setOnClickListener { 
                val p = bindingAdapterPosition
                if (p != RecyclerView.NO_POSITION && p >= 0 && p < farms.size) {
                    onDelete(farms[p])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val b = ItemFarmBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        if (isHorizontal) {
            val density = parent.context.resources.displayMetrics.density
            
            // Set dynamic width on root
            val lp = b.root.layoutParams
            // dp values are scaled by the screen density, so at density 2.0 the card is 600 px
            // wide.
            lp.width = (300 * density).toInt() // 300dp card width
            
            // Margins are applied only when the params support them; otherwise only the width
            // changes.
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.marginEnd = (10 * density).toInt()
                lp.bottomMargin = (6 * density).toInt()
            }
            b.root.layoutParams = lp
        }
        return VH(b)
    }

    override fun getItemCount() = farms.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val f = farms[position]
        val context = holder.itemView.context
        val density = context.resources.displayMetrics.density

        // Highlight the selected farm
        val isCurrent = selectedFarmId?.invoke() == f.id
        // Both branches set the stroke and background, because a recycled holder would otherwise
        // keep the previous card's highlight.
        if (isCurrent) {
            holder.b.root.strokeColor = ContextCompat.getColor(context, R.color.primary)
            holder.b.root.strokeWidth = (2 * density).toInt()
            holder.b.root.setCardBackgroundColor(ContextCompat.getColor(context, R.color.brand_50))
        } else {
            holder.b.root.strokeColor = ContextCompat.getColor(context, R.color.border_color)
            holder.b.root.strokeWidth = (1 * density).toInt()
            holder.b.root.setCardBackgroundColor(ContextCompat.getColor(context, R.color.surface))
        }

        // 1. Calculate totals
        val totalDead = f.days.sumOf { it.dead }
        val totalFeed = f.days.sumOf { it.feedKg }
        // The count is clamped at zero, so a farm that started with 1000 birds and has 1200
        // recorded dead shows 0, not -200.
        val remaining = (f.startCount - totalDead).toInt().coerceAtLeast(0)

        // 2. Map values to customized layout
        holder.b.tvFarmName.text = f.farmName.ifEmpty { "\u1001\u103c\u1036" }
        
        // Compile grouped title: "company • breed"
        val breed = f.breed.takeIf { it.isNotEmpty() } ?: "Broiler"
        val company = f.company.takeIf { it.isNotEmpty() } ?: "Belga"
        // An empty company or breed falls back to a default, so a farm with both empty shows
        // "Belga • Broiler".
        holder.b.tvCompanyBreed.text = "$company • $breed"
        
        // 3. Track and bind age
        val age = chickenAge(f)
        // An age of 1 or more shows "Day N". Age 0 shows "Day 0" only when some day record is
        // numbered 0 and "Day 1" otherwise. A negative age shows a fixed text.
        holder.b.tvAgeBadge.text = when {
            age >= 1 -> "Day $age"
            age == 0 -> if (f.days.any { it.day == 0 }) "Day 0" else "Day 1"
            else -> "\u1019\u1005\u101e\u1031\u1038\u1015\u102b"
        }

        // 4. Update stats
        holder.b.tvStatStart.text = String.format(Locale.US, "%,d", f.startCount)
        // The US locale gives comma grouping, so 12500 shows as "12,500".
        holder.b.tvStatRemain.text = String.format(Locale.US, "%,d", remaining)
        // A whole total drops the decimal, so 250.0 shows "250 kg" while 1234.5 shows "1,234.5
        // kg".
        holder.b.tvStatFeed.text = if (totalFeed % 1.0 == 0.0) {
            String.format(Locale.US, "%,.0f kg", totalFeed)
        } else {
            String.format(Locale.US, "%,.1f kg", totalFeed)
        }
    }
}
