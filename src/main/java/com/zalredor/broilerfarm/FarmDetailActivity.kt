/*
 * Runs one farm's screen: a side drawer picks one of five named tabs, each shown as a fragment
 * swapped into one container under a summary card about the current farm. The farm id comes from
 * the "farmId" intent extra and the data from FirebaseRepo. When that id is empty, the first
 * loaded farm is used, or the drawer opens if there are no farms. While the screen is resumed, a
 * FirebaseRepo farm listener replaces farm on each update. Each farm change goes through
 * renderSummary and then notifyActiveFragments, so the header and resumed fragments read the new
 * data.
 */
package com.zalredor.broilerfarm

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.firestore.ListenerRegistration
import com.zalredor.broilerfarm.databinding.ActivityFarmDetailBinding

class FarmDetailActivity : AppCompatActivity() {

    // Tab state memory: remembers last visited tab across Activity recreations
    companion object {
        /**
         * Kept in the companion, so it outlives this Activity within the process and picks the tab
         * when no saved state holds one.
         */
        var lastSelectedTab: String = "performance"
    }

    private lateinit var binding: ActivityFarmDetailBinding
    /**
     * Starts as an empty Farm with only its id filled from the intent; loads, the listener,
     * selectFarm and sign-out each replace the whole object.
     */
    var farm = Farm()
    /**
     * The drawer row and label now highlighted, kept so the next selection can reset exactly these
     * views.
     */
    private var activeDrawerBg: View? = null
    private var activeDrawerText: TextView? = null
    private var listenerRegistration: ListenerRegistration? = null
    /**
     * Empty means no tab is shown yet; setupTabs and handleSignOut clear it so switchTab does not
     * skip a tab that matches a stale value.
     */
    private var currentTab = ""
    /**
     * Holds the dayNumber from the latest openRecordEntry call, null when the popup was opened for
     * a new entry.
     */
    var pendingEditDayNumber: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFarmDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Apply system insets to status bar padding - prevents status bar overlap
        ViewCompat.setOnApplyWindowInsetsListener(binding.layoutTopAppBar) { v, insets ->
            val statusBarInset = insets.getInsets(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout())
            // Falls back to 24dp when no inset is reported, for example 48px at density 2.0.
            val topPadding = if (statusBarInset.top > 0) statusBarInset.top else (24 * resources.displayMetrics.density).toInt()
            v.setPadding(v.paddingLeft, topPadding, v.paddingRight, v.paddingBottom)
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }

        LanguageHelper.applyLocale(this)
        val farmId = intent.getStringExtra("farmId").orEmpty()
        farm.id = farmId

        // Hamburger menu button
        binding.btnMenu.setOnClickListener { openDrawer() }

        // Drawer menu items
        binding.btnDrawerClose.setOnClickListener { closeDrawer() }
        binding.drawerItemRecordList.setOnClickListener { drawerGo("recordList") }
        binding.drawerItemSummary.setOnClickListener { drawerGo("summary") }
        binding.drawerItemPerformance.setOnClickListener { drawerGo("performance") }
        binding.drawerItemIncomeExpense.setOnClickListener { drawerGo("income_expense") }
        binding.drawerItemSettings.setOnClickListener { drawerGo("settings") }

        // Drawer Authentication Actions
        binding.btnDrawerLogin.setOnClickListener {
            closeDrawer()
            startActivity(Intent(this, LoginActivity::class.java))
        }
        binding.btnDrawerLogout.setOnClickListener {
            closeDrawer()
            MaterialAlertDialogBuilder(this)
                .setTitle(LanguageHelper.t(this, "confirm_logout_title"))
                .setMessage(LanguageHelper.t(this, "confirm_logout_msg"))
                .setPositiveButton(LanguageHelper.t(this, "btn_logout")) { _, _ ->
                    handleSignOut()
                }
                .setNegativeButton(LanguageHelper.t(this, "btn_cancel"), null)
                .show()
        }

