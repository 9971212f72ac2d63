/*
 * Builds the settings screen of FarmDetailActivity: a main menu of cards that switches to an
 * account, language or backup panel, plus a theme switch that recreates the activity. A language
 * change is saved through LanguageHelper, then this fragment and the host activity relabel
 * themselves. The account panel reads the current Firebase user to offer login, a logout
 * confirmation, or a password change that reauthenticates first. The backup panel keeps farmList
 * in sync with a FirebaseRepo farm listener and shows it in a spinner. It turns the chosen farm,
 * or all farms, into CSV or JSON text that can be saved to Downloads, saved through a document
 * picker, or shared. Restore reads a picked file as a JSON backup, checks an eight-farm limit,
 * asks for confirmation and then saves each farm. Code that touches views checks _binding first,
 * and onDestroyView removes the listener and clears the binding.
 */
package com.zalredor.broilerfarm

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.firestore.ListenerRegistration
import com.zalredor.broilerfarm.databinding.FragmentSettingsBinding

/**
 * SettingsFragment.
 *
 * Hosts the global Settings tab:
 *   - Language switch (Myanmar / English)
 *   - Theme / Appearance toggle
 *   - Account Section (details, login/logout, change password)
 *   - Backup & Restore Section (select single or all farms, excel CSV, JSON backup)
 *
 * Re-uses:
 *   - BackupHelper.generateFarmExcelCsv(farm)
 *   - BackupHelper.generateAllFarmsExcelCsv(farms)
 *   - BackupHelper.generateFarmJsonBackup(farm)
 *   - BackupHelper.generateAllFarmsJsonBackup(farms, activeFarmId)
 *   - BackupHelper.parseJsonBackup(content)
 *   - BackupHelper.saveToPublicDownloads(...)
 *   - CreateDocument save flow
 *   - GetContent restore/parse flow
 */
class SettingsFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so helpers that can run from listener
     * or task callbacks return early when it is null.
     */
    private var _binding: FragmentSettingsBinding? = null
    /**
     * Throws if read outside that window, so code that runs after async work reads _binding
     * instead.
     */
    private val binding get() = _binding!!

    // Farms listener (used by the backup spinner)
    private var farmsListener: ListenerRegistration? = null
    /**
     * Local mirror of the farms from FirebaseRepo. Spinner position n maps to farmList[n] because
     * the spinner titles are built from this list in the same order. Its size is also the count
     * used for the eight-farm quota.
     */
    private val farmList = mutableListOf<Farm>()

    // Restore picker (any file type)
    private val importFilePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) handleImportFile(uri)
    }

    // Storage Access Framework pending save data
    private var pendingDocContent: String? = null
    private var pendingDocFilename: String = ""
    /**
     * Opens the Storage Access Framework create-document picker, using the filename passed to
     * launch as the suggested name. The callback receives only the chosen Uri, so the text to
     * write is parked in pendingDocContent before launch.
     */
    private val createDocumentLauncher = registerForActivityResult(
        ActivityResultContracts.CreateDocument("*/*")
    ) { uri ->
        if (uri != null && pendingDocContent != null) {
            // writeToUri reports success as a Boolean, and that value picks which toast is shown.
            val ok = BackupHelper.writeToUri(requireContext(), uri, pendingDocContent!!)
            // Safe cast, so the toasts are skipped instead of crashing when the host is not a
            // FarmDetailActivity.
            val act = activity as? FarmDetailActivity
            if (ok) {
                act?.toast(
                    if (LanguageHelper.isEnglish(requireContext())) "Saved to phone storage successfully"
                    else "ဖုန်း Storage ထဲသို့ အောင်မြင်စွာ သိမ်းဆည်းပြီးပါပြီ"
                )
            } else {
                act?.toast(
                    if (LanguageHelper.isEnglish(requireContext())) "Failed to save to storage"
                    else "ဖုန်း Storage ထဲသို့ သိမ်းဆည်းမရပါ"
                )
            }
            // Cleared only when a Uri came back. If the picker is cancelled, the old text stays
            // until the next Save As overwrites it.
            pendingDocContent = null
        }
    }

    @Suppress("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Hard cast: every section below assumes the host is FarmDetailActivity, and any other
        // host throws here.
        val act = requireActivity() as FarmDetailActivity

        // ============== Sidebar Card Navigation & Theme ==============
        setupCardNavigation()

        // ============== Language Section ==============
        setupLanguageSection()

        // ============== Account Section listeners & data ==============
        setupAccountSection()

        // Theme Toggle
        binding.btnSettingsTheme.setOnClickListener {
            // Written to a static field on the activity class before recreate, because recreate
            // destroys this fragment together with its view state.
            FarmDetailActivity.lastSelectedTab = "settings"
            ThemeHelper.toggleTheme(requireContext())
            // Recreating the activity is what applies the theme that toggleTheme has just stored.
            act.recreate()
        }

        // ============== Backup & Restore Section listeners & data ==============
        setupBackupRestoreSection()

        // Runs after every listener is wired, so the labels and the spinner match the stored
        // language on first display.
        applyLanguageToUi()
    }

    // =============================================================================
    // Sidebar Navigation Cards
    // =============================================================================

    private fun setupCardNavigation() {
        // Each card hides the menu and shows only its own panel. Each back button below restores
        // the menu.
        binding.cardMenuAccount.setOnClickListener { showPanel(binding.panelAccount) }
        binding.cardMenuLanguage.setOnClickListener { showPanel(binding.panelLanguage) }
        binding.cardMenuBackup.setOnClickListener { showPanel(binding.panelBackup) }

        binding.btnBackFromAccount.setOnClickListener { showMainMenu() }
        binding.btnBackFromLanguage.setOnClickListener { showMainMenu() }
        binding.btnBackFromBackup.setOnClickListener { showMainMenu() }
    }

    /**
     * The inverse of showPanel: all three panels are hidden and the menu is shown.
     */
    private fun showMainMenu() {
        if (_binding == null) return
        binding.panelAccount.visibility = View.GONE
        binding.panelLanguage.visibility = View.GONE
        binding.panelBackup.visibility = View.GONE
        binding.layoutSettingsMainMenu.visibility = View.VISIBLE
    }

    /**
     * Hides everything first so that, whichever panel was open before, only the requested one ends
     * up visible.
     */
    private fun showPanel(panel: View) {
        if (_binding == null) return
        binding.layoutSettingsMainMenu.visibility = View.GONE
        binding.panelAccount.visibility = View.GONE
        binding.panelLanguage.visibility = View.GONE
        binding.panelBackup.visibility = View.GONE
        panel.visibility = View.VISIBLE
    }

    // =============================================================================
    // Language Selection
    // =============================================================================

    private fun setupLanguageSection() {
        val act = requireActivity() as FarmDetailActivity
        
        // Sets the initial highlight before any tap, from the stored language.
        updateLanguageCheckmarks()

        binding.rowLangMy.setOnClickListener {
            // The guard skips the whole relabel chain when the user taps the language that is
            // already active.
            if (LanguageHelper.getLanguage(requireContext()) != "my") {
                LanguageHelper.setLanguage(requireContext(), "my")
                updateLanguageCheckmarks()
                applyLanguageToUi()
                // The host relabels its own views and summary after setLanguage, so it reads the
                // new value.
                act.applyLanguage()
                act.refreshSummary()
            }
        }

        binding.rowLangEn.setOnClickListener {
            if (LanguageHelper.getLanguage(requireContext()) != "en") {
                LanguageHelper.setLanguage(requireContext(), "en")
                updateLanguageCheckmarks()
                applyLanguageToUi()
                act.applyLanguage()
                act.refreshSummary()
            }
        }
    }

    private fun updateLanguageCheckmarks() {
        if (_binding == null) return
        val ctx = requireContext()
        // There are only two states: anything for which isEnglish is false gets the Myanmar
        // styling.
        val isEn = LanguageHelper.isEnglish(ctx)
        binding.tvMenuLanguageSub.text = if (isEn) "English" else "မြန်မာ (Myanmar)"

        // Both rows are restyled on every call, so switching back and forth fully undoes the
        // previous highlight: bg_tab_selected with white text and a visible check for the active
        // row, bg_box with primary text and a hidden check for the other.
        if (!isEn) {
            binding.rowLangMy.setBackgroundResource(R.drawable.bg_tab_selected)
            binding.tvLangMyLabel.setTextColor(ContextCompat.getColor(ctx, R.color.white))
            binding.tvCheckMy.visibility = View.VISIBLE
            binding.tvCheckMy.setTextColor(ContextCompat.getColor(ctx, R.color.white))

            binding.rowLangEn.setBackgroundResource(R.drawable.bg_box)
            binding.tvLangEnLabel.setTextColor(ContextCompat.getColor(ctx, R.color.text_primary))
            binding.tvCheckEn.visibility = View.GONE
        } else {
            binding.rowLangEn.setBackgroundResource(R.drawable.bg_tab_selected)
            binding.tvLangEnLabel.setTextColor(ContextCompat.getColor(ctx, R.color.white))
            binding.tvCheckEn.visibility = View.VISIBLE
            binding.tvCheckEn.setTextColor(ContextCompat.getColor(ctx, R.color.white))

            binding.rowLangMy.setBackgroundResource(R.drawable.bg_box)
            binding.tvLangMyLabel.setTextColor(ContextCompat.getColor(ctx, R.color.text_primary))
            binding.tvCheckMy.visibility = View.GONE
        }
    }

    private fun applyLanguageToUi() {
        if (_binding == null) return
        val ctx = requireContext()
        val isEn = LanguageHelper.isEnglish(ctx)

        // Some labels are inline two-language literals, while others come from LanguageHelper.t
        // keys.
        binding.tvSettingsHeaderTitle.text = if (isEn) "Settings" else "ဆက်တင်များ"

        // Categories
        binding.tvMenuAccountTitle.text = LanguageHelper.t(ctx, "settings_account_title")
        binding.tvMenuAccountSub.text = LanguageHelper.t(ctx, "settings_account_sub")
        binding.tvMenuLanguageTitle.text = LanguageHelper.t(ctx, "settings_lang_title")
        binding.tvMenuBackupTitle.text = LanguageHelper.t(ctx, "settings_backup_title")

        binding.tvMenuThemeTitle.text = LanguageHelper.t(ctx, "settings_theme_title")
        binding.tvMenuThemeSub.text = LanguageHelper.t(ctx, "settings_theme_sub")
        binding.btnSettingsTheme.text = if (isEn) "Switch" else "ပြောင်းရန်"

        // Back buttons
        val backTxt = LanguageHelper.t(ctx, "btn_back_to_settings")
        binding.btnBackFromAccount.text = backTxt
        binding.btnBackFromLanguage.text = backTxt
        binding.btnBackFromBackup.text = backTxt

        // Panel Account
        binding.tvPanelAccountHeader.text = LanguageHelper.t(ctx, "settings_account_title")
        binding.tvChangePwdHeader.text = LanguageHelper.t(ctx, "account_change_pwd")
        binding.tilCurrentPassword.hint = LanguageHelper.t(ctx, "pwd_current")
        binding.tilNewPassword.hint = LanguageHelper.t(ctx, "pwd_new")
        binding.tilConfirmPassword.hint = LanguageHelper.t(ctx, "pwd_confirm")
        binding.btnChangePassword.text = LanguageHelper.t(ctx, "btn_change_pwd")

        // Panel Language
        binding.tvLanguageSelectHeader.text = if (isEn) "Select Language" else "ဘာသာစကား ရွေးချယ်ပါ"

        // Panel Backup
        binding.tvPanelBackupHeader.text = LanguageHelper.t(ctx, "settings_backup_title")
        binding.tvBackupSelectFarmLabel.text = LanguageHelper.t(ctx, "backup_select_farm")
        binding.btnSettingsBackupAll.text = LanguageHelper.t(ctx, "btn_backup_all")
        binding.btnSettingsRestore.text = LanguageHelper.t(ctx, "btn_restore")

        // The quota text and the empty-list placeholder depend on the language, so the spinner is
        // rebuilt on every relabel.
        updateBackupFarmSpinner()
    }

    // =============================================================================
    // Account Section
    // =============================================================================

    @Suppress("SetTextI18n")
    private fun setupAccountSection() {
        val act = requireActivity() as FarmDetailActivity
        val ctx = requireContext()

        // Snapshot of the user at setup time. The click handlers below read the user again,
        // because the login state can change later.
        val user = FirebaseRepo.getCurrentUser()
        // Captured once at setup. The password-change toasts use this value.
        val isEn = LanguageHelper.isEnglish(ctx)

        // With no signed-in user, the fixed text Offline is shown instead of an email.
        binding.tvSettingsAccount.text = user?.email ?: "Offline"
        binding.tvSettingsAccountStatus.text = if (user == null) {
            LanguageHelper.t(ctx, "account_not_logged_in")
        } else {
            LanguageHelper.t(ctx, "account_connected")
        }
        binding.btnSettingsAccount.text = if (user == null) {
            LanguageHelper.t(ctx, "btn_login")
        } else {
            LanguageHelper.t(ctx, "btn_logout")
        }

        binding.btnSettingsAccount.setOnClickListener {
            // Read again at click time, so the button acts on the current state rather than on the
            // state when the labels were set.
            val currentUser = FirebaseRepo.getCurrentUser()
            if (currentUser == null) {
                startActivity(Intent(requireContext(), LoginActivity::class.java))
            } else {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(LanguageHelper.t(requireContext(), "confirm_logout_title"))
                    .setMessage(LanguageHelper.t(requireContext(), "confirm_logout_msg"))
                    .setPositiveButton(LanguageHelper.t(requireContext(), "btn_logout")) { _, _ ->
                        act.handleSignOut()
                        // Re-running the setup relabels the section as logged out and registers
                        // fresh click listeners in place of the old ones.
                        setupAccountSection()
                    }
                    .setNegativeButton(LanguageHelper.t(requireContext(), "btn_cancel"), null)
                    .show()
            }
        }

        binding.btnChangePassword.setOnClickListener {
            // Shadows the outer user with a fresh read taken at click time.
            val user = FirebaseRepo.getCurrentUser()
            val currentPassword = binding.etCurrentPassword.text?.toString().orEmpty()
            val newPassword = binding.etNewPassword.text?.toString().orEmpty()
            val confirmPassword = binding.etConfirmPassword.text?.toString().orEmpty()

            // Checks run in order and only the first failure is reported. For example, a blank
            // confirm field together with mismatched passwords shows the fill-in message, because
            // the blank check comes before the match check.
            when {
                user == null -> act.toast(if (isEn) "Please login first" else "အရင် Login ဝင်ပါ")
                user.email.isNullOrBlank() -> act.toast(if (isEn) "Password change is only available with email accounts" else "Email အကောင့်ဖြင့်သာ Password ပြောင်းနိုင်ပါသည်")
                currentPassword.isBlank() || newPassword.isBlank() || confirmPassword.isBlank() ->
                    act.toast(if (isEn) "Please fill in all password fields" else "Password အချက်အလက်အားလုံး ဖြည့်ပါ")
                newPassword != confirmPassword -> act.toast(if (isEn) "New passwords do not match" else "Password အသစ် မတူပါ")
                // The length check runs only after the two new passwords match. For example, abc12
                // (5 characters) is rejected before any network call.
                newPassword.length < 6 -> act.toast(if (isEn) "Password must be at least 6 characters" else "Password သည် အနည်းဆုံး ၆ လုံးရှိရမည်")
                else -> {
                    // The non-null assertion holds because a null or blank email was already
                    // handled by an earlier branch.
                    val credential = EmailAuthProvider.getCredential(user.email!!, currentPassword)
                    // Firebase requires a recent sign-in before updatePassword, so the current
                    // password is verified by reauthentication first and the update runs only in
                    // its success callback.
                    user.reauthenticate(credential)
                        .addOnSuccessListener {
                            user.updatePassword(newPassword)
                                .addOnSuccessListener {
                                    // Uses _binding? because this callback can arrive after the
                                    // view has been destroyed.
                                    _binding?.etCurrentPassword?.text?.clear()
                                    _binding?.etNewPassword?.text?.clear()
                                    _binding?.etConfirmPassword?.text?.clear()
                                    act.toast(if (isEn) "Password updated successfully" else "Password ပြောင်းပြီးပါပြီ")
                                }
                                .addOnFailureListener { e ->
                                    act.toast(e.message ?: "Password error")
                                }
                        }
                        .addOnFailureListener { e ->
                            act.toast(
                                e.message ?: if (isEn) "Current password is incorrect" else "လက်ရှိ Password မှားနေပါသည်"
                            )
                        }
                }
            }
        }
    }

    // =============================================================================
    // Backup & Restore Section
    // =============================================================================

    private fun setupBackupRestoreSection() {
        val act = requireActivity() as FarmDetailActivity
        // Start listening to farm list to populate the select spinner in Backup Panel
        farmsListener?.remove()
        // Any earlier registration was removed just above. Each snapshot replaces farmList
        // entirely and then refreshes the spinner.
        farmsListener = FirebaseRepo.listenFarms { list ->
            farmList.clear()
            farmList.addAll(list)
            updateBackupFarmSpinner()
        }
        // When listenFarms gives no registration, a one-time load fills the list instead, and the
        // list then does not follow later changes.
        if (farmsListener == null) FirebaseRepo.loadFarms { farmList.clear(); farmList.addAll(it); updateBackupFarmSpinner() }

        // Backup Buttons for single selected farm
        binding.btnSettingsBackupExcel.setOnClickListener {
            // Null only when farmList is empty, so the no-farms toast covers exactly that case.
            val selectedFarm = getSelectedFarm()
            if (selectedFarm == null) {
                act.toast(LanguageHelper.t(requireContext(), "no_farms"))
                return@setOnClickListener
            }
            val csv = BackupHelper.generateFarmExcelCsv(selectedFarm)
            val filename = BackupHelper.makeExcelFileName(selectedFarm.farmName)
            // The farm name goes into the dialog title, and the generated filename is used by all
            // three save options.
            showExportActionDialog("${selectedFarm.farmName} Excel (.csv) Backup", filename, csv, "text/csv")
        }

        binding.btnSettingsBackupJson.setOnClickListener {
            val selectedFarm = getSelectedFarm()
            if (selectedFarm == null) {
                act.toast(LanguageHelper.t(requireContext(), "no_farms"))
                return@setOnClickListener
            }
            val jsonStr = BackupHelper.generateFarmJsonBackup(selectedFarm)
            val filename = BackupHelper.makeJsonFileName(selectedFarm.farmName)
            showExportActionDialog("${selectedFarm.farmName} JSON Backup", filename, jsonStr, "application/json")
        }

        // Backup All Button
        binding.btnSettingsBackupAll.setOnClickListener {
            // Checks the latest listener snapshot, not the spinner, which shows a placeholder item
            // when empty.
            if (farmList.isEmpty()) {
                act.toast(LanguageHelper.t(requireContext(), "no_farms"))
                return@setOnClickListener
            }
            val isEn = LanguageHelper.isEnglish(requireContext())
            val options = if (isEn) {
                arrayOf("📊 Export to Excel (.csv)", "💾 Export to JSON (Full Backup)")
            } else {
                arrayOf("📊 Excel (.csv) ဖိုင်ဖြင့် သိမ်းမည်", "💾 JSON (စနစ် Backup) ဖိုင်ဖြင့် သိမ်းမည်")
            }
            android.app.AlertDialog.Builder(requireContext())
                .setTitle(if (isEn) "Backup All Farms" else "ခြံအားလုံး Backup ပြုလုပ်ရန်")
                .setItems(options) { _, which ->
                    if (which == 0) {
                        // Item 0 is the CSV export, and any other index is the JSON export.
                        val csv = BackupHelper.generateAllFarmsExcelCsv(farmList)
                        val filename = BackupHelper.makeExcelFileName("All_Farms")
                        showExportActionDialog(if (isEn) "All Farms Excel Backup" else "ခြံအားလုံး Excel Backup", filename, csv, "text/csv")
                    } else {
                        // The JSON backup also receives the host's current farm id.
                        val jsonStr = BackupHelper.generateAllFarmsJsonBackup(farmList, act.farm.id)
                        val filename = BackupHelper.makeJsonFileName("All_Farms")
                        showExportActionDialog(if (isEn) "All Farms JSON Backup" else "ခြံအားလုံး JSON Backup", filename, jsonStr, "application/json")
                    }
                }
                .setNegativeButton(if (isEn) "Cancel" else "မလုပ်ပါ", null)
                .show()
        }

        // Restore button
        binding.btnSettingsRestore.setOnClickListener {
            importFilePicker.launch("*/*")
        }
    }

    private fun showExportActionDialog(
        title: String,
        filename: String,
        content: String,
        mimeType: String
    ) {
        // Safe cast, so the toasts are silently skipped if the host is not FarmDetailActivity.
        val act = activity as? FarmDetailActivity
        val isEn = LanguageHelper.isEnglish(requireContext())
        val options = if (isEn) {
            arrayOf("📁 Save directly to Phone Downloads", "📂 Choose Phone Storage Folder (Save As...)", "📤 Share / Send to other apps")
        } else {
            arrayOf("📁 ဖုန်း Downloads ထဲ တိုက်ရိုက်သိမ်းမည်", "📂 ဖုန်း Storage ဖိုဒါ ရွေးချယ်သိမ်းမည် (Save As...)", "📤 အခြားသို့ ပေးပို့/မျှဝေမည် (Share / Send)")
        }
        android.app.AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setItems(options) { _, which ->
                when (which) {
                    0 -> {
                        // saveToPublicDownloads returns a pair. Only its second element, the
                        // message, is shown, and the first is not read here.
                        val message = BackupHelper.saveToPublicDownloads(requireContext(), filename, content, mimeType).second
                        act?.toast(message)
                    }
                    1 -> {
                        pendingDocFilename = filename
                        // Stored because createDocumentLauncher's callback sees only the Uri. The
                        // launch argument is the suggested filename.
                        pendingDocContent = content
                        createDocumentLauncher.launch(filename)
                    }
                    2 -> {
                        // The share title is the dialog title followed by a fixed Myanmar suffix,
                        // whatever the current language is.
                        BackupHelper.shareExportFile(requireContext(), filename, content, mimeType, "$title မျှဝေရန်")
                    }
                }
            }
            .setNegativeButton(if (isEn) "Cancel" else "မလုပ်ပါ", null)
            .show()
    }

    private fun updateBackupFarmSpinner() {
        if (_binding == null) return
        // The count fills both labels next to a fixed limit of 8, the same number enforced in
        // handleImportFile.
        val count = farmList.size
        val isEn = LanguageHelper.isEnglish(requireContext())
        binding.tvSettingsBackupQuota.text = if (isEn) {
            "Backup selected farm ($count / 8 farms quota)"
        } else {
            "ရွေးထားသည့်ခြံကို backup သိမ်းနိုင်ပါသည် ($count / ၈ ခြံ)"
        }
        binding.tvMenuBackupSub.text = if (isEn) {
            "Export to Excel (.csv) & JSON ($count / 8 farms)"
        } else {
            "Excel (.csv) / JSON ဖိုင် သိမ်းဆည်းရန် ($count / ၈ ခြံ)"
        }

        val act = activity as? FarmDetailActivity
        // Falls back to an empty string with no host farm. When no farm id equals it, setSelection
        // is skipped and the spinner keeps its default position.
        val currentFarmId = act?.farm?.id ?: ""

        if (farmList.isEmpty()) {
            // A single placeholder item in a disabled spinner. getSelectedFarm checks farmList, so
            // the placeholder can never be returned as a farm.
            val dummy = listOf(if (isEn) "No farms available" else "ခြံမရှိသေးပါ")
            binding.spBackupFarm.adapter = android.widget.ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, dummy)
            binding.spBackupFarm.isEnabled = false
        } else {
            binding.spBackupFarm.isEnabled = true
            // An empty name or breed is replaced by a fallback. A farm with both fields empty
            // shows the Myanmar default name followed by (Broiler).
            val titles = farmList.map { f ->
                val name = if (f.farmName.isNotEmpty()) f.farmName else "ခြံ"
                val breed = if (f.breed.isNotEmpty()) f.breed else "Broiler"
                "$name ($breed)"
            }
            val adapter = android.widget.ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, titles)
            binding.spBackupFarm.adapter = adapter

            // Set the spinner default selection to the current farm
            val index = farmList.indexOfFirst { it.id == currentFarmId }
            if (index >= 0) {
                binding.spBackupFarm.setSelection(index)
            }
        }
    }

    private fun getSelectedFarm(): Farm? {
        if (farmList.isEmpty()) return null
        val pos = binding.spBackupFarm.selectedItemPosition
        // Out-of-range positions fall back to the first farm. For example, if the list shrank from
        // 3 to 2 while the spinner still reports position 2, or the position is -1, farmList[0] is
        // returned.
        return if (pos in farmList.indices) farmList[pos] else farmList[0]
    }

    private fun handleImportFile(uri: Uri) {
        val act = requireActivity() as FarmDetailActivity
        val isEn = LanguageHelper.isEnglish(requireContext())
        try {
            // The whole file is read into memory and the stream is closed by use. A null stream
            // yields null content, which the blank check treats as an empty file.
            val content = requireContext().contentResolver.openInputStream(uri)?.use { stream ->
                stream.bufferedReader().readText()
            }
            if (content.isNullOrBlank()) {
                act.toast(if (isEn) "Selected file is empty" else "ဖိုင်အလွတ်ဖြစ်နေပါသည်")
                return
            }
            
            // Returns the farms together with an optional error message. Any error message stops
            // the restore before the list is looked at.
            val (importedFarms, parseError) = BackupHelper.parseJsonBackup(content)
            if (parseError != null) {
                act.toast(parseError)
                return
            }
            if (importedFarms.isEmpty()) {
                act.toast(if (isEn) "No farm records found in backup" else "Backup ဖိုင်တွင် ခြံအချက်အလက်များ ရှာမတွေ့ပါ")
                return
            }
            
            // Maximum quota of 8 farms limit validation
            val nextTotal = farmList.size + importedFarms.size
            // Every imported farm counts, because clashing ids are replaced rather than merged.
            // For example, 5 existing plus 3 imported gives 8 and passes, while 5 plus 4 gives 9
            // and is refused.
            if (nextTotal > 8) {
                act.toast(if (isEn) "Maximum 8 farms quota exceeded" else "အများဆုံး ၈ ခြံသာ လက်ခံနိုင်ပါသည်။ (Restore လုပ်ပါက ၈ ခြံထက် ကျော်လွန်ပါမည်)")
                return
            }
            
            // A single farm is named in the prompt, and several farms are given as a count.
            val msg = if (importedFarms.size == 1) {
                val n = importedFarms[0].farmName
                if (isEn) "Are you sure you want to restore '$n' into the app?" else "$n ၏ backup ဒေတာကို စနစ်ထဲသို့ ထည့်သွင်းမှာ သေချာပါသလား?"
            } else {
                val n = importedFarms.size
                if (isEn) "Are you sure you want to restore $n farms into the app?" else "Backup ဖိုင်ထဲမှ ခြံပေါင်း $n ခြံကို စနစ်ထဲသို့ ထည့်သွင်းမှာ သေချာပါသလား?"
            }
            
            android.app.AlertDialog.Builder(requireContext())
                .setTitle(if (isEn) "Confirm Backup Restore" else "Backup Restore ပြုလုပ်ရန် အတည်ပြုပါ")
                .setMessage(msg)
                .setPositiveButton(if (isEn) "Restore" else "အတည်ပြုသည်") { _, _ ->
                    // Save each restored farm
                    var savedCount = 0
                    for (f in importedFarms) {
                        // An empty ID or one that clashes with an existing farm gets a new ID
                        if (f.id.isEmpty() || farmList.any { it.id == f.id }) {
                            // The id combines the current milliseconds with a random 100..999
                            // suffix. It is written into the parsed object itself, so
                            // importedFarms[0] carries the new id when it is selected later.
                            f.id = "farm_${System.currentTimeMillis()}_${(100..999).random()}"
                        }
                        // Saves are started one after another without waiting. The callback counts
                        // completions, and the final step runs when the count reaches the number
                        // of imported farms.
                        FirebaseRepo.saveFarm(f) {
                            savedCount++
                            if (savedCount == importedFarms.size) {
                                // All saved: select the first imported farm
                                act.selectFarm(importedFarms[0])
                                act.toast(if (isEn) "Backup restored successfully" else "Backup restore အောင်မြင်စွာ ပြုလုပ်ပြီးပါပြီ")
                            }
                        }
                    }
                }
                .setNegativeButton(if (isEn) "Cancel" else "မလုပ်ပါ", null)
                .show()
        } catch (e: Exception) {
            // Any exception thrown while reading or parsing ends the restore, and its message is
            // shown in a toast.
            act.toast("Error reading file: ${e.message}")
        }
    }

    override fun onDestroyView() {
        // Stops the farm listener so farmList no longer changes while no view exists. The binding
        // is then nulled so the destroyed view is not kept.
        farmsListener?.remove()
        farmsListener = null
        _binding = null
        super.onDestroyView()
    }
}
