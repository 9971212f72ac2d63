/*
 * Shows a farm's profit or loss summary and cost breakdown, rebuilt every time the screen resumes.
 * The view binding is created in onCreateView and cleared in onDestroyView, and onResume writes to
 * the views only while it is set. The farm comes from the hosting FarmDetailActivity, and
 * computeResult turns it into a Result. Each amount is then formatted with fmtMoney into a text
 * view.
 */
package com.zalredor.broilerfarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zalredor.broilerfarm.databinding.FragmentResultBinding
import kotlin.math.abs

class ResultFragment : Fragment() {

    /**
     * Set only between onCreateView and onDestroyView; reading b outside that window throws.
     */
    private var _b: FragmentResultBinding? = null
    private val b get() = _b!!

    private val act: FarmDetailActivity?
        get() = activity as? FarmDetailActivity

    /**
     * Read again on each access, so onResume sees the activity's current farm. A default Farm is
     * used when the host is not a FarmDetailActivity.
     */
    private val farm: Farm
        get() = act?.farm ?: Farm()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = FragmentResultBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onResume() {
        super.onResume()
        if (_b == null) return
        val r = computeResult(farm)
        // Zero counts as profit, so a break-even shows the green profit styling with a + sign.
        val isProfit = r.profit >= 0

        context?.let { ctx ->
            if (isProfit) {
                b.tvProfitBadge.text = "အသားတင် အမြတ်ငွေ (Net Profit)"
                b.tvProfitBadge.setTextColor(ContextCompat.getColor(ctx, R.color.green_800))
                b.tvProfitBadge.setBackgroundResource(R.drawable.bg_pill_profit)
                b.tvProfitAmount.text = "+${fmtMoney(r.profit)} ကျပ်"
                b.tvProfitAmount.setTextColor(ContextCompat.getColor(ctx, R.color.green_700))
            } else {
                b.tvProfitBadge.text = "အသားတင် အရှုံးငွေ (Net Loss)"
                b.tvProfitBadge.setTextColor(ContextCompat.getColor(ctx, R.color.red_700))
                b.tvProfitBadge.setBackgroundResource(R.drawable.bg_pill_loss)
                // The minus sign is written by hand, so fmtMoney gets the magnitude; for example,
                // a profit of -5000 shows as "-" followed by fmtMoney(5000).
                b.tvProfitAmount.text = "-${fmtMoney(abs(r.profit))} ကျပ်"
                b.tvProfitAmount.setTextColor(ContextCompat.getColor(ctx, R.color.red_700))
            }
        }

        // Clamped to at least 1 so a zero or negative start count cannot divide by zero. With a
        // profit of 30000 and a start count of 0, the per-bird figure is 30000.
        val totalBirds = farm.startCount.coerceAtLeast(1)
        val perBirdProfit = r.profit / totalBirds
        b.tvProfitPerBird.text = "စတင်ကြက်တစ်ကောင်လျှင် ပျမ်းမျှ: ${if (perBirdProfit >= 0) "+" else "-"}${fmtMoney(abs(perBirdProfit))} ကျပ်"
        b.tvTotalRevenue.text = "${fmtMoney(r.revenue)} ကျပ်"
        b.tvTotalExpense.text = "${fmtMoney(r.totalExpense)} ကျပ်"

        b.tvChickCost.text = "${fmtMoney(r.chickCost)} ကျပ်"
        b.tvFeedCost.text = "${fmtMoney(r.feedCost)} ကျပ်"
        b.tvMedCost.text = "${fmtMoney(r.medCost)} ကျပ်"
        b.tvRentCost.text = "${fmtMoney(r.rentCost)} ကျပ်"
        b.tvLaborCost.text = "${fmtMoney(r.laborCost)} ကျပ်"
        b.tvHeatingCost.text = "${fmtMoney(r.heatingCost)} ကျပ်"
        b.tvMiscCost.text = "${fmtMoney(r.miscCost)} ကျပ်"
    }

    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
