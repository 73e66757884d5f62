// Stand-in for the Consent SDK (com.google.ads.consent), which no registry serves: only the members that
// the app calls. The status is kept in SharedPreferences and is UNKNOWN until set. The consent form
// needs a server that is not here, so loading it always reports an error.
package com.google.ads.consent

import android.content.Context
import java.net.URL

enum class ConsentStatus { UNKNOWN }

interface ConsentInfoUpdateListener {
    fun onConsentInfoUpdated(consentStatus: ConsentStatus)

    fun onFailedToUpdateConsentInfo(errorDescription: String)
}

class ConsentInformation private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("consent", Context.MODE_PRIVATE)

    fun requestConsentInfoUpdate(publisherIds: Array<String>, listener: ConsentInfoUpdateListener) {
        // Calls the listener at once and ignores publisherIds, where the Consent SDK asks its
        // server.
        listener.onConsentInfoUpdated(ConsentStatus.valueOf(prefs.getString("status", null) ?: "UNKNOWN"))
    }

    fun setConsentStatus(status: ConsentStatus) {
        prefs.edit().putString("status", status.name).apply()
    }

    companion object {
        fun getInstance(context: Context) = ConsentInformation(context)
    }
}

abstract class ConsentFormListener {
    open fun onConsentFormLoaded() {}

    open fun onConsentFormError(reason: String) {}
}

class ConsentForm private constructor(private val listener: ConsentFormListener?) {
    fun load() {
        listener?.onConsentFormError("No consent server here")
    }

    /**
     * Does nothing, where the SDK shows the loaded form.
     */
    fun show() {}

    class Builder(context: Context, privacyUrl: URL) {
        private var listener: ConsentFormListener? = null

        fun withListener(listener: ConsentFormListener) = apply { this.listener = listener }

        fun withPersonalizedAdsOption() = this

        fun withNonPersonalizedAdsOption() = this

        fun build() = ConsentForm(listener)
    }
}
