// Stand-in for Firebase Auth. The real one is a Google sign-in service that cannot be used here,
// so this plain version keeps email/password accounts in memory, just enough for the app to run.
// Like the real client, it delivers results on the main thread.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.UUID

/** Runs [block] now and completes the returned task with its outcome on the main looper. */
private fun <T> onMain(block: () -> T?): Task<T> {
    val source = TaskCompletionSource<T>()
    val main = Handler(Looper.getMainLooper())
    try {
        val result = block()
        main.post { source.setResult(result) }
    } catch (e: Exception) {
        main.post { source.setException(e) }
    }
    return source.task
}

class FirebaseAuth private constructor() {
    private val accounts = mutableMapOf<String, FirebaseUser>() // keyed by lower-case email

    var currentUser: FirebaseUser? = null
        private set

    private fun find(email: String) =
        accounts[email.lowercase()] ?: throw Exception("There is no user record for this email. The user may have been deleted.")

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> = onMain {
        if (email.lowercase() in accounts) throw Exception("The email address is already in use by another account.")
        val user = FirebaseUser(UUID.randomUUID().toString().replace("-", "").take(28), email, password)
        accounts[email.lowercase()] = user
        currentUser = user
        AuthResult(user)
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> = onMain {
        val user = find(email)
        if (user.password != password) throw Exception("The password is invalid or the user does not have a password.")
        currentUser = user
        AuthResult(user)
    }

    fun signOut() {
        currentUser = null
    }

    fun sendPasswordResetEmail(email: String): Task<Void> = onMain { find(email); null }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

class AuthResult internal constructor(val user: FirebaseUser?)

class FirebaseUser internal constructor(val uid: String, val email: String?, internal var password: String) {
    fun reauthenticate(credential: AuthCredential): Task<Void> = onMain {
        if (!credential.email.equals(email, ignoreCase = true) || credential.password != password) {
            throw Exception("The password is invalid or the user does not have a password.")
        }
        null
    }

    fun updatePassword(password: String): Task<Void> = onMain { this.password = password; null }
}

class AuthCredential internal constructor(internal val email: String, internal val password: String)

object EmailAuthProvider {
    @JvmStatic
    fun getCredential(email: String, password: String): AuthCredential = AuthCredential(email, password)
}
