/*
 * Serves as a launch screen that shows a full-height start dialog while no "priv" string is saved
 * in the "myPref" preferences, and otherwise opens MainActivity with a "called" extra of "App".
 * Alongside this it requests the ad consent status, loading and showing a consent form only when
 * that status is UNKNOWN, and it initializes the Audience Network SDK.
 */
package com.cyvenix.chatsyry

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.facebook.ads.AudienceNetworkAds
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import java.net.URL

class SuperMain : AppCompatActivity() {
    lateinit var searchBtn : Button
    /**
     * Cancelable, so it can be dismissed without a choice; each search tap shows it again if priv
     * was null when the activity was created.
     */
    lateinit var startDialog: Dialog
    lateinit var gotoPP : Button
    /**
     * Assigned in displayConsentForm before load() runs, so the loaded callback can call show() on
     * it.
     */
    lateinit var form: ConsentForm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_super_main)
        startDialog = Dialog(this, R.style.FullHeightDialog)
        startDialog.setContentView(R.layout.startdialog)
        startDialog.setCancelable(true)
        gotoPP = startDialog.findViewById(R.id.gotopp)
        // Starts the privacy policy screen without dismissing the dialog.
        gotoPP.setOnClickListener {
            val intent = Intent(this, PrivacyPolicy::class.java)
            startActivity(intent)
        }

        supportActionBar?.hide()
        checkAdConsent()
        AudienceNetworkAds.initialize(this)
        searchBtn = findViewById(R.id.searchBtn)
        val sharedPref = getSharedPreferences(
            "myPref", Context.MODE_PRIVATE)
        // Read only once; the search listener captures this value, so a priv saved later is seen
        // only after onCreate runs again.
        val priv = sharedPref.getString("priv", null)
        if(priv == null)
        {
            startDialog.show()
        }


        searchBtn.setOnClickListener {
            if(priv == null) {
                startDialog.show()
            }else    {
                val intent = Intent(this@SuperMain, MainActivity::class.java).apply {
                    putExtra("called", "App")
                }
                startActivity(intent)
            }
        }
    }


    private fun checkAdConsent() {
        val consentInformation = ConsentInformation.getInstance(this)
        val publisherIds = arrayOf("pub-0000000000000000")
        // The result arrives through the listener; a failed update leaves the consent form unshown
        // for this launch.
        consentInformation.requestConsentInfoUpdate(publisherIds, object : ConsentInfoUpdateListener {
            override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                // User's consent status successfully updated.
                if (consentStatus == ConsentStatus.UNKNOWN)
                    displayConsentForm()
            }

            override fun onFailedToUpdateConsentInfo(errorDescription: String) {
                // User's consent status failed to update.
            }
        })

    }
    private fun displayConsentForm() {
        var privacyUrl = URL("https://privacy-policy.example/")
        form = ConsentForm.Builder(this, privacyUrl)
            .withListener(object : ConsentFormListener() {

                override fun onConsentFormLoaded() {
                    super.onConsentFormLoaded()
                    form.show()
                }

                override fun onConsentFormError(reason: String) {
                    super.onConsentFormError(reason)
                    val consentInformation = ConsentInformation.getInstance(this@SuperMain)
                    // No choice was made, so the status stays UNKNOWN and the form is requested
                    // again on a later launch.
                    consentInformation.setConsentStatus(ConsentStatus.UNKNOWN)
                }

            })
            .withPersonalizedAdsOption()
            .withNonPersonalizedAdsOption()
            .build()
        // Loading is asynchronous; the form is shown from onConsentFormLoaded, and a load error
        // sets the status back to UNKNOWN.
        form.load()
    }
}
