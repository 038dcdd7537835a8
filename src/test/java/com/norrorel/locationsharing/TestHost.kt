package com.norrorel.locationsharing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.canhub.cropper.CropImage
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.norrorel.locationsharing.backend.BackendServer
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.norrorel.locationsharing.ui.LocationUpdatesService
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.home.LoginPage
import com.norrorel.locationsharing.ui.profile.ProfileSetup
import android.widget.CheckBox
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * What the phone and the outside world give the app under Robolectric: the backend replacement,
 * Firebase's default app, Google accounts, and a main looper that is run until the app has its
 * answers.
 */
object TestHost {
    /** One backend per test JVM: ApiClient builds its Retrofit once per process. */
    val backend: BackendServer by lazy {
        BackendServer.start(0).also {
            System.setProperty("locationsharing.api.url", it.url())
            System.setProperty("locationsharing.weather.url", it.url() + "/")
        }
    }

    val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * The phone starts Firebase through its init provider; Robolectric makes no providers. Retrofit
     * answers on the main thread when it finds itself on Android's VM, which it tells by its name.
     */
    fun start() {
        backend
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            retrofit2.Retrofit.Builder()
        } finally {
            System.setProperty("java.vm.name", vm)
        }
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
    }

    /** Runs the main looper until [done] holds, letting network answers arrive in between. */
    fun idleUntil(timeoutMs: Long = 10000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** A Google id token: a JWT whose payload names the account (signatures aren't checked here). */
    fun idToken(email: String, name: String): String {
        fun part(s: String) = Base64.encodeToString(s.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        return part("{\"alg\":\"none\"}") + "." +
            part("{\"sub\":\"$email\",\"email\":\"$email\",\"name\":\"$name\",\"picture\":\"\"}") + ".sig"
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent ?: Intent(context, type)).setup()

    /** The activity the app started last, as the phone would show it next. */
    fun next(from: Activity): Intent? = shadowOf(from).nextStartedActivity

    /** Lets screens bind the location service, as the phone does: the binder of a running service. */
    fun serveLocationService(): LocationUpdatesService {
        val service = Robolectric.buildService(LocationUpdatesService::class.java).create().get()
        val intent = Intent(context, LocationUpdatesService::class.java)
        shadowOf(context as android.app.Application).setComponentNameAndServiceForBindService(intent.component, service.onBind(intent))
        return service
    }

    /** Waits until the app starts a [type] screen and opens it, as the phone would. */
    fun <T : Activity> follow(type: Class<T>, timeoutMs: Long = 10000): T {
        val app = shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>())
        var found: Intent? = null
        idleUntil(timeoutMs) {
            while (found == null) {
                val next = app.nextStartedActivity ?: break
                if (next.component?.className == type.name) found = next
            }
            found != null
        }
        return Robolectric.buildActivity(type, found ?: throw AssertionError("${type.simpleName} was not started")).setup().get()
    }

    /** Answers the permission request that [screen] made first, as the phone's dialog would. */
    fun answerPermissions(screen: Activity, result: Int) {
        var ask = shadowOf(screen).nextStartedActivityForResult
        while (ask.intent.action != PackageManager.ACTION_REQUEST_PERMISSIONS) ask = shadowOf(screen).nextStartedActivityForResult
        val names = ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(screen.application).grantPermissions(*names)
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { result }))
    }

    /** An account on the backend, as ProfileSetup leaves it in the preferences. */
    class Account(val email: String, val name: String, val token: String, val username: String, val circle: String)

    /** Calls the backend the way another phone would; returns the JSON answer, or throws on an error. */
    fun api(method: String, path: String, token: String? = null, body: Map<String, String>? = null): JsonObject {
        val c = URL(backend.url() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        if (token != null) c.setRequestProperty("Authorization", "Token $token")
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(Gson().toJson(body).toByteArray()) }
        }
        val ok = c.responseCode == 200
        val text = (if (ok) c.inputStream else c.errorStream).bufferedReader().readText()
        if (!ok) throw AssertionError("$method $path: ${c.responseCode} $text")
        return JsonParser.parseString(text).asJsonObject
    }

    /** Signs up on another phone (or this one): the account and its first circle. */
    fun signUp(email: String, name: String): Account {
        val user = api("POST", "/api/v1/social-network-signup/google", body = mapOf("access_token" to idToken(email, name),
            "firebase_token" to "fcm-$email", "name" to name, "email" to email, "phone" to "", "device_id" to "device-$email"))
            .getAsJsonObject("data").getAsJsonObject("user")
        return Account(email, name, user["token"].asString, user["username"].asString, user["circle_code"].asString)
    }

    /** Makes [account] the one signed in on this phone, as LoginPage and ProfileSetup store it. */
    fun signIn(account: Account) {
        val prefs = mapOf("acc_token" to account.token, "acc_user_name" to account.username, "home_circle" to account.circle,
            "gmail_name" to account.name, "gmail_id" to account.email, "device_id" to "device-${account.email}")
        prefs.forEach { (k, v) -> SharedPreferencesManager.setSomeStringValue(context, k, v) }
        SharedPreferencesManager.setBooleanValue(context, "activity_executed", true)
    }

    /**
     * Signs in with Google on [login] (a fresh LoginPage unless given) and completes ProfileSetup,
     * as a user would; returns the account that the app stored.
     */
    fun signUpThroughApp(email: String, name: String, login: LoginPage = launch(LoginPage::class.java).get()): Account {
        login.findViewById<View>(R.id.login_google).performClick()
        val signIn = shadowOf(login).nextStartedActivityForResult
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK,
            Intent().putExtra(GoogleSignIn.EXTRA_ID_TOKEN, idToken(email, name)))
        val setup = follow(ProfileSetup::class.java)
        setup.findViewById<CheckBox>(R.id.terms).isChecked = true
        setup.findViewById<View>(R.id.submit).performClick()
        follow(MainActivity::class.java)
        return Account(email, name, pref("acc_token")!!, pref("acc_user_name")!!, pref("home_circle")!!)
    }

    /** [member] asks to join [circle] and its admin lets them in. */
    fun addMember(admin: Account, member: Account, circle: String) {
        api("POST", "/api/v1/circles/member-join", member.token, mapOf("circle_code" to circle))
        api("POST", "/api/v1/circles/approve-member", admin.token, mapOf("circle_code" to circle, "username" to member.username))
    }

    fun pref(key: String): String? = SharedPreferencesManager.getSomeStringValue(context, key)

    /** The cropper's answer: a picture holding [bytes], as a content Uri the app's FileProvider serves. */
    fun croppedPicture(bytes: ByteArray): Intent {
        // FileProvider keeps each authority's roots in a static map, but every test has its own data directory.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val file = File(context.cacheDir, "images/picture.png").apply { parentFile!!.mkdirs(); writeBytes(bytes) }
        val uri = FileProvider.getUriForFile(context, "com.norrorel.locationsharing.provider", file)
        return Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, CropImage.ActivityResult(uri, uri, null, floatArrayOf(), Rect(), 0, Rect(), 1))
    }

    fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        if (view.visibility != View.VISIBLE) return out
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(texts(view.getChildAt(i)))
        return out
    }
}