        findViewById<View>(R.id.btnAdminPanel).setOnClickListener { startActivity(Intent(this, AdminUsersActivity::class.java)) }

        // Header entry button - opens RecordPopupDialog
        binding.btnHeaderEntry.setOnClickListener { openRecordEntry() }

        // FAB - opens RecordPopupDialog
        binding.fabAdd.setOnClickListener { onFabClicked() }

        applyLanguage()
        updateDrawerAccountUi()
        // A tab saved before recreation takes priority over the process-wide lastSelectedTab.
        val initialTab = savedInstanceState?.getString("active_tab") ?: lastSelectedTab

        // Both branches open the tab at once; they differ only in where the farm data comes from.
        if (farm.id.isNotEmpty()) {
            setupTabs(initialTab)
            loadData(farm.id)
        } else {
            setupTabs(initialTab)
            loadFirstFarmOrShowDrawer()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("active_tab", currentTab)
    }

    private fun openDrawer() {
        updateDrawerAccountUi()
        binding.drawerLayout.openDrawer(Gravity.START)
    }

    private fun closeDrawer() = binding.drawerLayout.closeDrawer(Gravity.START)

    fun drawerGo(tab: String) {
        closeDrawer()
        switchTab(tab)
    }

    override fun onBackPressed() {
        // An open drawer takes the back press, so back closes it instead of leaving the screen.
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            closeDrawer()
            return
        }
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    /** Setup all fragment tabs — defaults to performance (farm list) */
    private fun setupTabs(initialTab: String = "performance") {
        // Clearing first forces switchTab to build a fragment even if initialTab equals the
        // previous value.
        currentTab = ""
        switchTab(initialTab)
    }

