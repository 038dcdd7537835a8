/*
 * Signs the user in with Google and then Firebase, and hands the resulting tokens to ProfileSetup.
 * onCreate makes the status bar transparent with content drawn behind it, and prepares a Google
 * client that requests an ID token and email. The login button goes straight to MainActivity when
 * a stored "acc_token" looks valid; otherwise it launches the Google sign-in intent.
 * onActivityResult stores the account's profile fields and exchanges the ID token for a Firebase
 * credential. On success it fetches the FCM registration token and passes both tokens to
 * ProfileSetup. Failures hide the progress bar and report through SharedPreferencesManager.noFail
 * or a toast.
 */
package com.norrorel.locationsharing.ui.home

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.LifecircleLoginBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.profile.ProfileSetup

class LoginPage : AppCompatActivity() {
    /**
     * RC_SIGN_IN tags the sign-in launch so onActivityResult can recognise its result; any other
     * request code takes the failure branch there.
     */
    val RC_SIGN_IN = 9001; private lateinit var mGoogleSignInClient: GoogleSignInClient
    private  lateinit var auth: FirebaseAuth
    private lateinit var binding: LifecircleLoginBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 19–20 get the translucent status flag. From 21 that flag is cleared again and the
        // status bar color is set to 0, a fully transparent color. The layout flags let content
        // extend under the bar.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
        }
        if (Build.VERSION.SDK_INT >= 19) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        if (Build.VERSION.SDK_INT >= 21) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
            window.statusBarColor = 0
        }
        binding = LifecircleLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SharedPreferencesManager.firebaseLog(this, "onCreate_android","onCreate","onCreate",this.localClassName.toString())
        auth = Firebase.auth
        FirebaseApp.initializeApp(this)
        // requestIdToken with this client id is what makes account.idToken available later;
        // firebaseAuthWithGoogle depends on it.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(applicationContext.getString(R.string.google_client_id))
            .requestEmail()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(applicationContext, gso)
        binding.loginGoogle.setOnClickListener{
            binding.progressBar.visibility=View.VISIBLE
            val context = applicationContext
            // toString on a missing value yields the four-character text "null", so an absent
            // token falls through to signIn.
            var acc_token=(SharedPreferencesManager.getSomeStringValue(context,"acc_token")).toString()
            // A stored token longer than 10 characters counts as a live session. "expired" has
            // only 7 characters, so it shows the expiry message and then signs in again.
            if (acc_token.length>10){
                startActivity(Intent(context, MainActivity::class.java))
                finish()

            }
            else {
                if(acc_token=="expired"){
                    // noFail is given this activity, so the call is skipped once the activity is
                    // finishing.
                    if (!this.isFinishing) {
                        val fail_reason = context.getString(R.string.login_expire)
                        SharedPreferencesManager.noFail(this,fail_reason)
                    }
                }
                signIn()
            }


            SharedPreferencesManager.firebaseLog(context, "loginGoogle_android","loginGoogle","loginGoogle",this.localClassName.toString())

        }

        var content: SpannableString = SpannableString(getString(R.string.privacy_text))
        content.setSpan(UnderlineSpan(),0,content.length,0)

    }
    override fun onActivityResult(requestCode:Int,resultCode:Int, data: Intent?) {

        if (requestCode == RC_SIGN_IN) {

            // getResult throws ApiException when sign-in did not succeed, for example when it was
            // cancelled, and the catch block reports the status.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)


            try {
                val account = task.getResult(ApiException::class.java)
                // The Firebase exchange runs asynchronously, so the profile fields below are
                // stored before it completes. The "" + prefix turns a null photo URL, name or
                // email into the text "null". mobile_number is reset to empty.
                firebaseAuthWithGoogle(account!!.idToken!!)
                SharedPreferencesManager.setSomeStringValue(applicationContext,"photoUrl", ""+account!!.photoUrl)
                SharedPreferencesManager.setSomeStringValue(applicationContext,"gmail_name", ""+account!!.displayName)
                SharedPreferencesManager.setSomeStringValue(applicationContext,"gmail_id", ""+account!!.email)
                SharedPreferencesManager.setSomeStringValue(applicationContext,"mobile_number", "")

            } catch (e: ApiException) {
                Log.v("TAG", "Google sign in failed")
                binding.progressBar.visibility=View.GONE
                if (!this.isFinishing) {
                    var fail_reason =applicationContext.getString(R.string.somthing_wrong) + " " + e.status + " " + e.statusCode + " " + e.statusMessage
                    SharedPreferencesManager.noFail(this,fail_reason)
                }
            }
        }
        else {
            Log.v("TAG", "Google sign in failed")
            if (!this.isFinishing) {
                var fail_reason =applicationContext.getString(R.string.somthing_wrong)
                SharedPreferencesManager.noFail(this,fail_reason)
            }
        }
    }

    private fun signIn() {
        val signInIntent = mGoogleSignInClient.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }
    private fun firebaseAuthWithGoogle(idToken: String) {
        // Only the Google ID token is used, so the access token argument is null.
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        auth.signInWithCredential(credential)
            .addOnCompleteListener(this, OnCompleteListener {
                    task ->

                if (task.isSuccessful()) {
                    var firebase_id :String =""
                    FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(OnCompleteListener { task ->
                            if (!task.isSuccessful()) {
                                Log.v("TAG", "Fetching FCM registration token failed",task.exception)
                                binding.progressBar.visibility=View.GONE
                                if (!this.isFinishing) {
                                    var fail_reason =applicationContext.getString(R.string.somthing_wrong)
                                    SharedPreferencesManager.noFail(this,fail_reason)
                                }
                                return@OnCompleteListener
                            }
                            else{
                                firebase_id = task.result.toString()
                                Log.v("fcm", "fcm "+ firebase_id)
                            }

                            // Both tokens must be longer than 10 characters before ProfileSetup is
                            // started with them as "gmail_token" and "firebase_token". Otherwise
                            // the callback ends without navigating.
                            if(idToken.length > 10){
                                if(firebase_id.length > 10){
                                    var intent = Intent(
                                        applicationContext,
                                        ProfileSetup::class.java
                                    )
                                    intent.putExtra("gmail_token", ""+idToken)
                                    intent.putExtra("firebase_token", ""+firebase_id)
                                    startActivity(intent)

                                    finish()
                                    if (!this.isFinishing) {
                                        binding.progressBar.visibility=View.GONE
                                    }
                                }

                            }

                        })

                } else {
                    // The Firebase credential sign-in failed, so only a toast is shown and the
                    // user stays on this screen.
                    binding.progressBar.visibility=View.GONE
                    Toast.makeText(applicationContext, "SignInWithCredential:failure ..try after sometime", Toast.LENGTH_SHORT).show()
                }
            })
    }
    /**
     * Sets or clears the given bits in the window flags and then writes the attributes back so the
     * window applies them. For example, flags 0b0101 with bits 0b0100 and on false becomes 0b0001.
     */
    private fun setWindowFlag(bits:Int, on:Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }



}
