/*
 * Checks under Robolectric that every layout inflates with the app theme, and then that chosen
 * views exist with the expected types. Layout names are turned into view-binding class names by
 * reflection. Failures are gathered instead of thrown, so one run reports every broken layout.
 */
package com.norrorel.locationsharing

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.norrorel.locationsharing.databinding.MessageBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LayoutsTest {

    /**
     * Inflates every layout of R.layout under the app theme: through its binding class where one
     * exists (so a missing or mistyped view fails bind()), else through the inflater, and checks
     * the views the code looks up by id in the layouts that have no binding.
     */
    @Test
    fun everyLayoutInflatesAndBinds() {
        // The theme is set on the built but not yet created activity, so setup() creates it with
        // the app theme, and the inflater taken from it uses that theme too.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(R.style.Theme_LifeCircle) }.setup().get()
        val inflater = LayoutInflater.from(activity)
        val failures = mutableListOf<String>()
        for (field in R.layout::class.java.fields) {
            // Snake case becomes the binding's class name: battery_adapter_layout_item gives
            // BatteryAdapterLayoutItem, which is looked up as BatteryAdapterLayoutItemBinding.
            val name = field.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) }
            try {
                val binding = try {
                    Class.forName("com.norrorel.locationsharing.databinding.${name}Binding")
                } catch (e: ClassNotFoundException) {
                    null
                }
                if (binding != null) {
                    // inflate is static, so the receiver is null; an error thrown inside it
                    // arrives wrapped in an InvocationTargetException.
                    binding.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
                } else {
                    inflater.inflate(field.getInt(null), null)
                }
            } catch (e: Exception) {
                // Follows the cause chain to its end, so the report shows the inflation error
                // itself and not the reflection wrapper around it.
                failures += "${field.name}: ${generateSequence<Throwable>(e) { it.cause }.last()}"
            }
        }
        assertEquals(emptyList<String>(), failures)

        // Binds message_right with MessageBinding, so that layout must carry the ids and view
        // types this binding expects.
        MessageBinding.bind(inflater.inflate(R.layout.message_right, null))
        val battery = inflater.inflate(R.layout.battery_adapter_layout_item, null)
        // isInstance is false for null, so a missing id fails here as well as a wrong type.
        mapOf(
            R.id.progressBar to LottieAnimationView::class.java, R.id.user_profile to ImageView::class.java,
            R.id.user_name to TextView::class.java, R.id.speed_change to TextView::class.java,
            R.id.speed_limit_switch to Switch::class.java, R.id.speed_adjust to SeekBar::class.java
        ).forEach { (id, type) -> assertEquals(true, type.isInstance(battery.findViewById<View>(id))) }
        val marker = inflater.inflate(R.layout.custom_marker_layout, null)
        assertEquals(true, marker.findViewById<View>(R.id.user_dp) is ImageView)
        // Inflated the way a notification would be, through RemoteViews.apply, which accepts only
        // views that RemoteViews allows.
        val sos = RemoteViews(activity.packageName, R.layout.sos_notifications).apply(activity, FrameLayout(activity))
        assertEquals(true, sos.findViewById<View>(R.id.stop_sos) != null)
    }
}
