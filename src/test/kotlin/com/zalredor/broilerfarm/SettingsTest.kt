/*
 * Drives FarmDetailActivity's Settings screen through real clicks under Robolectric. The tests
 * cover the language panel relabelling the screen in place, the theme toggle recreating the
 * activity in night mode, password changes and logout from the account panel, and logout from the
 * drawer emptying the device store. Most helpers click and then drain the main looper, so work
 * posted by the click, such as auth results, has run before the next assertion. FirebaseRepo's
 * signed-in user, LocalFarmStore, the static last tab and the default night mode all outlive a
 * test. setUp and tearDown therefore reset them, and tests that need an account sign up before
 * opening the screen.
 */
package com.zalredor.broilerfarm

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import org.robolectric.RuntimeEnvironment
import com.google.android.material.textfield.TextInputEditText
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Robolectric's main looper is paused by default, so posted callbacks run only when this
     * drains the queue.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Idling right after the click makes sure any fragment switch or callback it posted has
     * finished before the caller asserts.
     */
    private fun FarmDetailActivity.click(id: Int) { findViewById<View>(id).performClick(); idle() }
    private fun FarmDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun FarmDetailActivity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Takes the most recently shown dialog and presses its positive button; the cast fails if that
     * dialog is not an AlertDialog.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Starts the farm screen and opens the Settings tab from the drawer. */
    private fun openSettings(): FarmDetailActivity {
        // setup() carries the activity through create, start and resume, so its views and first
        // fragment exist before the Settings item is clicked.
        val act = Robolectric.buildActivity(FarmDetailActivity::class.java).setup().get()
        idle()
        // The drawer item is clicked directly, without opening the drawer first.
        act.click(R.id.drawerItemSettings)
        return act
    }

    private fun signUp(email: String, pw: String) {
        // The callback asserts success whenever the result is delivered; idle() below lets a
        // result posted to the main looper arrive before the screen opens.
        FirebaseRepo.signUp(email, pw) { ok, _ -> assertTrue(ok) }
        idle()
    }

    @Before fun setUp() {
        // lastSelectedTab is kept on the activity class, so a tab chosen in an earlier test would
        // otherwise decide where this test's screen starts.
        FarmDetailActivity.lastSelectedTab = "performance"
        LocalFarmStore.clear() // the store object outlives a test, and with it its preferences
    }
    @After fun tearDown() {
        // Clears the process-wide signed-in user, so the next test starts offline unless it signs
        // up.
        FirebaseRepo.signOut()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO) // as the next test's app starts
    }

    @Test
    fun languageRelabelsSettingsDrawerAndTitle() {
        val act = openSettings()
        assertEquals("ဆက်တင်များ", act.text(R.id.tvSettingsHeaderTitle))
        // Opening the language card swaps the main menu for the language panel on the same screen.
        act.click(R.id.cardMenuLanguage)
        assertTrue(act.visible(R.id.panelLanguage))
        assertFalse(act.visible(R.id.layoutSettingsMainMenu))

        // Choosing English relabels the views already on screen: the header, toolbar title, drawer
        // items and header button all change on the same act instance, with no new activity.
        act.click(R.id.rowLangEn)
        assertTrue(LanguageHelper.isEnglish(act))
        assertEquals("Settings", act.text(R.id.tvSettingsHeaderTitle))
        assertEquals("Settings", act.text(R.id.tvFarmTitle))
        assertEquals("Settings", act.text(R.id.drawerItemSettingsText))
        assertEquals("Farm List", act.text(R.id.drawerItemPerformanceText))
        assertEquals("➕ Add Entry", act.text(R.id.btnHeaderEntry))
        assertEquals("← Back to Settings", act.text(R.id.btnBackFromLanguage))
        // Only the chosen language's row shows its check mark.
        assertTrue(act.visible(R.id.tvCheckEn))
        assertFalse(act.visible(R.id.tvCheckMy))

        act.click(R.id.rowLangMy)
        assertEquals("ဆက်တင်များ", act.text(R.id.tvFarmTitle))
        assertEquals("ဆက်တင်", act.text(R.id.drawerItemSettingsText))
        assertTrue(act.visible(R.id.tvCheckMy))

        act.click(R.id.btnBackFromLanguage)
        assertTrue(act.visible(R.id.layoutSettingsMainMenu))
        assertFalse(act.visible(R.id.panelLanguage))
    }

    @Test
    fun themeSwitchRecreatesScreenInDarkModeWithReadableText() {
        // The switch recreates every AppCompat activity alive in this sandbox; those that earlier
        // tests left behind are dropped from that list, so only this test's screen is recreated.
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .get(null) as MutableCollection<*>).clear()
        // The controller is kept, not one activity, because the theme switch recreates the screen;
        // each check after a switch goes through controller.get().
        val controller = Robolectric.buildActivity(FarmDetailActivity::class.java).setup()
        idle()
        controller.get().click(R.id.drawerItemSettings)
        // The first click on the theme button turns dark mode on.
        controller.get().click(R.id.btnSettingsTheme)
        assertTrue(ThemeHelper.isDark(controller.get()))

        val dark = controller.get()
        // Only the night bits of uiMode are compared; the recreated activity's resources must
        // carry the night configuration.
        val night = dark.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        assertEquals(Configuration.UI_MODE_NIGHT_YES, night)
        // The recreated screen is back on Settings, with light text on dark cards.
        assertTrue(dark.supportFragmentManager.fragments.any { it is SettingsFragment })
        assertEquals(0xFFF3F4F6.toInt(), dark.findViewById<TextView>(R.id.tvMenuThemeTitle).currentTextColor)
        assertEquals(0xFFB0B7C3.toInt(), dark.findViewById<TextView>(R.id.tvMenuThemeSub).currentTextColor)

        // The click goes to the dark instance read earlier; because the toggle recreates the
        // screen again, the checks after it go back through controller.get().
        dark.click(R.id.btnSettingsTheme)
        assertFalse(ThemeHelper.isDark(controller.get()))
        assertEquals(0xFF1F2937.toInt(), controller.get().findViewById<TextView>(R.id.tvMenuThemeTitle).currentTextColor)
    }

    @Test
    fun accountChangesPasswordThenLogsOut() {
        // English is set first so the toast texts and labels below can be compared with English
        // strings.
        LanguageHelper.setLanguage(RuntimeEnvironment.getApplication(), "en")
        // Signing up also leaves the new account signed in, which the account panel then shows.
        signUp("pw-change@farm.test", "secret1")
        val act = openSettings()
        act.click(R.id.cardMenuAccount)
        assertEquals("pw-change@farm.test", act.text(R.id.tvSettingsAccount))
        assertEquals("Connected Account", act.text(R.id.tvSettingsAccountStatus))

        // Returns the latest toast, not a toast made by this click: a click that showed no toast
        // would return the previous text.
        fun tryChange(current: String, new: String, confirm: String): String? {
            act.findViewById<TextInputEditText>(R.id.etCurrentPassword).setText(current)
            act.findViewById<TextInputEditText>(R.id.etNewPassword).setText(new)
            act.findViewById<TextInputEditText>(R.id.etConfirmPassword).setText(confirm)
            act.click(R.id.btnChangePassword)
            return ShadowToast.getTextOfLatestToast()
        }
        // The traced cases give the form's check order: an empty field, then mismatched new
        // passwords, then fewer than 6 characters. Only after these is the current password
        // checked against the account.
        assertEquals("Please fill in all password fields", tryChange("secret1", "", "newpass1"))
        assertEquals("New passwords do not match", tryChange("secret1", "newpass1", "newpass2"))
        assertEquals("Password must be at least 6 characters", tryChange("secret1", "abc", "abc"))
        // A wrong current password is caught only by re-authenticating, so the toast carries the
        // auth error text rather than a message of the form's own.
        assertTrue(tryChange("wrong99", "newpass1", "newpass1")!!.contains("password is invalid"))
        assertEquals("Password updated successfully", tryChange("secret1", "newpass1", "newpass1"))
        // A successful change empties the new-password field.
        assertEquals("", act.text(R.id.etNewPassword))
        // Leaving Settings while the change is still on its way: it lands without the screen.
        act.findViewById<TextInputEditText>(R.id.etCurrentPassword).setText("newpass1")
        act.findViewById<TextInputEditText>(R.id.etNewPassword).setText("newpass2")
        act.findViewById<TextInputEditText>(R.id.etConfirmPassword).setText("newpass2")
        // Clicking without idling leaves the change's result queued. The drawer click below drains
        // it after Settings has been left, and the success toast must still appear without the
        // panel.
        act.findViewById<View>(R.id.btnChangePassword).performClick()
        act.click(R.id.drawerItemPerformance)
        assertEquals("Password updated successfully", ShadowToast.getTextOfLatestToast())
        act.click(R.id.drawerItemSettings)
        act.click(R.id.cardMenuAccount)

        // Logout from the account panel, after the confirmation.
        act.click(R.id.btnSettingsAccount)
        confirm()
        assertNull(FirebaseRepo.getCurrentUser())
        // After logout the screen falls back to the farm list tab with no farm selected.
        assertEquals("Farm List", act.text(R.id.tvFarmTitle))
        assertEquals("No farm selected", act.text(R.id.tvSummary))
        act.click(R.id.drawerItemSettings)
        act.click(R.id.cardMenuAccount)
        assertEquals("Offline", act.text(R.id.tvSettingsAccount))
        // Signed out, the same button reads Login, and pressing it starts LoginActivity.
        assertEquals("Login", act.text(R.id.btnSettingsAccount))
        act.click(R.id.btnSettingsAccount)
        assertEquals(LoginActivity::class.java.name, shadowOf(act).nextStartedActivity.component?.className)

        // The next sign-in needs the new password.
        val results = mutableListOf<Boolean>()
        // The original password now fails and the last one set succeeds, so results holds false
        // then true in call order.
        FirebaseRepo.signIn("pw-change@farm.test", "secret1") { ok, _ -> results.add(ok) }
        idle()
        FirebaseRepo.signIn("pw-change@farm.test", "newpass2") { ok, _ -> results.add(ok) }
        idle()
        assertEquals(listOf(false, true), results)
    }

    @Test
    fun drawerLogoutAfterConfirmationGoesOfflineAndClearsDeviceStore() {
        signUp("drawer-out@farm.test", "secret1")
        // The farm is saved while signed in so that logout has device data to clear; the callback
        // is ignored.
        FirebaseRepo.saveFarm(Farm(farmName = "Kept", startCount = 100)) {}
        val act = Robolectric.buildActivity(FarmDetailActivity::class.java).setup().get()
        idle()
        act.click(R.id.drawerItemRecordList)
        assertEquals("နေ့စဉ်မှတ်တမ်း", act.text(R.id.tvFarmTitle))
        // btnMenu opens the drawer, which shows the signed-in layout.
        act.click(R.id.btnMenu)
        assertTrue(act.visible(R.id.layoutDrawerLoggedIn))

        act.click(R.id.btnDrawerLogout)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(FirebaseRepo.isLoggedIn())

        act.click(R.id.btnDrawerLogout)
        confirm()
        assertNull(FirebaseRepo.getCurrentUser())
        // Confirmed logout empties LocalFarmStore and resets the shown farm to one with an empty
        // id.
        assertTrue(LocalFarmStore.loadFarms().isEmpty())
        assertEquals("", act.farm.id)
        assertEquals("ကြက်ခြံစာရင်း", act.text(R.id.tvFarmTitle))
        assertEquals("ခြံ မရွေးရသေးပါ", act.text(R.id.tvSummary))
        assertTrue(act.visible(R.id.layoutDrawerLoggedOut))
        assertFalse(act.visible(R.id.layoutDrawerLoggedIn))
        assertEquals("အကောင့်မှ ထွက်ပြီးပါပြီ", ShadowToast.getTextOfLatestToast())
        // The screen ends on the performance tab, the same one it falls back to after logout from
        // Settings.
        assertTrue(act.supportFragmentManager.fragments.any { it is PerformanceFragment })
    }
}
