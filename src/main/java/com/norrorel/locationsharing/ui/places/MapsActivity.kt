package com.norrorel.locationsharing.ui.places

import android.app.Dialog

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Durations are in seconds (SECOND = 1), e.g. HOUR = 60 × MINUTE = 3600.
 */
const val HOUR = 3600

const val MINUTE = 60

/**
 * 30 days: 30 × 86400 = 2592000.
 */
const val MONTH = 2592000

const val SECOND = 1

/**
 * 12 × MONTH = 31104000, i.e. a 360-day year.
 */
const val YEAR = 31104000

private var mFirebaseAnalytics:FirebaseAnalytics? = null

/**
 * Reading before assignment throws UninitializedPropertyAccessException.
 */
lateinit var adDialog:Dialog

const val CAMERA_ZOOM_LEVEL = 16.0f

const val GEOFENCE_DWELL_DELAY = 1000

/**
 * Equals 10 × DAY × 1000.
 */
const val GEOFENCE_EXPIRATION = 864000000

const val GEOFENCE_ID = "REMINDER_GEOFENCE_ID"

const val GEOFENCE_RADIUS = 500

const val GEOFENCE_LOCATION_REQUEST_CODE = 12345

const val DAY = 86400

const val LOCATION_REQUEST_CODE = 123

const val CONTACT_PERMISSION_CODE = 9989

const val CONTACT_PICK_CODE = 7787

const val SMS_REQUEST_CODE = 3333
