/*
 * Wraps Firebase Authentication and Firestore in one singleton that handles sign-up and sign-in,
 * user profile documents under "users", admin approval actions, and per-user farm documents under
 * "users/{uid}/farms". A successful sign-up or sign-in loads or creates the profile and stores it
 * in cachedUserProfile. For approved users it then uploads the LocalFarmStore farms before
 * reporting success. Farm calls fall back to LocalFarmStore when no user is signed in or a cloud
 * read fails, and non-empty cloud results refresh the local copy. All results arrive through
 * callbacks from Firebase task listeners, not through return values.
 */
package com.zalredor.broilerfarm

import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions

object FirebaseRepo {

    private val auth: FirebaseAuth = FirebaseAuth.getInstance()
    private val db: FirebaseFirestore = FirebaseFirestore.getInstance()

    const val ADMIN_EMAIL = "admin@farm.example"
    /**
     * Holds the last profile seen; it is written by signUp, signIn, fetchUserProfile and
     * listenUserProfile and reset to null by signOut.
     */
    var cachedUserProfile: AppUser? = null

    /**
     * Firestore throws if settings are changed after the instance has been used, so any failure is
     * swallowed and the default settings stay in effect.
     */
    init {
        try {
            val settings = FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true)
                .build()
            db.firestoreSettings = settings
        } catch (_: Exception) {}
    }

    fun getCurrentUser(): FirebaseUser? = auth.currentUser
    fun isLoggedIn(): Boolean = auth.currentUser != null
    fun isSuperAdmin(email: String?): Boolean = email?.trim()?.equals(ADMIN_EMAIL, ignoreCase = true) == true

    fun signUp(email: String, pw: String, name: String = "", phone: String = "",
               onResult: (Boolean, String?) -> Unit) {
        auth.createUserWithEmailAndPassword(email, pw)
            .addOnSuccessListener { res ->
                val uid = res.user?.uid ?: ""
                val isAdmin = isSuperAdmin(email)
                val user = AppUser(
                    uid = uid,
                    email = email,
                    name = name.ifEmpty { email.substringBefore("@") },
                    phone = phone,
                    role = if (isAdmin) "admin" else "user",
                    status = if (isAdmin) "approved" else "pending",
                    createdAt = System.currentTimeMillis(),
                    approvedAt = if (isAdmin) System.currentTimeMillis() else 0L,
                    approvedBy = if (isAdmin) "system" else ""
                )
                saveUserProfile(user) { /* saved or not, proceed */
                    cachedUserProfile = user
                    if (user.isApproved) {
                        // Approved users have farms created while signed out pushed to their cloud
                        // collection before the caller hears of success.
                        syncLocalFarmsToCloud { onResult(true, null) }
                    } else {
                        onResult(true, null) // Auth OK but pending
                    }
                }
            }
            .addOnFailureListener { onResult(false, it.message) }
    }

    fun signIn(email: String, pw: String, onResult: (Boolean, String?) -> Unit) {
        auth.signInWithEmailAndPassword(email, pw)
            .addOnSuccessListener { res ->
                val uid = res.user?.uid ?: ""
                // fetchUserProfile may find, migrate or create the profile, and it always calls
                // back, even when Firestore fails.
                fetchUserProfile(uid, email) { profile ->
                    cachedUserProfile = profile
                    if (profile.isApproved) {
                        syncLocalFarmsToCloud { onResult(true, null) }
                    } else {
                        onResult(true, null) // Auth OK but pending
                    }
                }
            }
            .addOnFailureListener { onResult(false, it.message) }
    }


    fun signOut() {
        cachedUserProfile = null
        // Local farms are cleared before signing out so the next account does not inherit the
        // previous user's cached farms.
        LocalFarmStore.clear()
        auth.signOut()
    }

    fun sendPasswordReset(email: String, onResult: (Boolean, String?) -> Unit) {
        // Only an exactly empty string is rejected here, with a fixed message; a string of spaces
        // is still sent to Firebase.
        if (email.isEmpty()) {
            onResult(false, "အီးမေးလ် ထည့်သွင်းပါ")
            return
        }
        auth.sendPasswordResetEmail(email)
            .addOnSuccessListener { onResult(true, null) }
            .addOnFailureListener { onResult(false, it.localizedMessage ?: it.message) }
    }

    fun saveUserProfile(user: AppUser, onDone: (Boolean, String?) -> Unit) {
        // A document path needs an id, so a profile without uid is refused before any write.
        if (user.uid.isEmpty()) { onDone(false, "UID မရှိပါ"); return }
        // The merge write keeps stored fields that toMap does not include.
        db.collection("users").document(user.uid).set(user.toMap(), SetOptions.merge())
            .addOnSuccessListener {
                Log.d("FirebaseRepo", "User profile saved: ${user.uid} (${user.email})")
                onDone(true, null)
            }
            .addOnFailureListener { e ->
                Log.e("FirebaseRepo", "Failed to save profile: ${e.message}")
                onDone(false, e.localizedMessage ?: e.message)
            }
    }
    /**
     * Adapts the two-argument callback to a Boolean-only one and drops the error message; the
     * default callback does nothing.
     */
    fun saveUserProfile(user: AppUser, onDone: (Boolean) -> Unit = {}) {
        saveUserProfile(user) { ok, _ -> onDone(ok) }
    }

    fun fetchUserProfile(uid: String, email: String, onResult: (AppUser) -> Unit) {
        // An empty uid yields a default AppUser without touching Firestore.
        if (uid.isEmpty()) { onResult(AppUser()); return }
        // 1. First try to fetch by exact UID
        db.collection("users").document(uid).get()
            .addOnSuccessListener { snap ->
                if (snap.exists() && snap.data != null) {
                    val profile = AppUser.fromMap(snap.id, snap.data!!)
                    // Fills a missing stored email from the sign-in email, but only in memory
                    // unless the admin branch below saves it.
                    if (profile.email.isEmpty() && email.isNotEmpty()) profile.email = email
                    // Force admin if super admin
                    if (isSuperAdmin(profile.email) && (!profile.role.equals("admin", true) || !profile.status.equals("approved", true))) {
                        // The configured admin address is promoted and persisted in the
                        // background; the caller gets the promoted profile without waiting for the
                        // write.
                        profile.role = "admin"
                        profile.status = "approved"
                        saveUserProfile(profile) {}
                    }
                    cachedUserProfile = profile
                    onResult(profile)
                } else {
                    // 2. UID not found -> Check if a profile with this email already exists
                    db.collection("users").whereEqualTo("email", email).get()
                        .addOnSuccessListener { querySnap ->
                            if (!querySnap.isEmpty) {
                                // Found existing profile! Migrate it to the real UID
                                val preDoc = querySnap.documents[0]
                                // If several documents share the email, only the first returned
                                // one is used.
                                val profile = AppUser.fromMap(preDoc.id, preDoc.data ?: emptyMap())
                                profile.uid = uid // Update UID to match new Auth User
                                // The migrated profile is rewritten under the auth uid, and the
                                // old document is deleted once that write completes, whether or
                                // not it succeeded.
                                saveUserProfile(profile) { _, _ ->
                                    // Delete old doc if it was keyed by another ID
                                    if (preDoc.id != uid) db.collection("users").document(preDoc.id).delete()
                                    cachedUserProfile = profile
                                    onResult(profile)
                                }
                            } else {
                                // 3. Brand new user
                                val isAdmin = isSuperAdmin(email)
                                // Mirrors the profile built in signUp, except that no phone is set
                                // and the name always comes from the email prefix.
                                val newProfile = AppUser(
                                    uid = uid, email = email, name = email.substringBefore("@"),
                                    role = if (isAdmin) "admin" else "user",
                                    status = if (isAdmin) "approved" else "pending",
                                    createdAt = System.currentTimeMillis(),
                                    approvedAt = if (isAdmin) System.currentTimeMillis() else 0L,
                                    approvedBy = if (isAdmin) "system" else ""
                                )
                                saveUserProfile(newProfile) { _, _ ->
                                    cachedUserProfile = newProfile
                                    onResult(newProfile)
                                }
                            }
                        }
                        .addOnFailureListener {
                            // Fallback if query fails
                            val isAdmin = isSuperAdmin(email)
                            // When the email query fails, this profile is built only in memory and
                            // never saved, and its createdAt keeps the AppUser default.
                            val p = AppUser(uid = uid, email = email, name = email.substringBefore("@"),
                                role = if (isAdmin) "admin" else "user", status = if (isAdmin) "approved" else "pending")
                            cachedUserProfile = p
                            onResult(p)
                        }
                }
            }
            .addOnFailureListener {
                val isAdmin = isSuperAdmin(email)
                // The same unsaved fallback as above applies when reading the uid document fails.
                val p = AppUser(uid = uid, email = email, name = email.substringBefore("@"),
                    role = if (isAdmin) "admin" else "user", status = if (isAdmin) "approved" else "pending")
                cachedUserProfile = p
                onResult(p)
            }
    }

    /**
     * Errors, missing documents and null data are silently skipped, so onUpdate only ever receives
     * real profiles; the caller must remove the returned registration.
     */
    fun listenUserProfile(uid: String, onUpdate: (AppUser) -> Unit): ListenerRegistration? {
        if (uid.isEmpty()) return null
        return db.collection("users").document(uid)
            .addSnapshotListener { snap, err ->
                if (err != null || snap == null || !snap.exists()) return@addSnapshotListener
                val data = snap.data ?: return@addSnapshotListener
                val profile = AppUser.fromMap(snap.id, data)
                cachedUserProfile = profile
                onUpdate(profile)
            }
    }

    /**
     * A one-shot get runs alongside the snapshot listener, so onUpdate can fire twice at startup
     * with the same list, each time sorted newest createdAt first.
     */
    fun listenAllUsers(onUpdate: (List<AppUser>) -> Unit): ListenerRegistration {
        // First get directly once
        db.collection("users").get()
            .addOnSuccessListener { snap ->
                val users = snap.documents.mapNotNull { doc ->
                    val map = doc.data ?: emptyMap()
                    AppUser.fromMap(doc.id, map)
                }.sortedByDescending { it.createdAt }
                onUpdate(users)
            }
            .addOnFailureListener { e ->
                Log.e("FirebaseRepo", "Direct get users error: ${e.message}")
            }
        // Then start snapshot listener for real time updates
        return db.collection("users")
            .addSnapshotListener { snap, err ->
                if (err != null) {
                    // Listener errors are only logged, and the last list delivered stays on
                    // screen.
                    Log.e("FirebaseRepo", "Snapshot users error: ${err.message}")
                    return@addSnapshotListener
                }
                if (snap == null) return@addSnapshotListener
                val users = snap.documents.mapNotNull { doc ->
                    val map = doc.data ?: emptyMap()
                    AppUser.fromMap(doc.id, map)
                }.sortedByDescending { it.createdAt }
                onUpdate(users)
            }
    }

    fun updateUserStatus(userUid: String, newStatus: String, adminEmail: String, onDone: (Boolean) -> Unit) {
        val updates = mutableMapOf<String, Any>("status" to newStatus)
        // Only approval stamps approvedAt and approvedBy; other statuses change just "status" and
        // leave any earlier approval fields in place through the merge.
        if (newStatus == "approved") {
            updates["approvedAt"] = System.currentTimeMillis()
            updates["approvedBy"] = adminEmail
        }
        db.collection("users").document(userUid).set(updates, SetOptions.merge())
            .addOnSuccessListener { onDone(true) }
            .addOnFailureListener { onDone(false) }
    }

    fun updateUserRole(userUid: String, newRole: String, onDone: (Boolean) -> Unit) {
        db.collection("users").document(userUid).set(mapOf("role" to newRole), SetOptions.merge())
            .addOnSuccessListener { onDone(true) }
            .addOnFailureListener { onDone(false) }
    }

    fun deleteUserRecord(userUid: String, onDone: (Boolean) -> Unit) {
        // Removes only the Firestore profile document; the Firebase Auth account is not touched
        // here.
        db.collection("users").document(userUid).delete()
            .addOnSuccessListener { onDone(true) }
            .addOnFailureListener { onDone(false) }
    }



    fun loadFarms(onResult: (List<Farm>) -> Unit) {
        val uid = auth.currentUser?.uid
        // When signed out, farms come from the local store only.
        if (uid == null) { onResult(LocalFarmStore.loadFarms()); return }
        db.collection("users").document(uid).collection("farms").get()
            .addOnSuccessListener { snap ->
                val farms = snap.documents.mapNotNull { doc ->
                    doc.data?.let { Farm.fromMap(doc.id, it) }
                }
                // An empty cloud result is still returned but does not overwrite the local cache.
                if (farms.isNotEmpty()) LocalFarmStore.saveAll(farms)
                onResult(farms)
            }
            .addOnFailureListener { onResult(LocalFarmStore.loadFarms()) }
    }

    fun listenFarms(onUpdate: (List<Farm>) -> Unit): ListenerRegistration? {
        // Returns null when signed out, so callers must handle having no registration.
        val uid = auth.currentUser?.uid ?: return null
        return db.collection("users").document(uid).collection("farms")
            .addSnapshotListener { snap, err ->
                if (err != null || snap == null) return@addSnapshotListener
                val farms = snap.documents.mapNotNull { doc -> doc.data?.let { Farm.fromMap(doc.id, it) } }
                // As in loadFarms, only a non-empty snapshot replaces the local cache, and
                // snapshot errors are ignored.
                if (farms.isNotEmpty()) LocalFarmStore.saveAll(farms)
                onUpdate(farms)
            }
    }

    fun saveFarm(farm: Farm, onDone: (String) -> Unit) {
        val uid = auth.currentUser?.uid
        // When signed out, the id comes from LocalFarmStore.saveFarm.
        if (uid == null) { onDone(LocalFarmStore.saveFarm(farm)); return }
        val col = db.collection("users").document(uid).collection("farms")
        // An empty id or one starting with "local_" gets a fresh Firestore id, so "local_3"
        // becomes an auto id and a cloud id is reused unchanged.
        val docRef = if (farm.id.isNotEmpty() && !farm.id.startsWith("local_")) col.document(farm.id) else col.document()
        // The id is assigned and saved locally before the network write, so the local copy already
        // carries the cloud id.
        farm.id = docRef.id
        LocalFarmStore.saveFarm(farm)
        // onDone receives the id on success and on failure alike, so callers cannot tell whether
        // the cloud write happened.
        docRef.set(farm.toMap(), SetOptions.merge())
            .addOnSuccessListener { onDone(farm.id) }
            .addOnFailureListener { onDone(farm.id) }
    }

    fun deleteFarm(farmId: String, onDone: () -> Unit) {
        // The local copy is removed first, so it disappears even if the cloud delete fails; onDone
        // runs once the delete task completes, whatever the outcome.
        LocalFarmStore.deleteFarm(farmId)
        val uid = auth.currentUser?.uid
        if (uid == null) { onDone(); return }
        db.collection("users").document(uid).collection("farms").document(farmId).delete()
            .addOnCompleteListener { onDone() }
    }

    fun syncLocalFarmsToCloud(onDone: () -> Unit) {
        // The callback still fires when nobody is signed in or there is nothing to upload, so
        // sign-in never stalls here.
        val uid = auth.currentUser?.uid ?: run { onDone(); return }
        val local = LocalFarmStore.loadFarms()
        if (local.isEmpty()) { onDone(); return }
        val col = db.collection("users").document(uid).collection("farms")
        // Counts outstanding writes; with three farms it goes 3, 2, 1, 0, and the list is saved
        // back and onDone called once, on the last completion, failed or not.
        var remaining = local.size
        local.forEach { farm ->
            val docRef = if (farm.id.isNotEmpty() && !farm.id.startsWith("local_")) col.document(farm.id) else col.document()
            // Reassigns ids on the loaded objects themselves, so the saveAll below stores the
            // cloud ids in place of "local_" ones.
            farm.id = docRef.id
            docRef.set(farm.toMap(), SetOptions.merge())
                .addOnCompleteListener {
                    remaining--
                    if (remaining <= 0) { LocalFarmStore.saveAll(local); onDone() }
                }
        }
    }
}
