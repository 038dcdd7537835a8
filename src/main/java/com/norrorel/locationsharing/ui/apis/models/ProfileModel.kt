/*
 * Carries username, name, email and phone as non-null strings; each property name matches its JSON
 * key, so the annotations keep the same names the fields already have.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

class ProfileModel(
    @get:SerializedName("username") @set:SerializedName("username") var username: String,
    @get:SerializedName("name") @set:SerializedName("name") var name: String,
    @get:SerializedName("email") @set:SerializedName("email") var email: String,
    @get:SerializedName("phone") @set:SerializedName("phone") var phone: String
)
