package com.norrorel.locationsharing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.norrorel.locationsharing.backend.BackendServer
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

    fun pref(key: String): String? = com.norrorel.locationsharing.ui.SharedPreferencesManager.getSomeStringValue(context, key)

    fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        if (view.visibility != View.VISIBLE) return out
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(texts(view.getChildAt(i)))
        return out
    }
}
