// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: only the members
// that the app calls. There is no ad server here: the banner is a plain view, sized by its layout, where
// the ad would be.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    init {
        text = "Ad"
        gravity = Gravity.CENTER
        setBackgroundColor(Color.LTGRAY)
    }

    /**
     * Ignores the request, where the SDK's AdView loads an ad with it.
     */
    fun loadAd(request: AdRequest) {}
}

class InterstitialAd
