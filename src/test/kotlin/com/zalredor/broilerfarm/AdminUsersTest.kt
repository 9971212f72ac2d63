/*
 * Drives the admin users screen end to end under Robolectric. Tests sign users up, make one an
 * admin and sign it in, then open the screen. They type searches, click filter chips, row buttons
 * and dialog buttons, and check the list, the counts line, toasts and the stored user documents.
 * Every opened screen is kept in opened so closeScreens destroys it after the test. After each
 * action the tests call idle so queued main-thread work, listener callbacks included, lands before
 * the next assertion reads state.
 */
package com.zalredor.broilerfarm

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AdminUsersTest : AccountsTestBase() {
    /**
     * Controllers are kept instead of activities because only a controller can take its activity
     * through destroy.
     */
    private val opened = mutableListOf<ActivityController<AdminUsersActivity>>()

    /** Destroys the screens, so their live user listeners end with the test. */
    @After
    fun closeScreens() = opened.forEach { it.destroy() }

    private fun openAdmin(intent: android.content.Intent? = null): AdminUsersActivity {
        // setup takes the activity from creation to a resumed, visible state. Passing an intent
        // lets a test reuse the exact intent another screen started.
        val c = Robolectric.buildActivity(AdminUsersActivity::class.java, intent).setup()
        opened += c
        idle()
        return c.get()
    }

    /** Signs in a fresh user whose profile an earlier admin made admin; returns the email. */
    private fun signInAdmin(): String {
        val email = uniqueEmail("admin")
        FirebaseRepo.updateUserRole(signUpThenOut(email), "admin") {}
        // The sign-in callback is ignored, so a failed sign-in shows up only in later assertions.
        FirebaseRepo.signIn(email, "secret1") { _, _ -> }
        idle()
        return email
    }

    private fun AdminUsersActivity.search(q: String) {
        findViewById<EditText>(R.id.etSearchUser).setText(q)
        idle()
    }

    private fun AdminUsersActivity.rows(): List<View> {
        val rv = findViewById<RecyclerView>(R.id.recyclerUsers)
        // Measuring and laying the list out at an exact 4000 by 4000 size makes it create child
        // views for the current items before rows are read. Only items that fit become children,
        // which is why shown asks the adapter instead.
        val spec = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)
        rv.measure(spec, spec)
        rv.layout(0, 0, 4000, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /**
     * Counts adapter items, so the result does not depend on how many rows fit on screen.
     */
    private fun AdminUsersActivity.shown() = findViewById<RecyclerView>(R.id.recyclerUsers).adapter!!.itemCount

    /** total, pending, approved, blocked from the counts line. */
    private fun AdminUsersActivity.counts() =
        Regex("\\d+").findAll(findViewById<TextView>(R.id.tvStatsSummary).text).map { it.value.toInt() }.toList()

    @Test
    fun adminApprovesPendingUserWhoThenSignsInApproved() {
        val pending = uniqueEmail("wait")
        val pendingUid = signUpThenOut(pending)
        val admin = signInAdmin()
        FarmDetailActivity.lastSelectedTab = "performance"
        val farm = Robolectric.buildActivity(FarmDetailActivity::class.java).setup().get()
        farm.findViewById<View>(R.id.btnAdminPanel).performClick()
        // Clicking the admin button only records the start request under Robolectric, so the test
        // checks the target class and opens the screen with that same intent.
        val next = shadowOf(farm).nextStartedActivity
        assertEquals(AdminUsersActivity::class.java.name, next.component?.className)
        val screen = openAdmin(next)

        screen.search(pending)
        val row = screen.rows().single()
        assertEquals("⏳ စောင့်ဆိုင်းဆဲ", row.findViewById<TextView>(R.id.tvStatusBadge).text.toString())
        row.findViewById<View>(R.id.btnApproveUser).performClick()
        // Approval needs confirmation: the row's button opens an alert, and the status write
        // happens only after its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("$pending ကို အောင်မြင်စွာ ခွင့်ပြုလိုက်ပါပြီ", ShadowToast.getTextOfLatestToast())
        // approvedBy holds the email of the admin who was signed in when approving.
        assertEquals(admin, users().document(pendingUid).get().await().data!!["approvedBy"])
        val updated = screen.rows().single()
        assertEquals("✅ ခွင့်ပြုပြီး", updated.findViewById<TextView>(R.id.tvStatusBadge).text.toString())
        assertEquals(View.GONE, updated.findViewById<View>(R.id.btnApproveUser).visibility)

        // Signing out and back in through the login screen checks that the approved status reaches
        // the cached profile on a fresh sign-in.
        FirebaseRepo.signOut()
        openLogin().submit(pending, "secret1")
        assertEquals("Signed in successfully.", ShadowToast.getTextOfLatestToast())
        assertTrue(FirebaseRepo.cachedUserProfile!!.isApproved)
    }

    @Test
    fun onlyAdminsGetIn() {
        // The first attempt has no one signed in and the second a signed-in user without the admin
        // role; both finish the screen at once.
        assertTrue(openAdmin().isFinishing)
        assertEquals("Admin များသာ ဤစာမျက်နှာကို ဝင်ရောက်ခွင့် ရှိပါသည်", ShadowToast.getTextOfLatestToast())
        val email = uniqueEmail("plain")
        signUpThenOut(email)
        FirebaseRepo.signIn(email, "secret1") { _, _ -> }
        idle()
        assertTrue(openAdmin().isFinishing)
        FirebaseRepo.signOut()
        signInAdmin()
        val screen = openAdmin()
        assertFalse(screen.isFinishing)
        assertNotNull(screen.findViewById<ImageButton>(R.id.btnBack).drawable)
        screen.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun filterSearchAndCounts() {
        signInAdmin()
        val screen = openAdmin()
        val before = screen.counts()
        // The nanoTime suffix makes the uids, emails, name, phone and search term unique to this
        // run, so records left by other tests never match. Counts are compared as differences for
        // the same reason.
        val d = System.nanoTime().toString()
        listOf(
            AppUser(uid = "p$d", email = "pend$d@x.example", status = "pending"),
            AppUser(uid = "a$d", email = "appr$d@x.example", status = "approved"),
            AppUser(uid = "b$d", email = "blk.a@x.example", name = "Farmer $d", status = "blocked"),
            AppUser(uid = "r$d", email = "blk.b@x.example", name = "Rej", phone = "09$d", status = "rejected")
        ).forEach { FirebaseRepo.saveUserProfile(it) }
        idle()
        // The four saved users change total by 4, pending by 1 and approved by 1. The last count
        // rises by 2 because the blocked and the rejected user both land in it.
        assertEquals(listOf(4, 1, 1, 2), screen.counts().zip(before) { now, was -> now - was })

        // Searching for d finds the pending and approved users by email, the blocked one by its
        // "Farmer" name and the rejected one by its "09" phone. Search therefore covers email,
        // name and phone.
        screen.search(d)
        assertEquals(4, screen.shown())
        screen.findViewById<View>(R.id.chipBlocked).performClick()
        // The blocked chip shows the rejected user too; row emails are mapped back to uids only so
        // they can be compared with the saved set.
        assertEquals(setOf("b$d", "r$d"), screen.rows().map { it.findViewById<TextView>(R.id.tvUserEmail).text.toString() }
            .map { e -> "${if (e == "blk.a@x.example") "b" else "r"}$d" }.toSet())
        screen.findViewById<View>(R.id.chipPending).performClick()
        assertEquals(1, screen.shown())
        // Chip filters stay in force across searches, so the all chip is clicked first. The
        // upper-case "APPR" query still finding one user shows that search ignores case.
        screen.findViewById<View>(R.id.chipAll).performClick()
        screen.search("APPR$d")
        assertEquals(1, screen.shown())
        screen.search("none$d")
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tvEmptyUsers).visibility)
    }

    @Test
    fun addDialogRefusesEmptyEmailAndSavesChosenStatus() {
        signInAdmin()
        val screen = openAdmin()
        fun fillAndSave(email: String, pending: Boolean) {
            screen.findViewById<View>(R.id.btnAddUserDirect).performClick()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            val form = shadowOf(dialog).view
            form.findViewById<EditText>(R.id.etDialogEmail).setText(email)
            if (pending) form.findViewById<View>(R.id.radioDialogPending).performClick()
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
        val total = screen.counts()[0]
        // An email of only spaces is refused as empty, and the total stays unchanged.
        fillAndSave("  ", pending = false)
        assertEquals("အီးမေးလ် ထည့်သွင်းပါ", ShadowToast.getTextOfLatestToast())
        assertEquals(total, screen.counts()[0])

        val d = System.nanoTime()
        fillAndSave("new$d@x.example", pending = true)
        val saved = users().document("user_new${d}_x_example").get().await().data!!
        // A user added as pending is stored with an empty approvedBy.
        assertEquals(listOf("pending", ""), listOf(saved["status"], saved["approvedBy"]))
        assertEquals(total + 1, screen.counts()[0])
    }
}
