package com.norrorel.locationsharing.ui.intro

import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters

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
