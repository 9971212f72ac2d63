/*
 * Exercises sign-up, sign-in, password reset and user-profile loading through LoginActivity and
 * FirebaseRepo under Robolectric. AccountsTestBase supplies the shared steps: submit fills the
 * login fields and taps the primary button, signUpThenOut creates an account and leaves the
 * session signed out, and await drains the main looper before reading a Task result, so Firestore
 * reads and writes can be checked in sequence. The tests rely on FirebaseRepo state such as the
 * current user and cachedUserProfile, and give emails and document ids a nanoTime suffix so that
 * records from other tests cannot collide. The last two tests call fetchUserProfile and AppUser
 * directly.
 */
package com.zalredor.broilerfarm

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Steps shared by LoginTest and AdminUsersTest. Singletons outlive a test: each test signs out after. */
abstract class AccountsTestBase {
    /**
     * Runs after every test in each subclass, so a session left by one test never leaks into the
     * next.
     */
    @After
    fun signOutAfter() = FirebaseRepo.signOut()

    /**
     * Runs everything posted to the main looper, including the completion listeners of Firebase
     * tasks.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Reads result only after idling. A task that has still not completed at that point makes the
     * read throw instead of waiting.
     */
    fun <T> Task<T>.await(): T { idle(); return result }

    /**
     * The Firestore collection that holds one document per user, keyed by uid, with a farms
     * subcollection beneath it.
     */
    fun users() = FirebaseFirestore.getInstance().collection("users")

    /** A fresh address for each call: the auth stand-in keeps accounts for the JVM's life. */
    fun uniqueEmail(tag: String) = "$tag${System.nanoTime()}@x.example"

    /**
     * A null intent starts the screen with no extras.
     */
    fun openLogin(intent: Intent? = null): LoginActivity =
        Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()

    /** Fills the login screen's fields and taps its primary button. */
    fun LoginActivity.submit(email: String, pw: String, confirm: String? = null) {
        findViewById<EditText>(R.id.etEmail).setText(email)
        findViewById<EditText>(R.id.etPassword).setText(pw)
        // The confirm field is filled only when a value is given, which matters only in sign-up
        // mode.
        if (confirm != null) findViewById<EditText>(R.id.etConfirmPassword).setText(confirm)
        findViewById<View>(R.id.btnPrimaryAction).performClick()
        idle()
    }

    /** Signs [email] up through the login screen, then signs out; returns the new uid. */
    fun signUpThenOut(email: String, pw: String = "secret1"): String {
        // The sign-up tab must be selected before submit, otherwise the primary button attempts a
        // sign-in.
        openLogin().apply { findViewById<View>(R.id.tabSignUp).performClick() }.submit(email, pw, pw)
        val uid = FirebaseRepo.getCurrentUser()!!.uid
        FirebaseRepo.signOut()
        return uid
    }
}

@RunWith(RobolectricTestRunner::class)
class LoginTest : AccountsTestBase() {
    @Test
    fun signUpSignOutSignInCopiesOfflineFarmsToCloud() {
        // The farm screen is started without a farmId here, so its static tab state is reset
        // first.
        FarmDetailActivity.lastSelectedTab = "performance"
        val email = uniqueEmail("job")
        val farmScreen = Robolectric.buildActivity(FarmDetailActivity::class.java).setup().get()
        farmScreen.findViewById<View>(R.id.btnDrawerLogin).performClick()
        // The drawer's login button starts LoginActivity, and that captured intent is what opens
        // the login screen.
        val toLogin = shadowOf(farmScreen).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, toLogin.component?.className)
        val login = openLogin(toLogin)

