package com.norrorel.locationsharing.ui.intro

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.norrorel.locationsharing.databinding.ActivityConsentFormBinding

/**
 * File-private extension on ConsentInformation, taking the activity, request parameters and
 * success listener.
 */
private fun ConsentInformation.requestConsentInfoUpdate(
    consentFormActivity: ConsentFormActivity,
    params: ConsentRequestParameters,
    onConsentInfoUpdateSuccessListener: ConsentInformation.OnConsentInfoUpdateSuccessListener
) {
}

/**
 * Asks the consent platform whether an ads consent form is needed, shows it if so, and closes once
 * the user has answered or nothing was required.
 */
class ConsentFormActivity : AppCompatActivity() {
    private lateinit var consentInformation: ConsentInformation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityConsentFormBinding.inflate(layoutInflater).root)
        val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation.requestConsentInfoUpdate(this, params,
            { UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) { finish() } },
            { finish() })
    }
}
