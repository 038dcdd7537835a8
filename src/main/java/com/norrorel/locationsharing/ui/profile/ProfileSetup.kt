package com.norrorel.locationsharing.ui.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArrayMap
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.ProfileSetupBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.models.ErrorUtils
import com.norrorel.locationsharing.ui.apis.models.SignupModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.UUID

/**
 * Completes sign-up after Google sign-in: the extras gmail_token and firebase_token come from
 * LoginPage, the name and email from the Google account it stored. The server's answer gives the
 * token, username and first circle that the rest of the app reads from the preferences.
 */
class ProfileSetup : AppCompatActivity() {
    private lateinit var binding: ProfileSetupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileSetupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SharedPreferencesManager.firebaseLog(this, "onCreate_android", "onCreate", "onCreate", localClassName)
        binding.userNameProfile.text = SharedPreferencesManager.getSomeStringValue(applicationContext, "gmail_name")
        binding.userEmailProfile.text = SharedPreferencesManager.getSomeStringValue(applicationContext, "gmail_id")
        binding.termstext.setOnClickListener {
            val link = SharedPreferencesManager.getSomeStringValue(applicationContext, "website_link")
            if (link != null && link.startsWith("http")) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }
        binding.submit.setOnClickListener {
            if (!binding.terms.isChecked) {
                SharedPreferencesManager.noFail(this, getString(R.string.accept_terms))
            } else {
                signUp()
            }
        }
    }

    private fun signUp() {
        binding.progressBar.visibility = View.VISIBLE
        // One id per install: the server lets only the device that signed in last upload locations.
        var deviceId = SharedPreferencesManager.getSomeStringValue(applicationContext, "device_id")
        if (deviceId == null || deviceId.length < 10) {
            deviceId = UUID.randomUUID().toString()
            SharedPreferencesManager.setSomeStringValue(applicationContext, "device_id", deviceId)
        }
        val phone = binding.userNumberProfile.text.toString().trim()
        val map = ArrayMap<String, String>()
        map["access_token"] = "" + intent.getStringExtra("gmail_token")
        map["firebase_token"] = "" + intent.getStringExtra("firebase_token")
        map["name"] = binding.userNameProfile.text.toString()
        map["email"] = binding.userEmailProfile.text.toString()
        map["phone"] = phone
        map["device_id"] = deviceId
        val body = JSONObject(map).toString()
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val apiService = ApiClient.getClient().create(ApiInterface::class.java)
        apiService.googleSignup(body).enqueue(object : Callback<SignupModel> {
            override fun onResponse(call: Call<SignupModel>, response: Response<SignupModel>) {
                if (isFinishing) return
                binding.progressBar.visibility = View.GONE
                val user = response.body()?.data?.user
                if (response.code() != 200 || user?.token == null) {
                    SharedPreferencesManager.noFail(this@ProfileSetup,
                            ErrorUtils.parseError(response, applicationContext).messages ?: getString(R.string.somthing_wrong))
                    return
                }
                SharedPreferencesManager.setSomeStringValue(applicationContext, "acc_token", user.token)
                SharedPreferencesManager.setSomeStringValue(applicationContext, "acc_user_name", user.username)
                SharedPreferencesManager.setSomeStringValue(applicationContext, "mobile_number", phone)
                SharedPreferencesManager.setSomeStringValue(applicationContext, "home_circle", user.circleCode)
                // The first circle is the one sign-up made, named after its owner.
                SharedPreferencesManager.setSomeStringValue(applicationContext, "home_circle_name", map["name"])
                startActivity(Intent(applicationContext, MainActivity::class.java))
                finish()
            }

            override fun onFailure(call: Call<SignupModel>, t: Throwable) {
                if (isFinishing) return
                binding.progressBar.visibility = View.GONE
                SharedPreferencesManager.noFail(this@ProfileSetup, getString(R.string.somthing_wrong))
            }
        })
    }
}
