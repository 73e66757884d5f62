// Stand-in for the Audience Network SDK (com.facebook.ads), which no registry serves: only the members
// that the app calls. There is no ad server here, so no ad ever loads; a banner is a plain view of its size.
package com.facebook.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

object AudienceNetworkAds {
    fun initialize(context: Context) {}
}

class AdSize private constructor(val height: Int) {
    companion object {
        val BANNER_HEIGHT_50 = AdSize(50)
    }
}

/**
 * placementId is ignored, where the SDK's AdView requests ads for that placement.
 */
class AdView(context: Context, placementId: String, adSize: AdSize) : TextView(context) {
    init {
        text = "Ad"
        gravity = Gravity.CENTER
        setBackgroundColor(Color.LTGRAY)
        minHeight = (adSize.height * resources.displayMetrics.density).toInt()
    }

    fun loadAd() {}

    fun destroy() {}
}

class InterstitialAd(context: Context?, placementId: String) {
    fun loadAd() {}

    fun isAdLoaded(): Boolean = false

    fun show(): Boolean = false
}
