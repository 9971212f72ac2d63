/*
 * Stores the app's theme choice in private shared preferences and applies it as AppCompat's
 * default night mode.
 */
package com.zalredor.broilerfarm

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate

object ThemeHelper {

    private const val PREFS_NAME = "ynl_theme_prefs"
    private const val KEY_THEME  = "app_theme"

    fun applyTheme(context: Context) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // A missing or unknown value falls back to light; "system" follows the device setting.
        val theme  = prefs.getString(KEY_THEME, "light") ?: "light"
        AppCompatDelegate.setDefaultNightMode(
            when (theme) {
                "dark"   -> AppCompatDelegate.MODE_NIGHT_YES
                "system" -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                else     -> AppCompatDelegate.MODE_NIGHT_NO
            }
        )
    }

    fun isDark(context: Context): Boolean {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return (prefs.getString(KEY_THEME, "light") ?: "light") == "dark"
    }

    /**
     * "system" counts as not dark, so toggling from it switches to dark. Returns true when the new
     * theme is dark.
     */
    fun toggleTheme(context: Context): Boolean {
        val nowDark  = isDark(context)
        val newTheme = if (nowDark) "light" else "dark"
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putString(KEY_THEME, newTheme).apply()
        // Runs after the write; apply() updates the in-memory preferences at once, so applyTheme
        // reads the new value.
        applyTheme(context)
        return !nowDark
    }
}
