package com.norrorel.locationsharing

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norrorel.locationsharing.ui.languages.Languages
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): runs the launcher on Robolectric with the backend replacement,
 * prints what the screen shows and saves a picture of it; then picks the first language, as a user
 * would, and does the same for the screen that follows. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        TestHost.start()
        val languages = TestHost.launch(Languages::class.java).get()
        show(languages, "start-1-languages")
        val list = languages.findViewById<RecyclerView>(R.id.language_list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        languages.findViewById<View>(R.id.save).performClick()
        val next = TestHost.next(languages) ?: return
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        show(screen, "start-2-" + screen.javaClass.simpleName)
    }

    private fun show(activity: Activity, name: String) {
        TestHost.idleUntil(1000) { false }
        val root = activity.window.decorView
        println("== " + activity.javaClass.simpleName)
        TestHost.texts(root).forEach { println("  " + it) }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("user.dir"), "target/$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  picture: $file")
    }
}
