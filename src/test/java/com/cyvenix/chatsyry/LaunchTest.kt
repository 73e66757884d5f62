/*
 * Checks the start-up path. Splash opens SuperMain on the first launch and MainActivity after
 * that. SuperMain holds the user at its dialog until PrivacyPolicy's agreement is stored, and the
 * Consent classes report UNKNOWN. Robolectric gives each test a fresh application with empty
 * preferences, so order matters within a test but tests do not affect each other.
 */
package com.cyvenix.chatsyry

import android.content.Context
import android.os.Looper
import android.widget.Button
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs the splash for 2 s of looper time so its timer fires. Returns the class it started, or
     * null if it started none.
     */
    private fun splashOpens(): String? {
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun splashOpensSuperMainOnFirstLaunchAndMainActivityLater() {
        // Both calls share the app and its preferences: the first sets firstLaunch, so the second
        // splash takes the other branch.
        assertEquals(SuperMain::class.java.name, splashOpens())
        assertTrue(app.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).getBoolean("firstLaunch", false))
        assertEquals(MainActivity::class.java.name, splashOpens())
    }

    @Test
    fun leavingTheSplashEarlyOpensNothing() {
        val controller = Robolectric.buildActivity(Splash::class.java).create()
        // Back is pressed and the activity destroyed before its timer fires; neither the start nor
        // the firstLaunch write may happen later.
        controller.get().onBackPressed()
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        assertFalse(app.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).getBoolean("firstLaunch", false))
    }

    @Test
    fun superMainAsksForThePolicyUntilItIsAgreed() {
        val superMain = Robolectric.buildActivity(SuperMain::class.java).setup().get()
        assertTrue(superMain.startDialog.isShowing)
        // Dismissing is not enough: while priv is missing, the search button shows the dialog
        // again.
        superMain.startDialog.dismiss()
        superMain.searchBtn.performClick()
        assertTrue(superMain.startDialog.isShowing)
        assertNull(shadowOf(superMain).nextStartedActivity)

        superMain.gotoPP.performClick()
        assertEquals(PrivacyPolicy::class.java.name, shadowOf(superMain).nextStartedActivity.component?.className)

        // The consent form cannot load here; no choice is recorded, so it is asked for again.
        var status: ConsentStatus? = null
        // A fresh ConsentInformation reads the shared preferences; with nothing stored there it
        // reports UNKNOWN.
        ConsentInformation.getInstance(app).requestConsentInfoUpdate(arrayOf(), object : ConsentInfoUpdateListener {
            override fun onConsentInfoUpdated(consentStatus: ConsentStatus) { status = consentStatus }
            override fun onFailedToUpdateConsentInfo(errorDescription: String) {}
        })
        assertEquals(ConsentStatus.UNKNOWN, status)
    }

    @Test
    fun agreeingToThePolicyOpensMainActivityAndLetsSuperMainThrough() {
        val superMain = Robolectric.buildActivity(SuperMain::class.java).setup().get()
        superMain.gotoPP.performClick()
        // Reuses the intent that SuperMain started, so PrivacyPolicy gets exactly the extras it
        // was sent with.
        val policy = Robolectric.buildActivity(PrivacyPolicy::class.java, shadowOf(superMain).nextStartedActivity).setup().get()
        policy.findViewById<Button>(R.id.agree).performClick()
        assertEquals("agreed", app.getSharedPreferences("myPref", Context.MODE_PRIVATE).getString("priv", null))
        val main = shadowOf(policy).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals("App", main.getStringExtra("called"))
        assertTrue(policy.isFinishing)

        // A new SuperMain reads priv from the preferences written above, so no dialog shows and
        // search goes straight to MainActivity.
        val again = Robolectric.buildActivity(SuperMain::class.java).setup().get()
        assertFalse(again.startDialog.isShowing)
        again.searchBtn.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component?.className)
    }
}
