/*
 * Checks the hand-over at start: the launcher activity only starts FarmDetailActivity and
 * finishes. Its intent then opens the detail screen on the performance tab, with the drawer open
 * because no farm exists yet.
 */
package com.zalredor.broilerfarm

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherHandsOverToFarmListTab() {
        val launcher = Robolectric.buildActivity(FarmListActivity::class.java).setup().get()
        // Read before idling: the launcher starts the next screen during setup.
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(FarmDetailActivity::class.java.name, next.component?.className)
        assertTrue(launcher.isFinishing)

        val detail = Robolectric.buildActivity(FarmDetailActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(detail.supportFragmentManager.fragments.any { it is PerformanceFragment })
        // With no farm yet the drawer opens.
        assertTrue(detail.findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(Gravity.START))
    }
}
