/*
 * Shows the farm list and the selected farm's details and performance figures on a screen hosted
 * by FarmDetailActivity. A horizontal RecyclerView lists the user's farms, with select, edit and
 * delete callbacks and arrow buttons that scroll it. A Firestore listener is attached in onResume
 * and removed in onPause; each snapshot replaces farmList, keeps the activity's selected farm in
 * step, and re-renders. The farm's info panel comes from raw day records, and the statistics come
 * from computePerformance. Each render method checks _b first, so a callback that arrives after
 * onDestroyView leaves the view alone.
 */
package com.zalredor.broilerfarm

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.firestore.ListenerRegistration
import com.zalredor.broilerfarm.databinding.FragmentPerformanceBinding

import java.util.Locale

class PerformanceFragment : Fragment() {

    private var _b: FragmentPerformanceBinding? = null

    private var farmAdapter: FarmAdapter? = null
    private val farmList = mutableListOf<Farm>()
    private val maxFarms = 8
    private var farmsListener: ListenerRegistration? = null

    /**
     * Non-null view of _b that throws once the view is destroyed, which is why the render paths
     * and posted actions test _b before they use it.
     */
    private val b: FragmentPerformanceBinding get() = _b!!
    private val act: FarmDetailActivity? get() = activity as? FarmDetailActivity
    /**
     * Falls back to a new empty Farm when the host is not a FarmDetailActivity or has no farm, so
     * an empty id stands for "no selection" throughout.
     */
    private val farm: Farm get() = act?.farm ?: Farm()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = FragmentPerformanceBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 1. Setup Horizontal Farm List RecyclerView with Callbacks
        b.rvFarmList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // The last lambda reads farm.id on every call rather than capturing it, so the adapter
        // always sees the current selection.
        farmAdapter = FarmAdapter(
            farmList,
            { selectedFarm ->
                act?.selectFarm(selectedFarm)
                // Rebinds all items after selectFarm so the adapter reads the new selected id from
                // its supplier.
                farmAdapter?.notifyDataSetChanged()
                renderFarmInformation(selectedFarm)
                renderPerformance()
                // An unnamed farm falls back to a fixed default label, the same fallback used in
                // the info panel.
                Toast.makeText(requireContext(), "${selectedFarm.farmName.ifEmpty { "ခြံ" }} ကို ရွေးချယ်လိုက်ပါသည်", Toast.LENGTH_SHORT).show()
            },
            { farmToEdit ->
                val intent = Intent(requireContext(), FarmEditActivity::class.java)
                intent.putExtra("farmId", farmToEdit.id)
                startActivity(intent)
            },
            { farmToDelete ->
                confirmDeleteFarm(farmToDelete)
            },
            true,
            {
                farm.id
            }
        )
        b.rvFarmList.adapter = farmAdapter

        // 2. New Farm Addition Button
        b.btnNewFarmFromPerformance.setOnClickListener {
            // The cap of eight farms is enforced only here, before the create screen is opened.
            if (farmList.size >= maxFarms) {
                Toast.makeText(requireContext(), "ခြံ ၈ ခြံ ပြည့်နေပါပြီ။ အသစ်ဖွင့်ရန် မလိုအပ်တော့သောခြံကို အရင်ဖျက်ပါ", Toast.LENGTH_SHORT).show()
            } else {
                startActivity(Intent(requireContext(), FarmEditActivity::class.java))
            }
        }

        // 3. Horizontal Scrolling Controls (Moves 310dp per tap)
        b.btnScrollFarmLeft.setOnClickListener {
            // Converts 310 dp to pixels; at density 2.0 this is 620 px per tap.
            val scrollPx = (310 * resources.displayMetrics.density).toInt()
            b.rvFarmList.smoothScrollBy(-scrollPx, 0)
        }
        b.btnScrollFarmRight.setOnClickListener {
            val scrollPx = (310 * resources.displayMetrics.density).toInt()
            b.rvFarmList.smoothScrollBy(scrollPx, 0)
        }

