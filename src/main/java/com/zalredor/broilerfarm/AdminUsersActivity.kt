/*
 * Runs an admin-only screen for managing app user accounts in Firestore through FirebaseRepo. A
 * realtime listener fills allUsers, and each change to that list, the status chip or the search
 * text runs the same filter into displayedUsers, which backs the RecyclerView, and refreshes a
 * summary of counts. Approve, block, pending, role and delete actions only write through
 * FirebaseRepo and change nothing locally, so the list reflects them only when the listener
 * delivers new data. Adding a user writes an optimistic local entry first and then saves it. The
 * listener is removed on destroy and before each re-attach.
 */
package com.zalredor.broilerfarm

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RadioButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.firestore.ListenerRegistration
import com.zalredor.broilerfarm.databinding.ActivityAdminUsersBinding

/**
 * Holds two lists: allUsers is everything the listener delivered plus local adds, and
 * displayedUsers is the filtered view shown by the adapter.
 */
class AdminUsersActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAdminUsersBinding
    private lateinit var adapter: UserAdminAdapter
    /**
     * Registration of the one live users listener; kept so it can be removed before re-attaching
     * and in onDestroy.
     */
    private var usersListener: ListenerRegistration? = null

    private val allUsers = mutableListOf<AppUser>()
    private val displayedUsers = mutableListOf<AppUser>()

    /**
     * One of "all", "pending", "approved" or "blocked"; applyFilterAndSearch treats any other
     * value as "all".
     */
    private var currentFilter = "all"
    /**
     * Stored already trimmed and lowercased so the filter can compare against lowercased fields
     * directly.
     */
    private var searchQuery = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdminUsersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Role Check Safety
        val profile = FirebaseRepo.cachedUserProfile
        val email = FirebaseRepo.getCurrentUser()?.email
        // Access is allowed if the cached profile says admin or the signed-in email passes
        // isSuperAdmin, so a missing cached profile still lets a super admin in.
        val isAdmin = profile?.isAdmin == true || FirebaseRepo.isSuperAdmin(email)
        if (!isAdmin) {
            Toast.makeText(this, "Admin များသာ ဤစာမျက်နှာကို ဝင်ရောက်ခွင့် ရှိပါသည်", Toast.LENGTH_LONG).show()
            // Returning right after finish() leaves adapter uninitialised and attaches no
            // listener, so nothing later calls applyFilterAndSearch on this instance.
            finish()
            return
        }

        binding.btnBack.setOnClickListener { finish() }

        // Setup Adapter
        adapter = UserAdminAdapter(
            users = displayedUsers,
            onApprove = { user -> confirmApproveUser(user) },
            onBlock = { user -> confirmBlockUser(user) },
            onMore = { user -> showUserOptionsMenu(user) }
        )
        binding.recyclerUsers.layoutManager = LinearLayoutManager(this)
        binding.recyclerUsers.adapter = adapter

        // Setup Search & Filters
        setupFiltersAndSearch()

        // Initiate Realtime User Listening
        listenUsers()

        // Custom User Add
        binding.btnAddUserDirect.setOnClickListener {
            showAddUserDialog()
        }

        // Refresh Button: re-attaches the realtime listener
        binding.btnRefreshUsers.setOnClickListener {
            Toast.makeText(this, "အချက်အလက်များ ပြန်လည်ရယူနေပါသည်...", Toast.LENGTH_SHORT).show()
            // listenUsers removes the current registration first, so repeated taps replace the
            // listener instead of stacking callbacks.
            listenUsers()
        }
    }

    /**
     * Builds the profile from the dialog, inserts or replaces it in allUsers by email before the
     * save returns, then saves it; a failed save shows an error but leaves the local entry in
     * place until the listener next replaces allUsers.
     */
    private fun showAddUserDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_add_user, null)
        val etEmail = dialogView.findViewById<TextInputEditText>(R.id.etDialogEmail)
        val etName = dialogView.findViewById<TextInputEditText>(R.id.etDialogName)
        val etPhone = dialogView.findViewById<TextInputEditText>(R.id.etDialogPhone)
        val radioApprove = dialogView.findViewById<RadioButton>(R.id.radioDialogApprove)

        AlertDialog.Builder(this)
            .setTitle("➕ အသုံးပြုသူအသစ် ထည့်သွင်း/ခွင့်ပြုမည်")
            .setView(dialogView)
            .setPositiveButton("သိမ်းဆည်းမည်") { _, _ ->
                val email = etEmail.text.toString().trim()
                val name = etName.text.toString().trim()
                val phone = etPhone.text.toString().trim()
                val isApproved = radioApprove.isChecked

                // Only the email is required; an empty name falls back to the part before "@", and
                // an empty phone is saved as is.
                if (email.isEmpty()) {
                    Toast.makeText(this, "အီးမေးလ် ထည့်သွင်းပါ", Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }

                // Deterministic uid derived from the email
                val customUid = "user_" + email.replace("@", "_").replace(".", "_")

                val defaultName = if (name.isEmpty()) email.substringBefore("@") else name
                val status = if (isApproved) "approved" else "pending"
                val now = System.currentTimeMillis()
                // Unapproved entries get approvedAt 0 and an empty approvedBy; approvedBy falls
                // back to "Admin" when no signed-in email is available.
                val approvedAt = if (isApproved) System.currentTimeMillis() else 0L
                val approvedBy = if (isApproved) (FirebaseRepo.getCurrentUser()?.email ?: "Admin") else ""

                val userProfile = AppUser(
                    uid = customUid,
                    email = email,
                    name = defaultName,
                    phone = phone,
                    role = "user",
                    status = status,
                    createdAt = now,
                    approvedAt = approvedAt,
                    approvedBy = approvedBy
                )

                // Update local optimistic cache instantly
                val existingIdx = allUsers.indexOfFirst { it.email.equals(email, ignoreCase = true) }
                // Matching is by email ignoring case, not by uid, so re-adding an existing address
                // overwrites its row; new users go to the top.
                if (existingIdx >= 0) {
                    allUsers[existingIdx] = userProfile
                } else {
                    allUsers.add(0, userProfile)
                }
                updateStatsSummary()
                applyFilterAndSearch()

                // The callback only shows a toast, because the optimistic entry is already in
                // allUsers.
                FirebaseRepo.saveUserProfile(userProfile) { ok, err ->
                    if (ok) {
                        Toast.makeText(this, "✅ $email အား ထည့်သွင်းပြီးပါပြီ", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this, "အမှား: ${err ?: "မအောင်မြင်ပါ"}", Toast.LENGTH_LONG).show()
                    }
                }
            }
            .setNegativeButton("မလုပ်ပါ", null)
            .show()
    }

    /**
     * Both the text watcher and the chip listener write their state into fields and then run the
     * same applyFilterAndSearch, so the two filters always combine.
     */
    private fun setupFiltersAndSearch() {
        // Search input
        binding.etSearchUser.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke; a null or blank text yields an empty query, which
                // disables the text filter.
                searchQuery = s?.toString()?.trim()?.lowercase() ?: ""
                applyFilterAndSearch()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // Chip filter listener
        binding.chipGroupFilter.setOnCheckedStateChangeListener { _, checkedIds ->
            currentFilter = when {
                // Checks run in this order, so if several ids were checked, pending wins over
                // approved and approved over blocked; no checked chip means "all".
                checkedIds.contains(R.id.chipPending) -> "pending"
                checkedIds.contains(R.id.chipApproved) -> "approved"
                checkedIds.contains(R.id.chipBlocked) -> "blocked"
                else -> "all"
            }
            applyFilterAndSearch()
        }
    }

    /**
     * Every callback rebuilds allUsers from the delivered list, which discards optimistic adds
     * that the database has not returned.
     */
    private fun listenUsers() {
        usersListener?.remove()
        usersListener = FirebaseRepo.listenAllUsers { userList ->
            // Add a fallback Super Admin User card if the list lacks it
            val fullList = userList.toMutableList()
            val superAdminEmail = FirebaseRepo.getCurrentUser()?.email ?: "owner@farm-app.example"
            val superAdminUid = FirebaseRepo.getCurrentUser()?.uid ?: "super_admin"
            val currentIsSuperAdmin = FirebaseRepo.isSuperAdmin(FirebaseRepo.getCurrentUser()?.email)
            // The owner card is added only when the signed-in user passes isSuperAdmin and no row
            // has the same email ignoring case; it is also saved back with an ignored result.
            if (currentIsSuperAdmin && !fullList.any { it.email.equals(superAdminEmail, ignoreCase = true) }) {
                val superAdminProfile = AppUser(
                    uid = superAdminUid,
                    email = superAdminEmail,
                    name = "App Owner (Admin)",
                    role = "admin",
                    status = "approved",
                    createdAt = System.currentTimeMillis(),
                    approvedAt = System.currentTimeMillis(),
                    approvedBy = "system"
                )
                // Auto save back into database to correct missing doc
                FirebaseRepo.saveUserProfile(superAdminProfile) {}
                // Inserted at index 0 so the owner card is listed first.
                fullList.add(0, superAdminProfile)
            }

            allUsers.clear()
            allUsers.addAll(fullList)
            updateStatsSummary()
            applyFilterAndSearch()
        }
    }

    /**
     * Statuses are compared ignoring case, and "blocked" and "rejected" are counted together,
     * matching the "blocked" chip in applyFilterAndSearch.
     */
    private fun updateStatsSummary() {
        val total = allUsers.size
        val pendingCount = allUsers.count { it.status.equals("pending", true) }
        val approvedCount = allUsers.count { it.status.equals("approved", true) }
        val blockedCount = allUsers.count { it.status.equals("blocked", true) || it.status.equals("rejected", true) }
        
        binding.tvStatsSummary.text = "📊 စုစုပေါင်း: $total ဦး | စောင့်ဆိုင်းဆဲ: $pendingCount ဦး | ခွင့်ပြုပြီး: $approvedCount ဦး | ပိတ်ထား: $blockedCount ဦး"
    }

    /**
     * Status filter first, then the text filter on the result. With the pending chip and query
     * "ann", a pending user named "Joanne" is kept because "joanne" contains "ann".
     */
    private fun applyFilterAndSearch() {
        // Step 1: Status Filter
        val filteredByStatus = allUsers.filter { user ->
            when (currentFilter) {
                "pending" -> user.status.equals("pending", true)
                "blocked" -> user.status.equals("blocked", true) || user.status.equals("rejected", true)
                "approved" -> user.status.equals("approved", true)
                else -> true
            }
        }

        // Step 2: Text Search Filter
        val finalSearchedList = if (searchQuery.isNotEmpty()) {
            // A user matches if the query appears in the lowercased email, name or phone.
            filteredByStatus.filter { user ->
                user.email.lowercase().contains(searchQuery) ||
                user.name.lowercase().contains(searchQuery) ||
                user.phone.lowercase().contains(searchQuery)
            }
        } else {
            filteredByStatus
        }

        // displayedUsers is the list given to the adapter, so it is cleared and refilled rather
        // than reassigned, and then the whole adapter is notified.
        displayedUsers.clear()
        displayedUsers.addAll(finalSearchedList)
        adapter.notifyDataSetChanged()

        // The empty-state view also appears when filters hide every user, not only when there are
        // no users.
        binding.tvEmptyUsers.visibility = if (displayedUsers.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun confirmApproveUser(user: AppUser) {
        val adminEmail = FirebaseRepo.getCurrentUser()?.email ?: "Admin"
        val displayName = user.name.ifEmpty { user.email }
        // On confirm, writes status "approved" with the current admin email (or "Admin"); the row
        // updates only when the listener next delivers data.
        AlertDialog.Builder(this)
            .setTitle("အကောင့် ခွင့်ပြုမည်")
            .setMessage("$displayName အား အက်ပ်အသုံးပြုခွင့် (Approved) ပေးမှာ သေချာပါသလား?")
            .setPositiveButton("ခွင့်ပြုမည်") { _, _ ->
                FirebaseRepo.updateUserStatus(user.uid, "approved", adminEmail) { ok ->
                    if (ok) {
                        Toast.makeText(this, "${user.email} ကို အောင်မြင်စွာ ခွင့်ပြုလိုက်ပါပြီ", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this, "အမှားဖြစ်ပေါ်ပါသည်", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .setNegativeButton("မလုပ်ပါ", null)
            .show()
    }

    /**
     * Same flow as approval but writes status "blocked"; the row then counts under the blocked
     * chip and in the blocked total.
     */
    private fun confirmBlockUser(user: AppUser) {
        val adminEmail = FirebaseRepo.getCurrentUser()?.email ?: "Admin"
        val displayName = user.name.ifEmpty { user.email }
        AlertDialog.Builder(this)
            .setTitle("အကောင့် ပိတ်ပင်မည်")
            .setMessage("$displayName အား အက်ပ်အသုံးပြုခွင့် ပိတ်ပင် (Block) မှာ သေချာပါသလား?")
            .setPositiveButton("ပိတ်မည်") { _, _ ->
                FirebaseRepo.updateUserStatus(user.uid, "blocked", adminEmail) { ok ->
                    if (ok) {
                        Toast.makeText(this, "${user.email} ကို အသုံးပြုခွင့် ပိတ်လိုက်ပါပြီ", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this, "အမှားဖြစ်ပေါ်ပါသည်", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .setNegativeButton("မလုပ်ပါ", null)
            .show()
    }

    /**
     * The menu always has three items, so the indexes 0, 1 and 2 in the click handler always refer
     * to pending, role toggle and delete, whatever text the middle item shows.
     */
    private fun showUserOptionsMenu(user: AppUser) {
        val options = mutableListOf<String>()
        options.add("⏳ စောင့်ဆိုင်းဆဲ (Pending) အဖြစ် သတ်မှတ်မည်")
        
        // Toggle Admin role button
        if (user.isAdmin) {
            options.add("👤 ရိုးရိုး User အဖြစ် ပြောင်းမည် (Revoke Admin)")
        } else {
            options.add("👑 Admin အဖြစ် ခန့်အပ်မည် (Make Admin)")
        }
        
        options.add("🗑️ အကောင့်မှတ်တမ်းအား ဖျက်ပစ်မည်")

        val displayName = user.name.ifEmpty { user.email }
        AlertDialog.Builder(this)
            .setTitle("$displayName - ရွေးချယ်စရာများ")
            .setItems(options.toTypedArray()) { _, which ->
                when (which) {
                    // Sets the status to pending; a failed write is silent because only success
                    // shows a toast.
                    0 -> {
                        // Set Pending
                        val adminEmail = FirebaseRepo.getCurrentUser()?.email ?: "Admin"
                        FirebaseRepo.updateUserStatus(user.uid, "pending", adminEmail) { ok ->
                            if (ok) {
                                Toast.makeText(this, "Status ကို စောင့်ဆိုင်းဆဲ သို့ ပြောင်းလိုက်ပါပြီ", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    1 -> {
                        // Toggle Admin
                        val newRole = if (user.isAdmin) "user" else "admin"
                        // The new role is chosen from user.isAdmin at the moment the menu was
                        // built, so acting on a stale row may write the role it already has.
                        FirebaseRepo.updateUserRole(user.uid, newRole) { ok ->
                            if (ok) {
                                Toast.makeText(this, "Role ကို ${newRole.uppercase()} သို့ ပြောင်းလိုက်ပါပြီ", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    // Deletion needs a second confirmation dialog; like the other actions, the row
                    // disappears only through the listener.
                    2 -> {
                        // Delete
                        AlertDialog.Builder(this)
                            .setTitle("မှတ်တမ်း ဖျက်ရန် အတည်ပြုပါ")
                            .setMessage("${user.email} ၏ User Profile ကို စာရင်းမှ ဖျက်မှာ သေချာပါသလား?")
                            .setPositiveButton("ဖျက်မည်") { _, _ ->
                                FirebaseRepo.deleteUserRecord(user.uid) { ok ->
                                    if (ok) {
                                        Toast.makeText(this, "အကောင့်မှတ်တမ်း ဖျက်ပြီးပါပြီ", Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                            .setNegativeButton("မဖျက်ပါ", null)
                            .show()
                    }
                }
            }
            .setNegativeButton("ပိတ်မည်", null)
            .show()
    }

    /**
     * Removing the registration stops callbacks that would touch views of a destroyed activity; it
     * is null when onCreate exited early.
     */
    override fun onDestroy() {
        super.onDestroy()
        usersListener?.remove()
        usersListener = null
    }
}
