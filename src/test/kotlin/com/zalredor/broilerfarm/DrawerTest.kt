/*
 * Exercises the navigation drawer of FarmDetailActivity under Robolectric. The tests open it from
 * the menu button, switch to each tab, check the highlight on the chosen label, handle Back and
 * show the signed-in account. setUp forces the static lastSelectedTab to the Farm List tab, so
 * each test starts there whatever the previous test left. tearDown signs out so that account state
 * does not carry over. Drawer movement is advanced by hand through idle(), which needs act
 * assigned first.
 */
package com.zalredor.broilerfarm

import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    /**
     * Each test assigns this before calling idle(), because idle() reads the drawer from it.
     */
    private lateinit var act: FarmDetailActivity

    // The drawer slides on in computeScroll, which only drawing calls; Robolectric draws nothing.
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        act.findViewById<DrawerLayout>(R.id.drawerLayout).computeScroll()
    }

    @Before fun setUp() { FarmDetailActivity.lastSelectedTab = "performance" }
    @After fun tearDown() { FirebaseRepo.signOut() }

    @Test
    fun drawerOpensEveryTab() {
        // English labels let the assertions compare plain text.
        LanguageHelper.setLanguage(RuntimeEnvironment.getApplication(), "en")
        // Stored on the device, since no one is signed in.
        LocalFarmStore.saveFarm(Farm(farmName = "Main", startCount = 100, startDate = todayStr()))
        val ctrl = Robolectric.buildActivity(FarmDetailActivity::class.java).setup()
        act = ctrl.get()
        idle()
        val drawer = act.findViewById<DrawerLayout>(R.id.drawerLayout)
        fun text(id: Int) = act.findViewById<TextView>(id).text.toString()
        fun shown(id: Int) = act.findViewById<View>(id).visibility == View.VISIBLE
        fun current(): Fragment = act.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!
        assertFalse(drawer.isDrawerOpen(Gravity.START)) // a farm exists, so the drawer stays shut
        // The Farm List label belongs to the performance drawer item.
        assertEquals("Farm List", text(R.id.drawerItemPerformanceText))

        // item, its label, fragment, title, FAB shown
        val tabs = listOf(
            Triple(R.id.drawerItemRecordList, R.id.drawerItemRecordListText, RecordListFragment::class.java) to ("Daily Records" to true),
            Triple(R.id.drawerItemSummary, R.id.drawerItemSummaryText, BatchSummaryFragment::class.java) to ("Weekly Summary" to false),
            Triple(R.id.drawerItemIncomeExpense, R.id.drawerItemIncomeExpenseText, IncomeExpenseFragment::class.java) to ("Income / Expense" to true),
            Triple(R.id.drawerItemSettings, R.id.drawerItemSettingsText, SettingsFragment::class.java) to ("Settings" to false),
            Triple(R.id.drawerItemPerformance, R.id.drawerItemPerformanceText, PerformanceFragment::class.java) to ("Farm List" to false))
        // Each pass opens the drawer, picks a tab and checks the fragment, title, FAB, summary
        // card and highlight. The list ends on Farm List, so the final state matches the start.
        for ((views, expect) in tabs) {
            val (item, label, cls) = views
            act.findViewById<View>(R.id.btnMenu).performClick(); idle()
            assertTrue(drawer.isDrawerOpen(Gravity.START))
            act.findViewById<View>(item).performClick(); idle()
            assertFalse(drawer.isDrawerOpen(Gravity.START))
            assertEquals(cls, current().javaClass)
            assertEquals(expect.first, text(R.id.tvFarmTitle))
            assertEquals(expect.second, shown(R.id.fabAdd))
            // The summary card is hidden only on Settings.
            assertEquals(cls != SettingsFragment::class.java, shown(R.id.cardSummary))
            assertEquals(act.getColor(R.color.white), act.findViewById<TextView>(label).currentTextColor)
            // The summary is rebuilt from the farm on every tab. It shows Broiler even though the
            // farm was built without a breed argument.
            assertTrue(text(R.id.tvSummary).startsWith("Main - Broiler=100"))
        }
        // The old highlight is undone.
        assertEquals(act.getColor(R.color.text_primary), act.findViewById<TextView>(R.id.drawerItemSettingsText).currentTextColor)

        // Choosing the open tab again only closes the drawer.
        val frag = current()
        act.findViewById<View>(R.id.btnMenu).performClick(); idle()
        act.findViewById<View>(R.id.drawerItemPerformance).performClick(); idle()
        assertFalse(drawer.isDrawerOpen(Gravity.START))
        // assertSame shows the fragment instance was kept rather than replaced.
        assertSame(frag, current())

        // The FAB on Income/Expense opens the popup on its expense tab; the tab survives recreation.
        act.drawerGo("income_expense"); idle()
        act.findViewById<View>(R.id.fabAdd).performClick(); idle()
        val popup = act.supportFragmentManager.findFragmentByTag("record_popup") as RecordPopupDialog
        assertTrue(popup.requireView().findViewById<View>(R.id.paneExpense).visibility == View.VISIBLE)
        // dismissNow removes the popup synchronously, before the activity is recreated.
        popup.dismissNow()
        // recreate destroys and rebuilds the activity, and the Income/Expense tab must come back
        // afterwards.
        act = ctrl.recreate().get()
        idle()
        assertEquals(IncomeExpenseFragment::class.java, act.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.javaClass)
    }

    @Test
    fun backClosesTheDrawerFirstAndTheDrawerShowsTheAccount() {
        act = Robolectric.buildActivity(FarmDetailActivity::class.java).setup().get()
        idle()
        val drawer = act.findViewById<DrawerLayout>(R.id.drawerLayout)
        // With no farm saved, the activity opens the drawer by itself.
        assertTrue(drawer.isDrawerOpen(Gravity.START)) // no farm yet
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.layoutDrawerLoggedOut).visibility)
        assertEquals(View.GONE, act.findViewById<View>(R.id.layoutDrawerLoggedIn).visibility)
        // onBackPressed is deprecated but still drives the activity's back handling here.
        @Suppress("DEPRECATION") act.onBackPressed(); idle()
        assertFalse(drawer.isDrawerOpen(Gravity.START))
        // Back only closed the drawer, and the activity stays open.
        assertFalse(act.isFinishing)

        // A fresh address on each run makes signUp create a new account.
        val email = "drawer_${UUID.randomUUID()}@t.example"
        // The callback is ignored; idle lets the sign-up finish before the drawer is reopened.
        FirebaseRepo.signUp(email, "secret1") { _, _ -> }; idle()
        act.findViewById<View>(R.id.btnMenu).performClick(); idle()
        assertTrue(drawer.isDrawerOpen(Gravity.START))
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.layoutDrawerLoggedIn).visibility)
        assertEquals(email, act.findViewById<TextView>(R.id.tvDrawerUserEmail).text.toString())
        act.findViewById<View>(R.id.btnDrawerClose).performClick(); idle()
        assertFalse(drawer.isDrawerOpen(Gravity.START))
        @Suppress("DEPRECATION") act.onBackPressed(); idle()
        assertTrue(act.isFinishing) // a closed drawer lets Back leave
    }
}
