/*
 * Drives a single screen that switches between sign-in and sign-up, checks the form locally, and
 * hands the credentials to FirebaseRepo, whose callbacks report success or an error message. The
 * isSignUpMode flag, changed only through setMode, picks both what the form shows and which action
 * the primary button runs. A successful sign-in, a successful sign-up, or an existing session
 * sends the user on to FarmDetailActivity, and this screen closes. If sign-up fails because the
 * email is already registered, the user is offered a switch back to sign-in or to the
 * password-reset dialog.
 */
package com.zalredor.broilerfarm

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.zalredor.broilerfarm.databinding.ActivityLoginBinding

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    /**
     * Stays false until a tab or the switch link calls setMode; handlePrimaryAction reads it on
     * every click.
     */
    private var isSignUpMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // An existing session skips the form entirely; the early return leaves all listeners unset
        // because goToFarmList finishes this activity.
        if (FirebaseRepo.isLoggedIn()) { goToFarmList(); return }

        setupModeTabs()
        binding.btnPrimaryAction.setOnClickListener { handlePrimaryAction() }
        binding.tvSwitchMode.setOnClickListener { setMode(!isSignUpMode) }
        binding.tvForgotPassword.setOnClickListener { showForgotPasswordDialog() }
        binding.btnCancel.setOnClickListener { finish() }
    }

    private fun setupModeTabs() {
        binding.tabLogin.setOnClickListener { setMode(false) }
        binding.tabSignUp.setOnClickListener { setMode(true) }
        // Sets the initial look explicitly so the views match isSignUpMode = false whatever the
        // layout's defaults are.
        setMode(false)
    }

    /**
     * Both branches write the same set of views, so either mode fully overwrites the other; the
     * field contents are left as typed.
     */
    private fun setMode(signUp: Boolean) {
        isSignUpMode = signUp
        if (isSignUpMode) {
            binding.tabLogin.setBackgroundResource(android.R.color.transparent)
            binding.tabLogin.setTextColor(ContextCompat.getColor(this, R.color.text_secondary))
            binding.tabSignUp.setBackgroundResource(R.drawable.bg_tab_selected)
            binding.tabSignUp.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tvModeSubtitle.text = "Enter your email and password to create an account"
            binding.layoutConfirmPassword.visibility = View.VISIBLE
            binding.tvForgotPassword.visibility = View.GONE
            binding.btnPrimaryAction.text = "Create Account"
            binding.tvSwitchMode.text = "Already have an account? Sign In"
        } else {
            binding.tabLogin.setBackgroundResource(R.drawable.bg_tab_selected)
            binding.tabLogin.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.tabSignUp.setBackgroundResource(android.R.color.transparent)
            binding.tabSignUp.setTextColor(ContextCompat.getColor(this, R.color.text_secondary))
            binding.tvModeSubtitle.text = "Enter your email and password to sign in"
            binding.layoutConfirmPassword.visibility = View.GONE
            binding.tvForgotPassword.visibility = View.VISIBLE
            binding.btnPrimaryAction.text = "Sign In"
            binding.tvSwitchMode.text = "Don't have an account? Sign Up"
        }
    }

    // ── Forgot Password ───────────────────────────────────────────────────────

    private fun showForgotPasswordDialog() {
        // The typed email pre-fills the dialog, which is what lets the duplicate-account path open
        // it with the address already in place.
        val currentEmail = binding.etEmail.text.toString().trim()

        val input = TextInputEditText(this).apply {
            hint = "Enter email address"
            setText(currentEmail)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        val container = FrameLayout(this).apply {
            // View padding is given in pixels, so the inset around the field varies with screen
            // density.
            setPadding(60, 20, 60, 20)
            addView(input)
        }

        AlertDialog.Builder(this)
            .setTitle("Reset Password")
            .setMessage("We will send a password reset link to your email.")
            .setView(container)
            .setPositiveButton("Send") { _, _ ->
                val email = input.text.toString().trim()
                // Only emptiness is checked here, unlike sign-up's format check; the dialog still
                // closes after the early return because builder buttons dismiss it on click.
                if (email.isEmpty()) { toast("Please enter your email address"); return@setPositiveButton }

                FirebaseRepo.sendPasswordReset(email) { ok, err ->
                    if (ok)   toast("Password reset link sent to $email. Please check your inbox.")
                    else      toast("Error: ${err ?: "Failed to send reset link"}")
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    // ── Primary Action ────────────────────────────────────────────────────────

    private fun handlePrimaryAction() {
        if (isSignUpMode) doSignUp() else doSignIn()
    }

    // ── Sign In ───────────────────────────────────────────────────────────────

    private fun doSignIn() {
        val email = binding.etEmail.text.toString().trim()
        // The password is not trimmed, unlike the email, so leading or trailing spaces count as
        // part of it.
        val pw    = binding.etPassword.text.toString()

        // Each check stops at the first failure and moves focus to the field that failed, so only
        // one error shows at a time.
        if (email.isEmpty()) { binding.etEmail.error = "Please enter your email"; binding.etEmail.requestFocus(); return }
        if (pw.isEmpty())    { binding.etPassword.error = "Please enter your password"; binding.etPassword.requestFocus(); return }

        // The button stays disabled while the request is pending, which blocks repeat submissions;
        // the callback re-enables it on both outcomes.
        binding.btnPrimaryAction.isEnabled = false
        binding.btnPrimaryAction.text = "Signing in..."
        FirebaseRepo.signIn(email, pw) { ok, msg ->
            binding.btnPrimaryAction.isEnabled = true
            binding.btnPrimaryAction.text = "Sign In"
            if (ok) {
                // The profile is read after the callback; a null profile gets the plain success
                // message, and both branches still navigate on.
                val profile = FirebaseRepo.cachedUserProfile
                if (profile != null && !profile.isApproved) {
                    toast("Signed in. Waiting for admin approval.")
                } else {
                    toast("Signed in successfully.")
                }
                goToFarmList()
            } else {
                toast("Error: ${msg ?: "Invalid email or password"}")
            }
        }
    }

    // ── Sign Up ───────────────────────────────────────────────────────────────

    private fun doSignUp() {
        val email     = binding.etEmail.text.toString().trim()
        val pw        = binding.etPassword.text.toString()
        val confirmPw = binding.etConfirmPassword.text.toString()

        // Email validation
        if (email.isEmpty()) {
            binding.etEmail.error = "Please enter your email"
            binding.etEmail.requestFocus()
            return
        }
        // Patterns.EMAIL_ADDRESS rejects strings such as "user@" before any network call is made.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.etEmail.error = "Invalid email format"
            binding.etEmail.requestFocus()
            return
        }

        // Password validation
        if (pw.isEmpty()) {
            binding.etPassword.error = "Please enter a password"
            binding.etPassword.requestFocus()
            return
        }
        // The length counts characters, so "abc12" (5) is rejected and "abc123" (6) passes.
        if (pw.length < 6) {
            binding.etPassword.error = "Password must be at least 6 characters"
            binding.etPassword.requestFocus()
            return
        }
        if (confirmPw.isEmpty()) {
            binding.etConfirmPassword.error = "Please confirm your password"
            binding.etConfirmPassword.requestFocus()
            return
        }
        // The strings are compared exactly, so a trailing space in only one of the two fields
        // counts as a mismatch.
        if (pw != confirmPw) {
            binding.etConfirmPassword.error = "Passwords do not match"
            binding.etConfirmPassword.requestFocus()
            return
        }

        binding.btnPrimaryAction.isEnabled = false
        binding.btnPrimaryAction.text = "Creating account..."
        val defaultName = email.substringBefore("@")

        FirebaseRepo.signUp(email, pw, defaultName, "") { ok, msg ->
            binding.btnPrimaryAction.isEnabled = true
            binding.btnPrimaryAction.text = "Create Account"
            if (ok) {
                val profile = FirebaseRepo.cachedUserProfile
                if (profile != null && !profile.isApproved) {
                    toast("Account created. Waiting for admin approval.")
                } else {
                    toast("Account created successfully.")
                }
                goToFarmList()
            } else {
                // Lowercasing makes the match case-insensitive, e.g. "EMAIL_EXISTS" matches
                // "email_exists"; a null message becomes "", matches nothing, and falls through to
                // the generic toast.
                val lowerMsg = msg?.lowercase() ?: ""
                val isDuplicate = lowerMsg.contains("already in use") ||
                        lowerMsg.contains("email_exists") ||
                        lowerMsg.contains("collision")
                if (isDuplicate) {
                    AlertDialog.Builder(this)
                        .setTitle("Account Already Exists")
                        .setMessage("An account with this email ($email) already exists.\n\nPlease sign in or reset your password.")
                        .setPositiveButton("Sign In") { _, _ -> setMode(false) }
                        .setNeutralButton("Reset Password") { _, _ ->
                            setMode(false)
                            // setMode(false) runs first so the form behind the dialog is in
                            // sign-in mode, and the dialog pre-fills from etEmail, which still
                            // holds the address.
                            showForgotPasswordDialog()
                        }
                        .setNegativeButton("Cancel", null)
                        .show()
                } else {
                    toast("Sign up failed: ${msg ?: "Unknown error"}")
                }
            }
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private fun goToFarmList() {
        // Clearing the task removes this screen from the back stack, so Back from
        // FarmDetailActivity does not return to the login form.
        startActivity(Intent(this, FarmDetailActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
        finish()
    }

    /**
     * The long duration is used for every message here, including the multi-sentence reset
     * confirmation.
     */
    private fun toast(s: String) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show()
    }
}
