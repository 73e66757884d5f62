/*
 * Agreeing saves with apply, which writes in the background without blocking the click. It then
 * starts MainActivity tagged with called = "App" and calls finish() so that back does not return
 * to the policy.
 */
package com.cyvenix.chatsyry

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the policy; agreeing stores "priv", which SuperMain waits for, and opens MainActivity.
 */
class PrivacyPolicy : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        findViewById<Button>(R.id.agree).setOnClickListener {
            getSharedPreferences("myPref", Context.MODE_PRIVATE).edit().putString("priv", "agreed").apply()
            startActivity(Intent(this, MainActivity::class.java).putExtra("called", "App"))
            finish()
        }
    }
}
