/*
 * Initialises LocalFarmStore, then applies ThemeHelper's theme, when the application process
 * starts.
 */
package com.zalredor.broilerfarm

import android.app.Application

class BroilerFarmApp : Application() {
    override fun onCreate() {
        super.onCreate()
        LocalFarmStore.init(this)
        ThemeHelper.applyTheme(this)
    }
}