    /** Switch to a named tab and replace fragment — updates highlight everywhere */
    fun switchTab(tab: String) {
        // Reselecting the current tab only closes the drawer, so no new fragment is created.
        if (tab == currentTab) { closeDrawer(); return }
        currentTab = tab
        lastSelectedTab = tab
        // Any unknown name falls through to RecordListFragment, so "recordList" and other strings
        // both show daily records.
        val frag: Fragment = when (tab) {
            "summary" -> BatchSummaryFragment()
            "performance" -> PerformanceFragment()
            "settings" -> SettingsFragment()
            "income_expense" -> IncomeExpenseFragment()
            else -> RecordListFragment() // default daily records
        }
        // replace removes whichever tab fragment was in the container, so only one tab fragment is
        // attached at a time.
        supportFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, frag)
            .commit()
        // Update highlight in the drawer
        updateDrawerSelection(tab)
        updateFabVisibility(tab)
        // Hide summary card on Settings page
        binding.cardSummary.visibility = if (tab == "settings") View.GONE else View.VISIBLE
        // currentTab is already updated here, so renderSummary sets the title for the new tab.
        if (farm.id.isNotEmpty()) renderSummary()
    }

    // Smart FAB visibility - show on data entry tabs (daily/income_expense)
    private fun updateFabVisibility(tab: String) {
        // The FAB appears only on the two data-entry tabs, and onFabClicked picks the popup tab
        // from currentTab.
        val isDataEntry = tab == "recordList" || tab == "income_expense"
        binding.fabAdd.visibility = if (isDataEntry) View.VISIBLE else View.GONE
    }

    /** Highlight the active tab in the drawer menu only */
    private fun updateDrawerSelection(tab: String) {
        // Reset previous drawer highlight
        activeDrawerBg?.setBackgroundResource(android.R.color.transparent)
        // Resets the row that was highlighted before, so only one drawer item looks selected.
        activeDrawerText?.setTextColor(ContextCompat.getColor(this, R.color.text_primary))

        // Determine the target views for current tab
        val (item, text) = when (tab) {
            "summary" -> binding.drawerItemSummary to binding.drawerItemSummaryText
            "performance" -> binding.drawerItemPerformance to binding.drawerItemPerformanceText
            "settings" -> binding.drawerItemSettings to binding.drawerItemSettingsText
            "income_expense" -> binding.drawerItemIncomeExpense to binding.drawerItemIncomeExpenseText
            else -> binding.drawerItemRecordList to binding.drawerItemRecordListText // "recordList" or default
        }

        // Apply highlight to active items
        item.setBackgroundResource(R.drawable.bg_tab_selected)
        text.setTextColor(ContextCompat.getColor(this, R.color.white))
        activeDrawerBg = item
        activeDrawerText = text
    }

    private fun onFabClicked() {
        if (currentTab == "income_expense") {
            // On the income/expense tab the popup opens on its expense tab with no day; every
            // other tab opens a new daily record.
            openRecordEntry(tab = "expense")
        } else {
            openRecordEntry(null, "daily")
        }
    }

    /** Opens the Record Entry popup dialog */
    fun openRecordEntry(dayNumber: Int? = null, tab: String = "daily") {
        // With no farm chosen, a fixed message is shown and no popup opens.
        if (farm.id.isEmpty()) {
            toast("အရင်ဆုံး ခြံတစ်ခြံ ရွေးချယ်ပါ သို့မဟုတ် ဖွင့်ပါ")
            return
        }
        pendingEditDayNumber = dayNumber
        val dialog = RecordPopupDialog.newInstance(tab = tab, dayNumber = dayNumber)
        dialog.show(supportFragmentManager, "record_popup")
    }

    override fun onResume() {
        super.onResume()
        updateDrawerAccountUi()
        if (farm.id.isNotEmpty()) {
            // Removes any earlier registration first, so repeated resumes never leave two
            // listeners updating the same screen.
            listenerRegistration?.remove()
            // Live snapshot listener keeps the summary up to date
            listenerRegistration = FirebaseRepo.listenFarms { farms ->
                val updated = farms.find { it.id == farm.id }
                // If the farm is not in the snapshot, nothing changes here, whereas loadData
                // finishes the Activity in that case.
                if (updated != null) {
                    farm = updated
                    renderSummary()
                    notifyActiveFragments()
                }
            }
            // Fallback if listener couldn't be registered
            if (listenerRegistration == null) {
                loadData(farm.id)
            }
        } else {
            loadFirstFarmOrShowDrawer()
        }
    }

    fun updateDrawerAccountUi() {
        val user = FirebaseRepo.getCurrentUser()
        if (user != null) {
            binding.layoutDrawerLoggedOut.visibility = View.GONE
            binding.layoutDrawerLoggedIn.visibility = View.VISIBLE
            binding.tvDrawerUserEmail.text = user.email ?: "Account"
        } else {
            binding.layoutDrawerLoggedOut.visibility = View.VISIBLE
            binding.layoutDrawerLoggedIn.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        // Setting this to null after remove means updates arrive only between onResume and
        // onPause.
        listenerRegistration?.remove()
        listenerRegistration = null
    }

    private fun loadFirstFarmOrShowDrawer() {
        FirebaseRepo.loadFarms { farms ->
            if (farms.isNotEmpty()) {
                // Takes the first farm in the order FirebaseRepo returns.
                farm = farms[0]
                renderSummary()
                notifyActiveFragments()
            } else {
                openDrawer()
            }
        }
    }

    private fun loadData(farmId: String) {
        if (farmId.isEmpty()) {
            loadFirstFarmOrShowDrawer()
            return
        }
        FirebaseRepo.loadFarms { list ->
            val selected = list.find { it.id == farmId }
            if (selected != null) {
                farm = selected
                renderSummary()
                notifyActiveFragments()
            } else finish()
        }
    }

    private fun renderSummary() {
        val isEn = LanguageHelper.isEnglish(this)
        val age = chickenAge(farm)
        val ageText = when {
            // For example, age 5 gives "5 days" in English, age 0 gives "Day 1" in both languages,
            // and a negative age gives the not-started text.
            age >= 1  -> "$age ${if (isEn) "days" else "ရက်"}"
            age == 0  -> "Day 1"
            else      -> if (isEn) "Not started" else "မစသေးပါ"
        }
        val farmName = farm.farmName.ifEmpty { if (isEn) "Farm" else "ခြံ" }
        // Breed falls back to company, then to "Broiler" when both are empty.
        val breed = farm.breed.ifEmpty { farm.company.ifEmpty { "Broiler" } }
        val count = farm.startCount

        // Update title based on active tab
        binding.tvFarmTitle.text = when (currentTab) {
            "summary" -> if (isEn) "Weekly Summary" else "အပတ်စဉ်စာရင်း"
            "performance" -> if (isEn) "Farm List" else "ကြက်ခြံစာရင်း"
            "settings" -> if (isEn) "Settings" else "ဆက်တင်များ"
            "income_expense" -> if (isEn) "Income / Expense" else "ဝင်ငွေ / ထွက်ငွေ"
            else -> if (isEn) "Daily Records" else "နေ့စဉ်မှတ်တမ်း"
        }

        if (farm.id.isNotEmpty()) {
            // For example, farm "A", breed "Ross", 1000 birds and age 5 give "A - Ross=1000 - 5
            // days".
            binding.tvSummary.text = "$farmName - $breed=$count - $ageText"
        } else {
            binding.tvSummary.text = if (isEn) "No farm selected" else "ခြံ မရွေးရသေးပါ"
        }

        // Update drawer farm info display
        binding.drawerFarmName.text = farmName
        binding.drawerFarmSub.text = breed

        // Hide summary card on Settings page
        binding.cardSummary.visibility = if (currentTab == "settings") View.GONE else View.VISIBLE

        // Drawer labels are reset each time, so they match the current language after a summary
        // refresh.
        applyLanguage()
    }

    fun applyLanguage() {
        // Drawer menu items
        binding.drawerItemPerformanceText.text = LanguageHelper.t(this, "menu_performance")
        binding.drawerItemRecordListText.text = LanguageHelper.t(this, "menu_daily")
        binding.drawerItemSummaryText.text = LanguageHelper.t(this, "menu_summary")
        binding.drawerItemIncomeExpenseText.text = LanguageHelper.t(this, "menu_expenses")
        binding.drawerItemSettingsText.text = LanguageHelper.t(this, "menu_settings")
        
        // Header entry button
        binding.btnHeaderEntry.text = LanguageHelper.t(this, "btn_add_entry")
    }

    fun selectFarm(selected: Farm) {
        farm = selected
        renderSummary()
        notifyActiveFragments()
    }

    fun refreshSummary() = renderSummary()

    fun openFarmEditor() {
        startActivity(Intent(this, FarmEditActivity::class.java).apply {
            putExtra("farmId", farm.id)
        })
    }

    fun saveFarm(onDone: () -> Unit = {}) {
        // The summary refresh, fragment update and onDone all run inside the save callback, after
        // FirebaseRepo reports back.
        FirebaseRepo.saveFarm(farm) {
            refreshSummary()
            notifyActiveFragments()
            onDone()
        }
    }

    fun toast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

    fun notifyActiveFragments() {
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment.isResumed) {
                // Calls onResume directly on fragments already resumed; fragments that are not
                // resumed are skipped.
                fragment.onResume() // Trigger fresh data read in fragments
            }
        }
    }

    fun handleSignOut() {
        FirebaseRepo.signOut()
        
        // Clear current farm and memory states
        farm = Farm()
        updateDrawerAccountUi()
        
        // Go back to the farm list
        currentTab = ""
        switchTab("performance")
        renderSummary()
        
        toast(LanguageHelper.t(this, "logged_out_toast"))
    }
}
