/*
 * Drives the app from the command line and reports the screen that ends up in front. It keeps a
 * stack of open activities: each tap acts on the top one, any screen the tap starts is built and
 * pushed, and finished screens are popped. Finally it prints every visible text and saves a PNG of
 * the front window.
 */
package welmevik.f0rchildren

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as the phone does: `mvn test -Dtest=StartApp -Dtaps=l_ltr,ltrmusic,next`.
 * Taps the views named in -Dtaps one after the other in the screen in front (`back` presses
 * back), then prints the front screen's texts and saves it to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        Phone.decoder()
        val screens = mutableListOf<Activity>(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        // Two seconds of looper time let the start-up animations run before the first tap.
        Phone.idle(2000)
        // Names are trimmed and empty ones dropped, so with no taps property the main menu stays
        // in front.
        for (tap in System.getProperty("taps", "").split(",").map { it.trim() }.filter { it.isNotEmpty() }) {
            val front = screens.last()
            if (tap == "back") {
                front.onBackPressed()
            } else {
                val id = front.resources.getIdentifier(tap, "id", front.packageName)
                val view = front.findViewById<View>(id) ?: error("no view $tap in ${front.javaClass.simpleName}")
                view.performClick()
            }
            Phone.idle(2000)
            // An intent with no component cannot be built as a screen, so it is only printed.
            val started = shadowOf(front).nextStartedActivity
            if (started?.component != null) screens.add(Phone.open(started)) else if (started != null) println("started $started")
            // Pops every finished screen from the top but always keeps the bottom one.
            while (screens.size > 1 && screens.last().isFinishing) screens.removeAt(screens.size - 1)
            Phone.idle(2000)
        }
        val front = screens.last()
        println(front.javaClass.name)
        val decor = front.window.decorView
        texts(decor).forEach { println(it) }
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun texts(view: View): List<String> = when {
        // isShown is false when the view or any of its ancestors is hidden, so the whole subtree
        // is skipped.
        !view.isShown -> emptyList()
        view is TextView -> listOf((if (view.id == View.NO_ID) "-" else view.resources.getResourceEntryName(view.id)) + ": " + view.text)
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
