/*
 * Sets a Remote Config settings builder's minimum fetch interval to zero, so fetches never reuse
 * cached values.
 */
package com.norrorel.locationsharing.ui

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object ConfigSettingsAction :
    (FirebaseRemoteConfigSettings.Builder) -> Unit {
    override fun invoke(builder: FirebaseRemoteConfigSettings.Builder) {
        builder.setMinimumFetchIntervalInSeconds(0)
    }
}