        // 4. RecyclerView Scroll Listener: Updates arrow transparency on scrolling/swiping
        b.rvFarmList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Arrows dim to 0.35 alpha at either end of the list and stay fully opaque while
                // further scrolling is possible.
                val canScrollLeft = b.rvFarmList.canScrollHorizontally(-1)
                val canScrollRight = b.rvFarmList.canScrollHorizontally(1)
                b.btnScrollFarmLeft.alpha = if (canScrollLeft) 1.0f else 0.35f
                b.btnScrollFarmRight.alpha = if (canScrollRight) 1.0f else 0.35f
            }
        })
    }

    /**
     * Renders at once from the cached farm, then the listener re-renders whenever a snapshot
     * arrives.
     */
    override fun onResume() {
        super.onResume()
        loadAndListenFarms()
        renderFarmInformation(farm)
        renderPerformance()
    }

    /**
     * Detaching here stops snapshot callbacks from updating the view while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        farmsListener?.remove()
        farmsListener = null
    }

    private fun loadAndListenFarms() {
        // Remove any existing listener before attaching a new one
        farmsListener?.remove()
        
        // With no signed-in user, no listener is attached and every panel is reset to its empty
        // state.
        if (FirebaseRepo.getCurrentUser() == null) {
            farmList.clear()
            farmAdapter?.notifyDataSetChanged()
            b.tvFarmListEmpty.visibility = View.VISIBLE
            b.tvFarmCountBadge.text = "(0 ခြံ)"
            b.layoutFarmScrollControls.visibility = View.GONE
            
            // Clear detail displays
            renderFarmInformation(Farm())
            renderPerformance()
            return
        }

        farmsListener = FirebaseRepo.listenFarms { list ->
            farmList.clear()
            farmList.addAll(list)
            farmAdapter?.notifyDataSetChanged()

            // Update Empty State and Count
            b.tvFarmListEmpty.visibility = if (farmList.isEmpty()) View.VISIBLE else View.GONE
            b.tvFarmCountBadge.text = "(${farmList.size} ခြံ)"
            // Scroll controls are hidden when there is at most one farm, because there is nothing
            // to scroll to.
            b.layoutFarmScrollControls.visibility = if (farmList.size > 1) View.VISIBLE else View.GONE
            
            // Trigger arrow transparency check on firestore updates
            b.rvFarmList.post {
                if (_b != null) {
                    b.btnScrollFarmLeft.alpha = if (b.rvFarmList.canScrollHorizontally(-1)) 1.0f else 0.35f
                    b.btnScrollFarmRight.alpha = if (b.rvFarmList.canScrollHorizontally(1)) 1.0f else 0.35f
                }
            }

            // Reload details of currently viewed farm if updated in list, or default to first item
            if (farm.id.isEmpty() && farmList.isNotEmpty()) {
                act?.selectFarm(farmList[0])
            } else if (farm.id.isNotEmpty()) {
                val updatedCurrent = farmList.find { it.id == farm.id }
                if (updatedCurrent != null) {
                    act?.farm = updatedCurrent
                }
            }

            // Re-render everything
            renderFarmInformation(farm)
            renderPerformance()
        }
    }

    private fun confirmDeleteFarm(targetFarm: Farm) {
        val ctx = requireContext()
        AlertDialog.Builder(ctx)
            .setTitle("ခြံအပြီးပိုင် ဖျက်ရန် အတည်ပြုပါ")
            .setMessage("${targetFarm.farmName.ifEmpty { "ခြံ" }} (${targetFarm.breed.ifEmpty { "Broiler" }}) ၏ နေ့စဉ်မှတ်တမ်းများ၊ ကုန်ကျစရိတ်များနှင့် အချက်အလက်အားလုံးကို အပြီးပိုင် ဖျက်ပစ်မှာ သေချာပါသလား?\n\n(ဖျက်ပြီးပါက ပြန်လည်ရယူ၍ မရနိုင်ပါ)")
            .setPositiveButton("အပြီးပိုင် ဖျက်မည်") { _, _ ->
                FirebaseRepo.deleteFarm(targetFarm.id) {
                    Toast.makeText(ctx, "${targetFarm.farmName} ကို အပြီးပိုင် ဖျက်ပြီးပါပြီ", Toast.LENGTH_SHORT).show()
                    // Only a delete of the selected farm changes the selection: it moves to the
                    // first remaining farm, or to an empty Farm when none remain.
                    if (farm.id == targetFarm.id) {
                        FirebaseRepo.loadFarms { list ->
                            if (list.isNotEmpty()) {
                                act?.selectFarm(list[0])
                            } else {
                                act?.selectFarm(Farm())
                            }
                        }
                    }
                }
            }
            .setNegativeButton("မဖျက်ပါ", null)
            .show()
    }

    private fun renderFarmInformation(f: Farm) {
        if (_b == null) return
        // An empty id means no farm is selected, so every field shows a dash.
        if (f.id.isEmpty()) {
            b.tvInfoFarmName.text = "-"
            b.tvInfoBreedCompany.text = "-"
            b.tvInfoStartCount.text = "-"
            b.tvInfoAge.text = "-"
            b.tvInfoRemaining.text = "-"
            b.tvInfoTotalFeed.text = "-"
            return
        }

        var deadSum = 0.0
        var feedSum = 0.0
        for (r in f.days) {
            deadSum += r.dead
            feedSum += r.feedKg
        }
        // Sums the dead counts over all day records and clamps the result at zero. For example,
        // 1000 started with 12.0 dead gives 988.
        val remaining = (f.startCount - deadSum).toInt().coerceAtLeast(0)
        val age = chickenAge(f)
        val ageText = when {
            // An age of 0 shows "Day 0" only if a record for day 0 exists, otherwise "Day 1". A
            // negative age falls through to the not-started text.
            age >= 1 -> "Day $age"
            age == 0 -> if (f.days.any { it.day == 0 }) "Day 0" else "Day 1"
            else -> "မစသေးပါ"
        }

        val breedDisplay = f.breed.ifEmpty { "Broiler" }
        val companyDisplay = f.company.ifEmpty { "Belga" }

        b.tvInfoFarmName.text = f.farmName.ifEmpty { "ခြံ" }
        b.tvInfoBreedCompany.text = "$companyDisplay • $breedDisplay"
        // Locale.US with %,d gives comma grouping, for example 12500 becomes "12,500".
        b.tvInfoStartCount.text = String.format(Locale.US, "%,d ကောင်", f.startCount)
        b.tvInfoAge.text = ageText
        b.tvInfoRemaining.text = String.format(Locale.US, "%,d ကောင်", remaining)
        // Whole totals drop the decimal and others keep one place. For example, 1234.0 gives
        // "1,234 kg" and 1234.56 gives "1,234.6 kg".
        b.tvInfoTotalFeed.text = if (feedSum % 1.0 == 0.0) "%,.0f kg".format(Locale.US, feedSum) else "%,.1f kg".format(Locale.US, feedSum)
    }

    private fun renderPerformance() {
        if (_b == null) return
        val p = computePerformance(farm)
        val age = chickenAge(farm)

        b.tvStartCount.text = String.format(Locale.US, "%,d ကောင်", farm.startCount)
        // %,d needs an integral argument, so the Double results are converted to Long, which
        // truncates them.
        b.tvRemainingBirds.text = String.format(Locale.US, "%,d ကောင်", p.finalBirds.toLong())
        b.tvMortality.text = String.format(Locale.US, "%,d ကောင် (%.2f%%)", p.totalDead.toLong(), p.mortalityPct)
        b.tvTotalFeed.text = String.format(Locale.US, "%,.2f kg\n(%,.2f အိတ် / %,.2f ပိဿာ)", p.totalFeedKg, p.totalFeedBags, p.totalFeedViss)

        // FCR - cascade: Sold > Estimated > Measured > -
        b.tvFCR.text = when {
            p.soldFcr > 0 -> String.format(Locale.US, "%.2f", p.soldFcr)
            // This branch must come before the plain fcr > 0 branch, or estimated values would
            // lose their label.
            p.fcr > 0 && p.isEstimatedFcr -> String.format(Locale.US, "%.2f (ခန့်မှန်း)", p.fcr)
            p.fcr > 0 -> String.format(Locale.US, "%.2f", p.fcr)
            else -> "-"
        }

        // Avg Weight — convert viss → kg (1 viss = 1.63293 kg) → grams
        val avgGrams = (p.avgVissPerBird * KG_PER_VISS * 1000.0).toInt()
        // avgGrams is computed even when it is zero but shown only if avgVissPerBird is positive.
        // For example, 1.2 viss gives 1959 g after toInt truncation.
        b.tvAvgWeight.text = if (p.avgVissPerBird > 0) String.format(Locale.US, "%.2f ပိဿာ (%,d g)", p.avgVissPerBird, avgGrams) else "- ပိဿာ"

        // Sold & Culled
        b.tvSoldSummary.text = String.format(Locale.US, "%,d ကောင် / %,.2f ပိဿာ", p.soldCount.toLong(), p.soldViss)
        // When nothing has been culled, a fixed zero text is shown instead of formatting the zero
        // values.
        b.tvCulledSummary.text = if (p.culledCount > 0) String.format(Locale.US, "%,d ကောင် (%.2f%%) / %,.2f ပိဿာ", p.culledCount.toLong(), p.culledPct, p.culledViss) else "\u1040 ကောင် (0.00%) / 0.00 ပိဿာ"

        // Discrepancy is shown only after sales exist. Positive values get an explicit "+",
        // negative values keep their own minus, and zero has no sign.
        val discText = if (p.soldCount > 0) {
            val sign = if (p.discrepancy > 0) "+" else ""
            "$sign${p.discrepancy} ကောင်"
        } else {
            "-"
        }
        b.tvDiscrepancy.text = discText

        // Render Summary Sub-values
        renderBatchSummary(p, age)
        // Render FCR Calculation Breakdown items
        renderFcrBreakdown(p)
    }

    private fun renderBatchSummary(p: Perf, age: Int) {
        // Age is clamped to the range 1..35 before the standard lookup, so age 0 uses day 1 and
        // age 40 uses day 35.
        val currentStdFcr = standardFcr(age.coerceIn(1, 35))

        b.tvHeaderBirds.text = String.format(Locale.US, "%,d / %,d ကောင်", farm.startCount, p.finalBirds.toLong())
        val fcrActualStr = if (p.fcr > 0) String.format(Locale.US, "%.2f", p.fcr) else "-"
        // Renders as "actual / standard", for example "1.62 / 1.55", with a dash for the actual
        // value when fcr is not positive.
        b.tvHeaderFcr.text = String.format(Locale.US, "%s / %.2f", fcrActualStr, currentStdFcr)
    }

    private fun renderFcrBreakdown(p: Perf) {
        // A positive latestWeightDay means a weight record exists, and the breakdown then uses
        // figures taken at that day.
        if (p.latestWeightDay > 0) {
            val wpViss = p.latestWeightGrams / 1000.0 / KG_PER_VISS
            val lwKg = p.liveWeightAtLatestWeightKg
            val lwViss = lwKg / KG_PER_VISS
            val fbKg = p.feedAtLatestWeightKg
            val fbBags = fbKg / KG_PER_BAG
            val stdFcrWP = standardFcr(p.latestWeightDay)
            val diffFcr = p.fcr - stdFcrWP
            val suffixText = if (p.isEstimatedFcr) " (ခန့်မှန်း)" else ""
            val sign = if (diffFcr >= 0) "+" else ""
            // Green means at or below the standard for the weigh day. For example, fcr 1.45
            // against a standard of 1.50 gives a diff of -0.05 and is shown in green.
            val colorRes = if (p.fcr <= stdFcrWP) R.color.green_700 else R.color.red_700

            b.tvFcrWeightDay.text = "Day ${p.latestWeightDay}"
            b.tvFcrBirdWeight.text = String.format(Locale.US, "%,.0f g (%.2f ပိဿာ)", p.latestWeightGrams, wpViss)
            b.tvFcrTotalLiveWeight.text = String.format(Locale.US, "%,.1f kg (%,.1f ပိဿာ) [%,d ကောင်]", lwKg, lwViss, p.birdsAtLatestWeight.toLong())
            b.tvFcrTotalFeedConsumed.text = String.format(Locale.US, "%,.1f kg (%.2f အိတ်)", fbKg, fbBags)

            b.tvFcrCalculatedResult.text = String.format(Locale.US, "%.2f%s | Std: %.2f (%s%.2f)", p.fcr, suffixText, stdFcrWP, sign, diffFcr)
            b.tvFcrCalculatedResult.setTextColor(ContextCompat.getColor(requireContext(), colorRes))
        } else {
            b.tvFcrWeightDay.text = "ဝိတ်ချိန် မှတ်တမ်းမရှိပါ"
            b.tvFcrBirdWeight.text = "-"
            b.tvFcrTotalLiveWeight.text = "-"
            // Without a weight record, the overall feed total is shown in place of the feed up to
            // the weigh day.
            b.tvFcrTotalFeedConsumed.text = String.format(Locale.US, "%,.1f kg", p.totalFeedKg)

            b.tvFcrCalculatedResult.text = "- (ဝိတ်ချိန်မှတ်တမ်း ထည့်ပါ)"
            b.tvFcrCalculatedResult.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
        }
    }

    /**
     * Clearing _b lets the view be released, and the later _b checks then skip any rendering.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _b = null
    }
}
