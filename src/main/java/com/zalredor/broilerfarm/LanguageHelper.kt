/*
 * Stores the user's language choice ("en" or "my") in private shared preferences and applies it to
 * the default locale and to a context's resources. It also looks up interface strings from an
 * in-memory table of Myanmar/English pairs. setLanguage normalises the code, saves it and then
 * calls applyLocale, so the saved value and the applied locale agree. t reads the saved language
 * on every call, so looked-up text follows a change at once. Text that comes from resources
 * depends on applyLocale having run for that context. Any value other than "en" is treated as
 * Myanmar.
 */
package com.zalredor.broilerfarm

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LanguageHelper {
    /**
     * This preferences file is separate from the one LocalFarmStore uses, so LocalFarmStore.clear
     * leaves the language choice in place.
     */
    private const val PREFS_NAME = "ynl_lang_prefs"
    private const val KEY_LANG = "app_language"

    // key -> (Myanmar text, English text)
    private val translations = mapOf(
        // Menu
        "menu_performance" to ("ကြက်ခြံစာရင်း" to "Farm List"),
        "menu_daily" to ("နေ့စဉ်မှတ်တမ်း" to "Daily Records"),
        "menu_sales" to ("ကြက်ရောင်းရငွေ" to "Sales Records"),
        "menu_expenses" to ("ထွက်ငွေစာရင်း" to "Expenses"),
        "menu_summary" to ("စွမ်းဆောင်ရည် အနှစ်ချုပ်" to "Performance Summary"),
        "menu_result" to ("အရှုံး/အမြတ် ရလဒ်" to "Profit & Loss Result"),
        "menu_charts" to ("ဂရပ်ဖ်များ" to "Analytics Charts"),
        "menu_settings" to ("ဆက်တင်" to "Settings"),

        // Common Buttons
        "btn_add_entry" to ("➕ စာရင်းသွင်း" to "➕ Add Entry"),
        "btn_new_farm" to ("＋ ခြံအသစ်" to "＋ New Farm"),
        "btn_back_to_settings" to ("← ဆက်တင်သို့ ပြန်ရန်" to "← Back to Settings"),
        "btn_save" to ("သိမ်းဆည်းမည်" to "Save"),
        "btn_delete" to ("ဖျက်မည်" to "Delete"),
        "btn_cancel" to ("မလုပ်တော့ပါ" to "Cancel"),
        "btn_login" to ("အကောင့်ဝင်ရန်" to "Login"),
        "btn_logout" to ("အကောင့်ထွက်ရန်" to "Logout"),

        // Settings
        "settings_account_title" to ("အကောင့် စီမံခန့်ခွဲမှု" to "Account Management"),
        "settings_account_sub" to ("အကောင့်ဝင် / ထွက် နှင့် Password ပြောင်းရန်" to "Login, Logout & Password Security"),
        "settings_lang_title" to ("ဘာသာစကား (Language)" to "Language"),
        "settings_backup_title" to ("Data Backup / Restore" to "Data Backup & Restore"),
        "settings_backup_sub" to ("Excel (.csv) / JSON ဖိုင် သိမ်းဆည်းရန်" to "Export to Excel (.csv) & System Backup"),
        "settings_theme_title" to ("အလင်း/အမှောင် မုဒ် (Theme)" to "Dark / Light Mode"),
        "settings_theme_sub" to ("အက်ပ် မျက်နှာပြင် အရောင် ပြောင်းလဲရန်" to "Toggle Dark or Light Appearance"),
        "settings_farm_edit_title" to ("ခြံအချက်အလက် ပြင်ဆင်ရန်" to "Edit Farm Details"),
        "settings_farm_edit_sub" to ("လက်ရှိရွေးထားသော ခြံအချက်အလက် ပြင်မည်" to "Update Current Farm Configuration"),

        // Account & Password
        "account_not_logged_in" to ("အကောင့်ဝင်ထားခြင်း မရှိသေးပါ" to "Not signed in"),
        "account_connected" to ("ချိတ်ဆက်ထားသော အကောင့်" to "Connected Account"),
        "account_change_pwd" to ("Password ပြောင်းရန်" to "Change Password"),
        "pwd_current" to ("လက်ရှိ Password" to "Current Password"),
        "pwd_new" to ("Password အသစ်" to "New Password"),
        "pwd_confirm" to ("Password အသစ် အတည်ပြုရန်" to "Confirm New Password"),
        "btn_change_pwd" to ("Password ပြောင်းမည်" to "Update Password"),

        // Backup / Restore
        "backup_select_farm" to ("Backup လုပ်မည့် ခြံကို ရွေးချယ်ပါ" to "Select Farm to Backup"),
        "btn_backup_excel" to ("📊 Excel (.csv)" to "📊 Excel (.csv)"),
        "btn_backup_json" to ("💾 JSON Backup" to "💾 JSON Backup"),
        "btn_backup_all" to ("🌐 ခြံအားလုံး Backup" to "🌐 Backup All Farms"),
        "btn_restore" to ("📥 ပြန်တင်" to "📥 Restore"),
        "no_farms" to ("ခြံမရှိသေးပါ" to "No farms available"),

        // Logout
        "confirm_logout_title" to ("အကောင့်ထွက်ရန် အတည်ပြုပါ" to "Confirm Logout"),
        "confirm_logout_msg" to ("အကောင့်မှ ထွက်ပြီး Offline မုဒ်သို့ ပြောင်းမှာ သေချာပါသလား?" to "Are you sure you want to log out and switch to offline mode?"),
        "logged_out_toast" to ("အကောင့်မှ ထွက်ပြီးပါပြီ" to "Logged out successfully"),

        // Export options
        "save_to_downloads" to ("📁 ဖုန်း Downloads ထဲ တိုက်ရိုက်သိမ်းမည်" to "📁 Save to Phone Downloads"),
        "save_as" to ("📂 ဖုန်း Storage ဖိုဒါ ရွေးချယ်သိမ်းမည် (Save As...)" to "📂 Choose Storage Folder (Save As...)"),
        "share_send" to ("📤 အခြားသို့ ပေးပို့/မျှဝေမည် (Share / Send)" to "📤 Share / Send to Apps")
    )

    fun getLanguage(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // With nothing saved, the result is "my"; the elvis covers a null return from getString.
        return prefs.getString(KEY_LANG, "my") ?: "my"
    }

    fun setLanguage(context: Context, lang: String) {
        // Anything but exactly "en", such as "EN" or "fr", is saved as "my", so this method only
        // ever writes one of two codes.
        val saveCode = if (lang == "en") "en" else "my"
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putString(KEY_LANG, saveCode).apply()
        applyLocale(context, saveCode)
    }

    fun isEnglish(context: Context): Boolean {
        return getLanguage(context) == "en"
    }

    /**
     * Passing langCode skips the preferences read; with null, the saved language is used.
     */
    fun applyLocale(context: Context, langCode: String? = null) {
        val code = langCode ?: getLanguage(context)
        // English has no region here, while Myanmar uses language "my" with region "MM".
        val locale = if (code == "en") Locale.ENGLISH else Locale("my", "MM")
        // The default locale is process-wide, so default-locale formatting everywhere in the app
        // follows this choice.
        Locale.setDefault(locale)

        val resources = context.resources
        // Works on a copy so the live configuration object is not edited in place before the
        // update call.
        val configuration: Configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)

        // This changes only the Resources of the given context, so views that already show text
        // keep it until they are set again.
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * An unknown key comes back unchanged, so t(ctx, "menu_foo") returns "menu_foo". A known key
     * such as "btn_save" returns "Save" only when the saved code is "en".
     */
    fun t(context: Context, key: String): String {
        val lang = getLanguage(context)
        val value = translations[key] ?: return key
        return if (lang == "en") value.second else value.first
    }
}
