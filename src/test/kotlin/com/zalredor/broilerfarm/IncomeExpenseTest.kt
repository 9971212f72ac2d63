/*
 * Drives the Income/Expense tab of FarmDetailActivity under Robolectric and checks the pure
 * helpers behind it. openTab stores a farm through LocalFarmStore, starts the activity with that
 * id and clicks the drawer entry. openDialog, fill and save then work on the entry dialogs that
 * the fragment shows under the tags expenseEntry and saleEntry, and row lays out a list so that a
 * row's Edit or Delete button can be clicked. Each UI step is followed by idle, so posted work
 * finishes before the assertions read view text, act.farm or the stored farm. The last two tests
 * call computeResult and the fromMap readers directly, with no screen.
 */
package com.zalredor.broilerfarm

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class IncomeExpenseTest {

    /**
     * lastSelectedTab is static and outlives a single activity, so it is reset before each test to
     * make every FarmDetailActivity start on the same tab.
     */
    @Before
    fun startTab() { FarmDetailActivity.lastSelectedTab = "performance" }

    /**
     * Drains the main looper so that fragment transactions, dialog shows and click listeners
     * posted by the code under test have run before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Both fields are set only by openTab, so a test must call it before text, row or any act
     * access.
     */
    private lateinit var act: FarmDetailActivity
    private lateinit var farmId: String

    /** Stores a 100-bird farm as the app does and opens the Income/Expense tab from the drawer. */
    private fun openTab(): IncomeExpenseFragment {
        // saveFarm returns the id that the activity is opened with and that later lookups through
        // LocalFarmStore.getFarm use.
        farmId = LocalFarmStore.saveFarm(Farm(farmName = "Money farm", startCount = 100, startDate = "2024-01-01"))
        val intent = Intent(RuntimeEnvironment.getApplication(), FarmDetailActivity::class.java).putExtra("farmId", farmId)
        act = Robolectric.buildActivity(FarmDetailActivity::class.java, intent).setup().get()
        idle()
        act.findViewById<View>(R.id.drawerItemIncomeExpense).performClick()
        idle()
        // single() fails the test if the drawer click attached no IncomeExpenseFragment, or more
        // than one.
        return act.supportFragmentManager.fragments.filterIsInstance<IncomeExpenseFragment>().single()
    }

    private fun text(id: Int) = act.findViewById<TextView>(id).text.toString()

    /** Clicks [button] (Add, or a row's Edit) and returns the entry dialog's view. */
    private fun openDialog(frag: IncomeExpenseFragment, tag: String, button: View): View {
        button.performClick(); idle()
        // The dialog is looked up in the fragment's child manager by tag, and requireView throws
        // if it has not been created yet, which is why idle runs first.
        return (frag.childFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    private fun View.fill(id: Int, value: String) = findViewById<EditText>(id).setText(value)

    private fun save(dialog: View) { dialog.findViewById<View>(R.id.btnSave).performClick(); idle() }

    private fun row(listId: Int, pos: Int): View {
        val rv = act.findViewById<RecyclerView>(listId)
        // Without a measure and layout pass the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null. The height is left unspecified so
        // that every row gets laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        rv.layout(0, 0, 1000, rv.measuredHeight)
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    @Test
    fun addEditAndDeleteEntriesAndTheTabFollows() {
        val frag = openTab()
        // On an empty farm the total expense is zero, and the cost per viss shows a dash because
        // no viss has been sold yet.
        assertEquals("0 ကျပ်", text(R.id.tvTotalExpense))
        assertEquals("-", text(R.id.tvCostPerViss))

        // A new expense: feed (the preselected category), 10 x 5,000.
        var d = openDialog(frag, "expenseEntry", act.findViewById(R.id.btnAddExpense))
        d.fill(R.id.etQty, "10"); d.fill(R.id.etPrice, "5000")
        // The amount is computed live in the dialog as quantity times price: 10 × 5,000 = 50,000.
        assertEquals("50,000 ကျပ်", d.findViewById<TextView>(R.id.tvAmount).text.toString())
        save(d)
        assertEquals("ကုန်ကျစရိတ် စာရင်း သိမ်းဆည်းပြီးပါပြီ", ShadowToast.getTextOfLatestToast())
        // A successful save dismisses the dialog, so its tag no longer resolves.
        assertNull(frag.childFragmentManager.findFragmentByTag("expenseEntry"))
        assertEquals("အရှုံး", text(R.id.tvProfitBadge))
        assertEquals("-50,000 ကျပ်", text(R.id.tvProfitAmount))
        assertEquals("50,000 ကျပ်", text(R.id.tvFeedCost))
        // Feed is the only expense, so its share is 50,000 / 50,000 = 100.0% and its bar is full.
        assertEquals("(100.0%)", text(R.id.tvFeedCostPct))
        assertEquals(100, act.findViewById<ProgressBar>(R.id.barFeed).progress)
        // Cost per bird divides the total expense by the farm's start count: 50,000 / 100 = 500.
        assertEquals("500 ကျပ်", text(R.id.tvCostPerBird))

        // A sale: 90 birds, 150 viss at 2,000.
        d = openDialog(frag, "saleEntry", act.findViewById(R.id.btnAddSale))
        d.fill(R.id.etCount, "90"); d.fill(R.id.etQty, "150"); d.fill(R.id.etPrice, "2000")
        save(d)
        assertEquals("ကြက်ရောင်းရငွေ စာရင်း သိမ်းဆည်းပြီးပါပြီ", ShadowToast.getTextOfLatestToast())
        // 150 viss × 2,000 = 300,000. The bird count of 90 appears only in the sale summary, and
        // the price per viss is 300,000 / 150 = 2,000.
        assertEquals("300,000 ကျပ်", text(R.id.tvTotalRevenue))
        assertEquals("90 ကောင် (150.00 ပိဿာ)\n300,000 ကျပ်", text(R.id.tvSaleTotal))
        assertEquals("2,000 ကျပ်", text(R.id.tvPricePerViss))

        // Edit the expense: it opens filled; moved to chicks at 6,000 it stays one entry, same id.
        val expenseId = act.farm.expenses.single().id
        d = openDialog(frag, "expenseEntry", row(R.id.rvExpenseList, 0).findViewById(R.id.btnEdit))
        assertEquals("10", d.findViewById<EditText>(R.id.etQty).text.toString())
        // Position 1 is the category the new expense was saved with, so the edit dialog restores
        // the stored category rather than a default.
        assertEquals(1, d.findViewById<Spinner>(R.id.spinCategory).selectedItemPosition)
        d.findViewById<Spinner>(R.id.spinCategory).setSelection(0)
        d.fill(R.id.etPrice, "6000")
        save(d)
        assertEquals("60,000 ကျပ်", text(R.id.tvChickCost))
        assertEquals("0 ကျပ်", text(R.id.tvFeedCost))
        assertEquals("အမြတ်", text(R.id.tvProfitBadge))
        // After the edit the expense is 10 × 6,000 = 60,000, the profit is 300,000 − 60,000 =
        // +240,000 and the cost per viss is 60,000 / 150 = 400.
        assertEquals("+240,000 ကျပ်", text(R.id.tvProfitAmount))
        assertEquals("400 ကျပ်", text(R.id.tvCostPerViss))

        // Delete the sale, after the confirmation.
        row(R.id.rvSaleList, 0).findViewById<View>(R.id.btnDelete).performClick()
        idle()
        // Clicking Delete only opens a confirmation, so the sale is still present until the
        // positive button is pressed.
        assertEquals(1, act.farm.sales.size)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("ဖျက်ပြီးပါပြီ", ShadowToast.getTextOfLatestToast())
        assertEquals("0 ကျပ်", text(R.id.tvTotalRevenue))
        // With the sale gone the revenue is 0, and the profit falls back to minus the 60,000
        // expense.
        assertEquals("-60,000 ကျပ်", text(R.id.tvProfitAmount))

        // Reading the farm back from LocalFarmStore shows that the edit and the delete were
        // persisted, not just applied to act.farm.
        val stored = LocalFarmStore.getFarm(farmId)!!
        assertTrue(stored.sales.isEmpty())
        assertEquals(listOf(expenseId to 60000.0), stored.expenses.map { it.id to it.amount })
        assertEquals(EXPENSE_CATEGORIES[0], stored.expenses[0].category)
    }

    @Test
    fun entryDialogsRefuseMissingFieldsAndKeepACustomSaleItem() {
        val frag = openTab()
        var d = openDialog(frag, "expenseEntry", act.findViewById(R.id.btnAddExpense))
        // The date is cleared on purpose, because the dialog arrives with one already filled in.
        d.fill(R.id.etDate, ""); d.fill(R.id.etQty, "2"); d.fill(R.id.etPrice, "100")
        save(d)
        assertEquals("ရက်စွဲ ထည့်ပါ", ShadowToast.getTextOfLatestToast())
        d.fill(R.id.etDate, "2024-01-05"); d.fill(R.id.etPrice, "")
        save(d)
        // Date is checked before quantity and price, so each save reports only the first missing
        // field, and neither refused save stores an entry.
        assertEquals("အရေအတွက် နှင့် ဈေးနှုန်း ထည့်ပါ", ShadowToast.getTextOfLatestToast())
        assertTrue(act.farm.expenses.isEmpty())
        d.findViewById<View>(R.id.btnCancel).performClick(); idle()
        assertNull(frag.childFragmentManager.findFragmentByTag("expenseEntry"))

        d = openDialog(frag, "saleEntry", act.findViewById(R.id.btnAddSale))
        assertEquals(View.GONE, d.findViewById<View>(R.id.layoutCustomSaleItem).visibility)
        d.fill(R.id.etPrice, "100")
        save(d)
        // The sale dialog requires viss and price but not a bird count.
        assertEquals("ပိဿာ နှင့် ဈေးနှုန်း ထည့်ပါ", ShadowToast.getTextOfLatestToast())
        assertTrue(act.farm.sales.isEmpty())
        // "Other" shows the custom name field; the name is what is saved. The bird count may stay empty.
        d.findViewById<Spinner>(R.id.spSaleItem).setSelection(2); idle()
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.layoutCustomSaleItem).visibility)
        d.fill(R.id.etCustomSaleItem, "Eggs"); d.fill(R.id.etQty, "5")
        save(d)
        // The sale's amount is quantity × price: 5 × 100 = 500.
        assertEquals(listOf("Eggs" to 500.0), act.farm.sales.map { it.item to it.amount })

        d = openDialog(frag, "saleEntry", row(R.id.rvSaleList, 0).findViewById(R.id.btnEdit))
        // The extra idle lets the spinner's selection listener run, so that the custom name field
        // is shown when the dialog reopens.
        idle()
        assertEquals(2, d.findViewById<Spinner>(R.id.spSaleItem).selectedItemPosition)
        assertEquals("Eggs", d.findViewById<EditText>(R.id.etCustomSaleItem).text.toString())
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.layoutCustomSaleItem).visibility)
    }

    @Test
    fun computeResultMatchesTheFirstCategoryAndSignsTheProfit() {
        // Each of the first seven categories gets its own power of ten, so every bucket total can
        // be read digit by digit.
        val amounts = listOf(1.0, 10.0, 100.0, 1e3, 1e4, 1e5, 1e6)
        val farm = Farm(startCount = 100)
        EXPENSE_CATEGORIES.zip(amounts).forEach { (c, a) -> farm.expenses.add(ExpenseItem(category = c, amount = a)) }
        // Names with two keywords land in the earlier bucket; an unknown name is miscellaneous.
        listOf("ကြက်ပေါက် ဆေး" to 2.0, " ကြက်စာ ဆေး " to 20.0, "စပါးခွံ" to 2e5, "Other" to 2e6)
            .forEach { (c, a) -> farm.expenses.add(ExpenseItem(category = c, amount = a)) }
        var r = computeResult(farm)
        // The extra entries add 2.0 to the chick bucket, 20.0 to feed (padding does not stop the
        // match), 2e5 to heating and 2e6 to misc, giving 3, 30, 100, 1e3, 1e4, 3e5 and 3e6.
        assertEquals(listOf(3.0, 30.0, 100.0, 1e3, 1e4, 3e5, 3e6),
            listOf(r.chickCost, r.feedCost, r.medCost, r.rentCost, r.laborCost, r.heatingCost, r.miscCost))
        // 3 + 30 + 100 + 1,000 + 10,000 + 300,000 + 3,000,000 = 3,311,133. With no sales the
        // profit is the negative of that.
        assertEquals(3311133.0, r.totalExpense, 0.0)
        assertEquals(-3311133.0, r.profit, 0.0)
        farm.sales.add(SaleItem(amount = 4e6))
        r = computeResult(farm)
        assertEquals(4e6, r.revenue, 0.0)
        // 4,000,000 − 3,311,133 = 688,867.
        assertEquals(688867.0, r.profit, 0.0)
    }

    @Test
    fun entriesReadOlderKeyNames() {
        val e = ExpenseItem.fromMap(mapOf("id" to "e1", "expenseDate" to "2024-02-01", "category" to "ဆေး",
            "quantity" to 3, "unitPrice" to 1500L))
        // expenseDate, quantity and unitPrice fill date, qty and price, with Int and Long widened
        // to Double. The amount is not derived from them: it stays 0.0 rather than 3 × 1500, and
        // the missing fields default to empty.
        assertEquals(ExpenseItem("e1", "2024-02-01", "ဆေး", "", 3.0, 1500.0, 0.0), e)
        // The current key wins over the older one.
        val both = ExpenseItem.fromMap(mapOf("date" to "A", "expenseDate" to "B", "qty" to 1, "quantity" to 2))
        assertEquals("A" to 1.0, both.date to both.qty)

        val s = SaleItem.fromMap(mapOf("saleDate" to "2024-02-02", "name" to "ပါယ်ကြက် (ကာလီ)", "buyerName" to "U Ba",
            "birdCount" to 40, "quantity" to 60.5, "unitPrice" to 2000, "amount" to 121000))
        // saleDate, name, buyerName, birdCount, quantity and unitPrice map onto the current
        // fields, the numbers become Doubles, and a missing id reads as an empty string.
        assertEquals(SaleItem("", "2024-02-02", "ပါယ်ကြက် (ကာလီ)", "U Ba", 40.0, 60.5, 2000.0, 121000.0), s)
        val old = SaleItem.fromMap(mapOf("customer" to "Daw Mya"))
        // With only customer present, it becomes the buyer and the item falls back to its default
        // name.
        assertEquals("အသားတိုးကြက်" to "Daw Mya", old.item to old.buyer)
    }
}