        login.findViewById<View>(R.id.tabSignUp).performClick()
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.layoutConfirmPassword).visibility)
        login.submit(email, "secret1", "secret1")
        assertEquals("Account created. Waiting for admin approval.", ShadowToast.getTextOfLatestToast())
        assertTrue(login.isFinishing)
        val uid = FirebaseRepo.getCurrentUser()!!.uid
        // A new account is stored with pending status until an admin approves it.
        assertEquals("pending", users().document(uid).get().await().data!!["status"])
        // After sign-up the login screen finishes and starts the farm screen, whose drawer then
        // shows the signed-in layout and email.
        val signedIn = Robolectric.buildActivity(FarmDetailActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        idle()
        assertEquals(email, signedIn.findViewById<TextView>(R.id.tvDrawerUserEmail).text.toString())
        assertEquals(View.VISIBLE, signedIn.findViewById<View>(R.id.layoutDrawerLoggedIn).visibility)

        FirebaseRepo.signOut()
        // The status is changed while signed out, with an empty callback, so the later sign-in
        // meets an approved account.
        FirebaseRepo.updateUserStatus(uid, "approved", "boss@x.example") {}
        // The farm is saved locally while no one is signed in, which makes it the offline farm
        // that sign-in is expected to copy.
        LocalFarmStore.saveFarm(Farm(farmName = "Offline Barn", startCount = 500, startDate = "2024-01-01"))

        val again = openLogin()
        again.submit(email, "secret1")
        assertEquals("Signed in successfully.", ShadowToast.getTextOfLatestToast())
        val cloud = users().document(uid).collection("farms").get().await().documents
        // Exactly one farm document exists under the user after sign-in, the one saved offline.
        assertEquals(listOf("Offline Barn"), cloud.map { it.data!!["farmName"] })
        val farmView = Robolectric.buildActivity(FarmDetailActivity::class.java, shadowOf(again).nextStartedActivity).setup().get()
        idle()
        assertTrue(farmView.findViewById<TextView>(R.id.tvSummary).text.startsWith("Offline Barn"))
    }

    @Test
    fun fieldChecksRefuseBeforeAnyRequest() {
        val a = openLogin()
        val email = a.findViewById<EditText>(R.id.etEmail)
        val pw = a.findViewById<EditText>(R.id.etPassword)
        val confirm = a.findViewById<EditText>(R.id.etConfirmPassword)
        // An email of spaces is treated as empty, so the email check fires first and the password
        // is never looked at.
        a.submit("  ", "x")
        assertEquals("Please enter your email", email.error)
        a.submit("a@x.example", "")
        assertEquals("Please enter your password", pw.error)

        // tvSwitchMode switches to sign-up mode, where the confirm field is checked and the
        // forgot-password link is hidden.
        a.findViewById<View>(R.id.tvSwitchMode).performClick()
        assertEquals(View.GONE, a.findViewById<View>(R.id.tvForgotPassword).visibility)
        a.submit("not-an-email", "secret1", "secret1")
        assertEquals("Invalid email format", email.error)
        // A 5-character password fails the 6-character minimum, even though it matches its
        // confirmation.
        a.submit("a@x.example", "12345", "12345")
        assertEquals("Password must be at least 6 characters", pw.error)
        a.submit("a@x.example", "secret1", "")
        assertEquals("Please confirm your password", confirm.error)
        a.submit("a@x.example", "secret1", "secret2")
        assertEquals("Passwords do not match", confirm.error)
        assertFalse(FirebaseRepo.isLoggedIn())
        // No validation failure signs anyone in or shows a toast: each is reported only as an
        // error on its field.
        assertNull(ShadowToast.getTextOfLatestToast())

        a.findViewById<View>(R.id.btnCancel).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun duplicateAccountOffersResetAndWrongPasswordIsRefused() {
        val email = uniqueEmail("dup")
        signUpThenOut(email)

        val a = openLogin()
        a.findViewById<View>(R.id.tabSignUp).performClick()
        a.submit(email, "other12", "other12")
        val dup = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Account Already Exists", shadowOf(dup).title)
        // The dialog's neutral button switches the screen to sign-in mode and opens the reset
        // dialog.
        dup.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tvForgotPassword).visibility)
        val reset = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Reset Password", shadowOf(reset).title)
        // The reset dialog's custom view wraps one EditText, which arrives filled with the email
        // that was just refused.
        val resetEmail = (shadowOf(reset).view as FrameLayout).getChildAt(0) as EditText
        assertEquals(email, resetEmail.text.toString())
        assertEquals(InputType.TYPE_CLASS_TEXT, resetEmail.inputType and InputType.TYPE_MASK_CLASS) // a text keyboard
        reset.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("Password reset link sent to $email. Please check your inbox.", ShadowToast.getTextOfLatestToast())

        a.findViewById<EditText>(R.id.etEmail).setText("nobody${System.nanoTime()}@x.example")
        a.findViewById<View>(R.id.tvForgotPassword).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // For an unknown address the reset request fails, and the toast prefixes the Firebase
        // error message with Error.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: There is no user record"))

        a.submit(email, "wrong-pw")
        assertEquals("Error: The password is invalid or the user does not have a password.", ShadowToast.getTextOfLatestToast())
        assertFalse(FirebaseRepo.isLoggedIn())
        assertFalse(a.isFinishing)
        // A wrong password keeps the screen open in sign-in mode.
        assertEquals("Sign In", a.findViewById<TextView>(R.id.btnPrimaryAction).text.toString())
    }

    private fun fetch(uid: String, email: String): AppUser {
        var got: AppUser? = null
        FirebaseRepo.fetchUserProfile(uid, email) { got = it }
        idle()
        // Checks that the callback value and FirebaseRepo's cached profile are the same profile.
        assertEquals(got, FirebaseRepo.cachedUserProfile)
        return got!!
    }

    @Test
    fun fetchUserProfilePaths() {
        val n = System.nanoTime()
        // Existing uid: a missing email is filled in; the built-in admin address is forced to approved admin.
        users().document("u$n").set(mapOf("email" to "", "status" to "approved")).await()
        assertEquals("a$n@x.example", fetch("u$n", "a$n@x.example").email)
        users().document("sa$n").set(mapOf("email" to FirebaseRepo.ADMIN_EMAIL, "role" to "user", "status" to "pending")).await()
        val forced = fetch("sa$n", FirebaseRepo.ADMIN_EMAIL)
        assertTrue(forced.isAdmin && forced.status == "approved")
        // The forced admin status is written back to Firestore, not only returned.
        assertEquals("approved", users().document("sa$n").get().await().data!!["status"])

        // Found by email under another id: moved to the uid, the old record deleted.
        users().document("pre$n").set(mapOf("email" to "m$n@x.example", "name" to "Mya", "status" to "approved")).await()
        val moved = fetch("real$n", "m$n@x.example")
        assertEquals("real$n" to "Mya", moved.uid to moved.name)
        // The record found by email is copied to the real uid and the old document no longer
        // exists.
        assertFalse(users().document("pre$n").get().await().exists())
        assertEquals("approved", users().document("real$n").get().await().data!!["status"])

        // Brand-new user: saved as a pending user named after the email.
        val fresh = fetch("new$n", "n$n@x.example")
        // The new user's name is the part of the email before the @.
        assertEquals(listOf("user", "pending", "n$n"), listOf(fresh.role, fresh.status, fresh.name))
        assertTrue(users().document("new$n").get().await().exists())
    }

    @Test
    fun appUserFallbacksAndFlags() {
        val bare = AppUser.fromMap("abcdefghij", emptyMap())
        // With no stored name and no email, the name falls back to a fixed label plus the first
        // six characters of the uid.
        assertEquals(listOf("abcdefghij", "ခြံမှတ်တမ်း အသုံးပြုသူ (abcdef)", "user", "pending"),
            listOf(bare.uid, bare.name, bare.role, bare.status))
        val stored = AppUser.fromMap("", mapOf("uid" to "u1", "email" to "bob@x.example", "createdAt" to 5, "approvedAt" to 7.0))
        // A stored uid wins over an empty argument, the name comes from the email's local part,
        // and createdAt and approvedAt are converted to Long from an Int and a Double.
        assertEquals(listOf<Any>("u1", "bob", 5L, 7L), listOf(stored.uid, stored.name, stored.createdAt, stored.approvedAt))

        assertFalse(bare.isApproved || bare.isAdmin || bare.isBlocked())
        // Status checks ignore case, as APPROVED and Blocked show.
        assertTrue(AppUser(status = "APPROVED").isApproved)
        // An admin role alone counts as approved. The mixed-case email in the next check is
        // likewise treated as both admin and approved.
        assertTrue(AppUser(role = "admin").let { it.isApproved && it.isAdmin })
        assertTrue(AppUser(email = "Admin@Farm.Example").let { it.isApproved && it.isAdmin })
        assertTrue(AppUser(status = "rejected").isBlocked() && AppUser(status = "Blocked").isBlocked())
    }
}
