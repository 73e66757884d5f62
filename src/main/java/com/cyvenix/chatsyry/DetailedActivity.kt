/*
 * Shows one profile passed in through intent extras, with a back button and two banner ads: an
 * Audience Network banner added to banner_container and an AdMob AdView declared in the layout.
 * setContentView must run first because every lateinit view here is looked up from that layout.
 */
package com.cyvenix.chatsyry

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.google.android.gms.ads.AdRequest

class DetailedActivity : AppCompatActivity() {

    lateinit var backBtn: ImageView
    lateinit var img: ImageView
    lateinit var age: TextView
    lateinit var name: TextView
    lateinit var message: TextView
    private lateinit var adView: AdView
    private lateinit var mBannerAdView: com.google.android.gms.ads.AdView
    private lateinit var adRequest: AdRequest
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detailed)


        backBtn = findViewById(R.id.backBtn)
        img = findViewById(R.id.detailedimage)
        age = findViewById(R.id.detailedage)
        name = findViewById(R.id.detailedname)
        message = findViewById(R.id.detailedmessage)


        //facebook

        adView = AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50)
        val adContainer = findViewById<LinearLayout>(R.id.banner_container)
        // The Audience Network banner is created in code, so it is only visible once it is added
        // to the container.
        adContainer.addView(adView)
        adView.loadAd()


        name.text = intent.getStringExtra("name")
        age.text = intent.getStringExtra("age")
        // If the image extra is missing, the resource id falls back to 0.
        img.setImageResource(intent.getIntExtra("image", 0))
        message.text = intent.getStringExtra("message")

        backBtn.setOnClickListener {
            onBackPressed()
        }
        //Ads Admob
        mBannerAdView = findViewById(R.id.adView)
        adRequest = AdRequest.Builder().build()
        mBannerAdView.loadAd(adRequest)

    }
}
