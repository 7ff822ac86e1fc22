/*
 * Checks the tracing and free drawing screens by sending real touch events to DrawingView and
 * reading pixels back. The stroke helper draws a horizontal line from x 20 to 120, and the pixel
 * helper renders the whole view and samples one point. The tests cover stepping through the letter
 * cards, colour, brush, undo and clear, and saving a PNG once the gallery permission is granted.
 */
package welmevik.f0rchildren

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.view.MotionEvent
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowToast

/**
 * Native graphics makes Robolectric rasterise real pixels, which the pixel helper needs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawingTest : ScreenTest() {
    private fun Activity.canvas() = findViewById<DrawingView>(R.id.drawing_view)

    /** A finger stroke across the view at height [y]: down, a move, up. */
    private fun DrawingView.stroke(y: Float) {
        // The finger goes down at x 20, moves to x 120 and lifts, all at height y, so the point x
        // 60 lies on the line.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 120f, MotionEvent.ACTION_UP to 120f)) {
            dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
    }

    private fun DrawingView.pixel(x: Int, y: Int): Int {
        // A fresh ARGB_8888 bitmap starts fully transparent, so a pixel that no stroke covers
        // reads 0.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap.getPixel(x, y)
    }

    @Test
    fun letterTracingStepsThroughTheLetters() {
        val screen = reach(R.id.l_ltr, R.id.ltrdraw)
        assertEquals(R.drawable.let1, screen.card(R.id.iv_background))
        assertEquals(clips(R.raw.lr1), playing())
        assertFalse(screen.shown(R.id.ltrd_pack))
        screen.tap(R.id.ltrd_next)
        assertEquals(R.drawable.let2, screen.card(R.id.iv_background))
        assertEquals(clips(R.raw.lr2), playing())
        assertTrue(screen.shown(R.id.ltrd_pack))
        // After one tap on the second card, 26 more taps reach card 28, where next hides. Then 27
        // taps on pack return to the first card.
        repeat(26) { screen.tap(R.id.ltrd_next) }
        assertEquals(R.drawable.let28, screen.card(R.id.iv_background))
        assertFalse(screen.shown(R.id.ltrd_next))
        repeat(27) { screen.tap(R.id.ltrd_pack) }
        assertEquals(clips(R.raw.lr1), playing())
        assertFalse(screen.shown(R.id.ltrd_pack))
    }

    @Test
    fun strokesKeepTheirColourAndSizeUntilUndoneOrCleared() {
        val screen = reach(R.id.l_drw)
        val view = screen.canvas()
        view.stroke(20f)
        assertEquals(Color.BLACK, view.pixel(60, 20))
        // Nothing is painted 8 px below the first stroke, which was drawn before any brush was
        // chosen.
        assertEquals(0, view.pixel(60, 28))
        val palette = screen.findViewById<LinearLayout>(R.id.ll_color_pallet)
        // Child 1 of the palette; its tag is the colour string that the assertion below parses.
        val red = palette.getChildAt(1)
        red.performClick()
        assertEquals(R.drawable.pallet_selected, red.image())
        assertEquals(R.drawable.pallet_normal, palette.getChildAt(0).image())
        screen.tap(R.id.ib_brush)
        assertTrue(screen.shown(R.id.brushDialog))
        screen.tap(R.id.ib_large_brush)
        assertFalse(screen.shown(R.id.brushDialog))
        view.stroke(80f)
        // The pixel 12 px below the centre is still red, so the large brush is wider than 24 px
        // here. The black stroke keeps its colour.
        assertEquals(Color.parseColor(red.tag as String), view.pixel(60, 80 + 12))
        assertEquals(Color.BLACK, view.pixel(60, 20))
        screen.tap(R.id.ib_undo)
        assertEquals(0, view.pixel(60, 80))
        assertEquals(Color.BLACK, view.pixel(60, 20))
        view.stroke(80f)
        screen.tap(R.id.ib_delete)
        assertEquals(0, view.pixel(60, 20))
        assertEquals(0, view.pixel(60, 80))
    }

    @Test
    fun saveWritesThePictureAndGalleryAsksForPermission() {
        val screen = reach(R.id.l_drw)
        screen.tap(R.id.ib_gallery)
        assertTrue(Manifest.permission.READ_EXTERNAL_STORAGE in shadowOf(screen).lastRequestedPermission.requestedPermissions)
        shadowOf(screen.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // AsyncTask work then runs at once on the calling thread, and idle(0) runs what it posted
        // to the main looper.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        screen.canvas().stroke(20f)
        screen.tap(R.id.ib_save)
        Phone.idle(0)
        assertEquals("file saved successfully", ShadowToast.getTextOfLatestToast())
        // single also asserts that exactly one drawing PNG was written.
        val saved = screen.externalCacheDir!!.listFiles()!!.single { it.name.startsWith("drawing") && it.name.endsWith(".png") }
        val picture = BitmapFactory.decodeFile(saved.path)
        assertEquals(Color.BLACK, picture.getPixel(60, 20))
    }
}
