/*
 * Covers creating, editing, selecting and deleting farms from the Farm List tab, the farm cap, and
 * the farm calculations that feed that tab. The UI tests launch FarmDetailActivity and click a
 * button or card, then catch the intent it starts with shadowOf. They build FarmEditActivity from
 * that intent and drive its form. Signed-out runs go through LocalFarmStore; signed-in runs use
 * FirebaseRepo with a fresh account and read back through cloudFarms. The last tests call
 * computePerformance, chickenAge, maxAllowedDayForFarm, Farm.fromMap and LocalFarmStore directly
 * on Farm values.
 */
package com.zalredor.broilerfarm

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class FarmsTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * Generic lookup, so the caller names the view type at the call site.
     */
    private fun <T : View> View.v(id: Int): T = findViewById(id)

    private fun signIn() {
        // A random address gives each test its own empty account.
        FirebaseRepo.signUp("farms_${UUID.randomUUID()}@t.example", "secret1") { _, _ -> }
        idle()
    }

    private fun cloudFarms(): List<Farm> {
        var out: List<Farm> = emptyList()
        // out is read after idle, so the callback must have run by then.
        FirebaseRepo.loadFarms { out = it }
        idle()
        return out
    }

    /**
     * The default start date, nine days before today, puts the flock on Day 10.
     */
    private fun addFarm(name: String, count: Int = 1000, start: String = addDays(todayStr(), -9)): Farm {
        val f = Farm(farmName = name, startCount = count, breed = "Broiler", company = "CP", startDate = start)
        FirebaseRepo.saveFarm(f) {}
        idle()
        return f
    }

    private fun detail(): FarmDetailActivity {
        val act = Robolectric.buildActivity(FarmDetailActivity::class.java).setup().get()
        idle()
        return act
    }

    private fun card(act: FarmDetailActivity, pos: Int): View {
        val rv = act.findViewById<RecyclerView>(R.id.rvFarmList)
        // The list is measured and laid out by hand, so the view holder for pos exists.
        rv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 2000, 800)
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    private fun editor(intent: Intent?): FarmEditActivity {
        // Fails early if the click started some other screen.
        assertEquals(FarmEditActivity::class.java.name, intent!!.component?.className)
        val ed = Robolectric.buildActivity(FarmEditActivity::class.java, intent).setup().get()
        idle()
        return ed
    }

    private fun confirmLatest() {
        // Presses the positive button of the most recent alert, which is the confirmation step in
        // both delete paths.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Resets the static tab so each test starts on the Farm List.
     */
    @Before fun setUp() { FarmDetailActivity.lastSelectedTab = "performance" }
    @After fun tearDown() { FirebaseRepo.signOut() }

    @Test
    fun createFarmFromFarmListSignedOut() {
        val ctrl = Robolectric.buildActivity(FarmDetailActivity::class.java).setup()
        idle()
        val act = ctrl.get()
        act.findViewById<View>(R.id.btnNewFarmFromPerformance).performClick()
        // The new-farm button starts the editor through an intent, which the shadow records
        // instead of launching.
        val ed = editor(shadowOf(act).nextStartedActivity)
        val root = ed.window.decorView
        assertEquals(todayStr(), root.v<TextView>(R.id.etStartDate).text.toString())

        // An empty name is refused and the screen stays.
        root.v<View>(R.id.btnSave).performClick(); idle()
        assertEquals("ခြံအမည်၊ စတင်ကောင်ရေ နှင့် ရက်စွဲ အပြည့်အစုံထည့်ပါ", toast())
        assertFalse(ed.isFinishing)

        root.v<TextView>(R.id.etFarmName).text = "North"
        root.v<TextView>(R.id.etStartCount).text = "500"
        // Type position 1 is Layer, which shows the type notice and changes the company label.
        root.v<Spinner>(R.id.spinFarmType).setSelection(1); idle()
        assertEquals(View.VISIBLE, root.v<View>(R.id.tvTypeNotice).visibility)
        assertEquals("၄။ ဥစားကြက်ပေါက် Company", root.v<TextView>(R.id.tvCompanyLabel).text.toString())
        // Picking Other reveals the custom company field, and its text is saved as the company.
        root.v<Spinner>(R.id.spinCompany).setSelection(CHICK_COMPANIES.indexOf("Other")); idle()
        assertEquals(View.VISIBLE, root.v<View>(R.id.tilCustomCompany).visibility)
        root.v<TextView>(R.id.etCustomCompany).text = "Golden"
        root.v<View>(R.id.etStartDate).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Months are zero-based, so 2 is March.
        picker.updateDate(2024, 2, 14)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        assertEquals("2024-03-14", root.v<TextView>(R.id.etStartDate).text.toString())

        root.v<View>(R.id.btnSave).performClick(); idle()
        // The success toast names the farm type.
        assertTrue(toast().startsWith("ခြံဖွင့်ပြီးပါပြီ (Layer"))
        assertTrue(ed.isFinishing)
        val saved = LocalFarmStore.loadFarms().single()
        assertEquals(listOf("North", "500", "Layer", "Golden", "2024-03-14"),
            listOf(saved.farmName, "${saved.startCount}", saved.breed, saved.company, saved.startDate))
        // Signed out, the farm gets a device id with the local_ prefix.
        assertTrue(saved.id.startsWith("local_"))

        // Back on the farm screen the device farm is selected (it needs its id kept on the device).
        ctrl.pause().resume(); idle()
        assertTrue(act.findViewById<TextView>(R.id.tvSummary).text.startsWith("North - Layer=500"))
        assertEquals(saved.id, act.farm.id)
    }

    @Test
    fun editFarmFromCardKeepsId() {
        signIn()
        val f = addFarm("East")
        val act = detail()
        // The edit button on the first card opens the editor for that farm.
        card(act, 0).findViewById<View>(R.id.btnEditFarm).performClick()
        val ed = editor(shadowOf(act).nextStartedActivity)
        val root = ed.window.decorView
        assertEquals("East", root.v<TextView>(R.id.etFarmName).text.toString())
        assertEquals("1000", root.v<TextView>(R.id.etStartCount).text.toString())
        // The stored company preselects its spinner entry.
        assertEquals("CP", root.v<Spinner>(R.id.spinCompany).selectedItem)
        root.v<TextView>(R.id.etFarmName).text = "East 2"
        root.v<View>(R.id.btnSave).performClick(); idle()
        assertEquals("ခြံအချက်အလက် သိမ်းဆည်းပြီးပါပြီ", toast())
        assertTrue(ed.isFinishing)
        val farms = cloudFarms()
        // There is still one farm with the original id, so the edit overwrote it rather than
        // adding another.
        assertEquals(listOf(f.id to "East 2"), farms.map { it.id to it.farmName })
    }

    @Test
    fun deleteFarmFromCardAndFromEditorAfterConfirmation() {
        signIn()
        val a = addFarm("A")
        val b = addFarm("B")
        val act = detail()
        // The first card is taken to show cloudFarms()[0], the farm the delete is expected to
        // remove.
        val first = cloudFarms()[0]
        card(act, 0).findViewById<View>(R.id.btnDeleteFarm).performClick()
        // The card's delete asks first, and this confirms it.
        confirmLatest()
        assertEquals("${first.farmName} ကို အပြီးပိုင် ဖျက်ပြီးပါပြီ", toast())
        val left = cloudFarms().single()
        assertEquals(setOf(a.id, b.id) - first.id, setOf(left.id))
        assertEquals(left.id, act.farm.id) // the deleted farm was shown, so the remaining one is

        // openFarmEditor opens the editor on the currently selected farm.
        act.openFarmEditor()
        val ed = editor(shadowOf(act).nextStartedActivity)
        ed.findViewById<View>(R.id.btnDelete).performClick()
        assertTrue(cloudFarms().isNotEmpty()) // nothing removed before the confirmation
        confirmLatest()
        assertEquals("ခြံဖျက်ပြီးပါပြီ", toast())
        assertTrue(ed.isFinishing)
        assertTrue(cloudFarms().isEmpty())
        // The delete leaves nothing on the device either.
        assertTrue(LocalFarmStore.loadFarms().isEmpty())
    }

    @Test
    fun selectingACardShowsItsInformationAndPerformance() {
        signIn()
        addFarm("Plain")
        val rich = Farm(farmName = "Rich", startCount = 1000, breed = "Broiler", company = "CP", startDate = addDays(todayStr(), -9),
            days = mutableListOf(DayRecord(day = 1, dead = 10.0, feedKg = 20.0), DayRecord(day = 2, dead = 10.0, feedKg = 30.0, weight = 100.0)),
            sales = mutableListOf(SaleItem(item = "ကာလီ", count = 20.0, qty = 10.0)))
        // recalcDays fills remaining and the totals before saving, as the app does.
        recalcDays(rich)
        FirebaseRepo.saveFarm(rich) {}; idle()
        val act = detail()
        val pos = cloudFarms().indexOfFirst { it.id == rich.id }
        // Clicking a card selects its farm and refreshes the performance view.
        card(act, pos).performClick(); idle()
        assertEquals(rich.id, act.farm.id)
        fun text(id: Int) = act.findViewById<TextView>(id).text.toString()
        // The summary carries the name, breed, start count and the age of Day 10.
        assertTrue(text(R.id.tvSummary).startsWith("Rich - Broiler=1000 - 10 "))
        assertEquals("Rich", text(R.id.tvInfoFarmName))
        assertEquals("Day 10", text(R.id.tvInfoAge))
        // 1000 - 10 - 10 = 980.
        assertEquals("980 ကောင်", text(R.id.tvInfoRemaining))
        // 20 dead of 1000.
        assertEquals("20 ကောင် (2.00%)", text(R.id.tvMortality))
        // Sold FCR wins the cascade: 50 kg = 30.62 viss over 10 viss sold.
        assertEquals("3.06", text(R.id.tvFCR))
        // The sale item counts as a cull: 20 birds, 2.00% of 1000, and 10 viss.
        assertEquals("20 ကောင် (2.00%) / 10.00 ပိဿာ", text(R.id.tvCulledSummary))
        assertEquals("+960.0 ကောင်", text(R.id.tvDiscrepancy)) // 980 left, 20 sold
        assertEquals("Day 2", text(R.id.tvFcrWeightDay))
        // The estimated FCR uses feed up to the weigh day over live mass, 50 kg / (980 × 0.1 kg) =
        // 0.51, and is shown against the 0.82 standard for Day 2.
        assertTrue(text(R.id.tvFcrCalculatedResult).startsWith("0.51 (ခန့်မှန်း) | Std: 0.82"))
        // With 0.51 under the 0.82 standard, the result shows green.
        assertEquals(act.getColor(R.color.green_700), act.findViewById<TextView>(R.id.tvFcrCalculatedResult).currentTextColor)
    }

    @Test
    fun farmCapStopsTheNinthFarm() {
        // Signed out the editor counts the device farms.
        repeat(8) { LocalFarmStore.saveFarm(Farm(farmName = "F$it")) }
        val ed = editor(Intent(RuntimeEnvironment.getApplication(), FarmEditActivity::class.java))
        ed.findViewById<TextView>(R.id.etFarmName).text = "Ninth"
        ed.findViewById<TextView>(R.id.etStartCount).text = "100"
        // The ninth farm is refused at save time: the toast shows, the editor stays open and the
        // store is unchanged.
        ed.findViewById<View>(R.id.btnSave).performClick(); idle()
        assertEquals("ခြံ ၈ ခြံ ပြည့်နေပါပြီ။ အသစ်ဖွင့်ရန် မလိုအပ်တော့သောခြံကို အရင်ဖျက်ပါ", toast())
        assertFalse(ed.isFinishing)
        assertEquals(8, LocalFarmStore.loadFarms().size)

        // Signed in the Farm List's button refuses before opening the editor.
        signIn()
        // Eight cloud farms fill the signed-in cap.
        repeat(8) { addFarm("C$it") }
        val act = detail()
        act.findViewById<View>(R.id.btnNewFarmFromPerformance).performClick()
        // No editor intent is started.
        assertNull(shadowOf(act).nextStartedActivity)
        assertEquals("ခြံ ၈ ခြံ ပြည့်နေပါပြီ။ အသစ်ဖွင့်ရန် မလိုအပ်တော့သောခြံကို အရင်ဖျက်ပါ", toast())
    }

    @Test
    fun computePerformanceCascadeAndCulls() {
        // The days are given out of order, and recalcDays sorts them.
        val f = Farm(startCount = 1000, days = mutableListOf(DayRecord(day = 2, dead = 5.0, feedKg = 30.0, weight = 100.0), DayRecord(day = 1, dead = 10.0, feedKg = 20.0)))
        recalcDays(f)
        var p = computePerformance(f)
        // 15 dead of 1000.
        assertEquals(1.5, p.mortalityPct, 1e-9)
        assertEquals(985.0, p.finalBirds, 1e-9)
        // No sale: estimated FCR from feed to the weigh day over live mass (985 × 0.1 kg).
        assertTrue(p.isEstimatedFcr)
        // 50 kg / 98.5 kg ≈ 0.508.
        assertEquals(50.0 / 98.5, p.fcr, 1e-9)
        assertEquals(0.0, p.soldFcr, 1e-9)
        // One bird's 0.1 kg expressed in viss.
        assertEquals(0.1 / KG_PER_VISS, p.avgVissPerBird, 1e-9)

        f.sales += SaleItem(item = "အသားတိုးကြက်", count = 900.0, qty = 1000.0)
        f.sales += SaleItem(item = "Cull birds", count = 100.0, qty = 50.0)
        p = computePerformance(f)
        // The sold FCR is all feed in viss over all viss sold, 1000 + 50 = 1050, and the cull sale
        // counts in both figures.
        assertEquals(50.0 / KG_PER_VISS / 1050.0, p.soldFcr, 1e-9)
        // 900 sold birds plus the 100 culled.
        assertEquals(1000.0, p.soldCount, 1e-9)
        // Only the Cull birds item counts as culled.
        assertEquals(100.0, p.culledCount, 1e-9)
        assertEquals(10.0, p.culledPct, 1e-9)
        // 1050 viss over 1000 birds.
        assertEquals(1.05, p.avgVissPerBird, 1e-9)
        assertEquals(-15.0, p.discrepancy, 1e-9) // 985 left less 1000 sold

        // No weight and no sale: no FCR at all.
        p = computePerformance(Farm(startCount = 0, days = mutableListOf(DayRecord(day = 1, dead = 3.0, feedKg = 5.0))))
        assertEquals(0.0, p.fcr, 0.0)
        assertFalse(p.isEstimatedFcr)
        assertEquals(0.0, p.mortalityPct, 0.0)
        assertEquals(0.0, p.finalBirds, 0.0)
    }

    @Test
    fun chickenAgeAndMaxAllowedDay() {
        val f = Farm(startDate = addDays(todayStr(), -3))
        // A flock started three days ago is on Day 4, because the start day counts as Day 1.
        assertEquals(4, chickenAge(f))
        assertEquals(4, maxAllowedDayForFarm(f))
        f.days += DayRecord(day = 0)
        // A Day 0 record shifts the count, so today becomes Day 3.
        assertEquals(3, chickenAge(f))
        assertEquals(3, maxAllowedDayForFarm(f))
        val future = Farm(startDate = addDays(todayStr(), 2))
        // A future start gives age 0 and no allowed day.
        assertEquals(0, chickenAge(future))
        assertEquals(0, maxAllowedDayForFarm(future))
        assertEquals(0, chickenAge(Farm()))
        // With no start date the age is 0, yet the allowed day reaches 65.
        assertEquals(65, maxAllowedDayForFarm(Farm()))
    }

    @Test
    fun fromMapReadsOlderKeyNames() {
        val f = Farm.fromMap("x1", mapOf("name" to "Old", "type" to "Layer", "startCount" to 1500.9,
            "dailyRecords" to listOf(mapOf("dayNumber" to 3L, "recordDate" to "0024-03-14", "feedAmount" to 12, "weightGram" to 80), "junk")))
        // 1500.9 is truncated to 1500.
        assertEquals(listOf("x1", "Old", "Layer", "1500"), listOf(f.id, f.farmName, f.breed, "${f.startCount}"))
        val d = f.days.single()
        assertEquals(listOf(3.0, 12.0, 80.0), listOf(d.day.toDouble(), d.feedKg, d.weight))
        // The padded year is normalized just as normalizeDateStr does.
        assertEquals("2024-03-14", d.date)
        // Written back under the current names.
        val m = f.toMap()
        assertEquals(listOf("Old", "Layer"), listOf(m["farmName"], m["breed"]))
        assertTrue("days" in m && "dailyRecords" !in m && "name" !in m)
    }

    @Test
    fun localStoreRoundTripKeepsIdAndContent() {
        val f = Farm(farmName = "Home", startCount = 300, startDate = "2024-01-02",
            days = mutableListOf(DayRecord(day = 1, dead = 2.0, feedKg = 7.5)),
            expenses = mutableListOf(ExpenseItem(id = "e1", amount = 5000.0)),
            sales = mutableListOf(SaleItem(id = "s1", count = 10.0, qty = 8.0)))
        // saveFarm returns the id it stored the farm under, a new local_ one here.
        val id = LocalFarmStore.saveFarm(f)
        assertTrue(id.startsWith("local_"))
        val back = LocalFarmStore.getFarm(id)!!
        // The farm is equal after the round trip, including its days, expenses and sales.
        assertEquals(f, back)

        // Saving the loaded farm again replaces it instead of adding a copy.
        back.farmName = "Home 2"
        assertEquals(id, LocalFarmStore.saveFarm(back))
        assertEquals(listOf(id to "Home 2"), LocalFarmStore.loadFarms().map { it.id to it.farmName })
        // Deleting by id empties the store.
        LocalFarmStore.deleteFarm(id)
        assertTrue(LocalFarmStore.loadFarms().isEmpty())
    }
}
