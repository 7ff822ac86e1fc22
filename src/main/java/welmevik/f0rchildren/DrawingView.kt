/*
 * Records finger strokes as paths and paints them on a transparent view. A touch down starts a
 * Stroke with the colour and width set at that moment, moves extend it, and lifting adds it to the
 * list. onDraw paints that list, then the stroke in progress. Undo and clear only touch finished
 * strokes.
 */
package welmevik.f0rchildren

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

/**
 * The transparent surface the child draws on with a finger. Each stroke keeps the colour and
 * brush size it was drawn with.
 */
class DrawingView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * A Path that carries its own colour and width, so later palette or brush changes leave it as
     * drawn.
     */
    private class Stroke(val color: Int, val width: Float) : Path()

    private val strokes = ArrayList<Stroke>()
    private var current: Stroke? = null
    private var color = Color.BLACK
    /**
     * Stays 0f until setSizeForBrush runs, and Paint draws a width of 0 as a one-pixel hairline.
     */
    private var brushSize = 0f
    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }

    /** The brush size in dp. */
    fun setSizeForBrush(newSize: Int) {
        // Pixels for this screen's density: for example, 10 dp at density 2.0 gives 20 px.
        brushSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, newSize.toFloat(), resources.displayMetrics)
    }

    /** A palette tag, "#RRGGBB". */
    fun setColor(newColor: String) {
        color = Color.parseColor(newColor)
    }

    /** Takes back the last stroke. */
    fun onClickUndo() {
        if (strokes.isNotEmpty()) {
            strokes.removeAt(strokes.size - 1)
            invalidate()
        }
    }

    /** Clears every stroke. */
    fun onClickmove() {
        strokes.clear()
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> current = Stroke(color, brushSize).apply { moveTo(event.x, event.y) }
            // A move with no down before it has no stroke to extend, and an up then adds nothing.
            MotionEvent.ACTION_MOVE -> current?.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP -> {
                current?.let { strokes.add(it) }
                current = null
            }
            else -> return false
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke in progress comes last, so it is drawn on top of the finished ones.
        for (stroke in strokes + listOfNotNull(current)) {
            paint.color = stroke.color
            paint.strokeWidth = stroke.width
            canvas.drawPath(stroke, paint)
        }
    }
}
