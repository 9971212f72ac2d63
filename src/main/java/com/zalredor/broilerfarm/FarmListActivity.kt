/*
 * Shows no screen of its own: on creation it starts FarmDetailActivity in a fresh task that
 * replaces the existing stack, then finishes itself so Back cannot return here.
 */
package com.zalredor.broilerfarm

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class FarmListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Redirect to FarmDetailActivity
        val intent = Intent(this, FarmDetailActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        finish()
    }
}
