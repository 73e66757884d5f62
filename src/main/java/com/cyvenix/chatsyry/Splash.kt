/*
 * Plays a ripple animation, then after 2000 ms opens the next screen and closes itself. The target
 * depends on a Boolean under "firstLaunch" in the private "MY_PREFS" preferences. When it is
 * missing or false, the code stores true and opens SuperMain. Otherwise it opens MainActivity.
 * Both intents carry the extra "called" = "App".
 */
package com.cyvenix.chatsyry

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity

import com.skyfishjy.library.RippleBackground

class Splash : AppCompatActivity() {
    internal var myCounter: CountDownTimer? = null
    private val handler = Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)


        // When the theme provides no action bar, this is null and the safe call skips it.
        supportActionBar?.hide()

        val rippleBg = findViewById<RippleBackground>(R.id.content)
        rippleBg.startRippleAnimation()

        // handler is bound to the main thread's looper. The block runs once, 2000 ms later,
        // unless the splash is destroyed first.
        handler.postDelayed(
                {
                    val preferences = getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)
                    // Despite the key's name, true means an earlier launch has already stored the
                    // flag. A missing key reads as false.
                    val launchedBefore = preferences.getBoolean("firstLaunch", false)
                    if (launchedBefore) {
                        startActivity(Intent(this, MainActivity::class.java).putExtra("called", "App"))

                    } else {
                        // first time task
                        preferences.edit().putBoolean("firstLaunch", true).apply()

                        startActivity(Intent(this, SuperMain::class.java).putExtra("called", "App"))
                    }


                    // Removes the splash from the back stack, so Back on the next screen does not
                    // return here.
                    finish()
                 },
                2000)
    }

    override fun onDestroy() {
        // The null token matches every callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
