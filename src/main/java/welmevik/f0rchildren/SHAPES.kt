/*
 * Runs a landscape, full-screen screen that steps through nine shapes, showing each one's picture
 * and name and playing its sound clip. The arrays cards and arroud and the shapes string array are
 * read at the same shared index, so their entries must stay in the same order. The next and back
 * buttons call player and privios, which move the index and reload one reused MediaPlayer.
 * onCreate must run first, because it sets the index, the views and the first sound that the later
 * methods read with !!.
 */
package welmevik.f0rchildren

import android.animation.ObjectAnimator
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class SHAPES : AppCompatActivity() {

    /**
     * Shape pictures; the entry at position i must show the same shape as arroud[i] and the name
     * at position i in the shapes string array.
     */
    var cards = arrayOf(R.drawable.chape1, R.drawable.chape3, R.drawable.chape4, R.drawable.dimond, R.drawable.heart, R.drawable.hexagon, R.drawable.oval, R.drawable.squre, R.drawable.star)

    /**
     * Sound clips in the same order as cards.
     */
    var arroud = arrayOf(R.raw.circle, R.raw.rectangle, R.raw.triangle, R.raw.diamond, R.raw.heart, R.raw.hexagon, R.raw.oval, R.raw.square, R.raw.star)

    /**
     * Current shape position: null until onCreate sets it to 0, then kept between 0 and 8 by the
     * catch blocks.
     */
    var index: Int? = null
    var playing: Boolean = true
    lateinit var mycustum: Typeface
    lateinit var l_play: ImageView
    lateinit var l_next: ImageView
    lateinit var l_pack: ImageView
    /**
     * A single player made in onCreate, reloaded for each shape with reset and setDataSource, and
     * released in onDestroy.
     */
    var sound: MediaPlayer? = null
    internal lateinit var mation_1: Animation
    lateinit var hhome: ImageView
    lateinit var img_music: ImageView
    lateinit var ltr1: TextView
    var ltr1_name: Array<String>? = null
    var ltr2_name: Array<String>? = null
    lateinit var mAdView : AdView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        setContentView(R.layout.activity_shapes)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        mAdView = findViewById(R.id.adView)

        var adRequest = AdRequest.Builder().build()

        mAdView.loadAd(adRequest)

        img_music = findViewById<ImageView>(R.id.img_music)
        l_play = findViewById(R.id.play)
        l_next = findViewById(R.id.next)
        l_pack = findViewById(R.id.pack)
        hhome = this.findViewById<ImageView>(R.id.hhome)
        ltr1 = this.findViewById<TextView>(R.id.ltr1)

        mycustum = Typeface.createFromAsset(assets, "font/qww.ttf")
        ltr1.setTypeface(mycustum)

        mation_1 = AnimationUtils.loadAnimation(this@SHAPES, R.anim.animaa_one)
        img_music.setAnimation(mation_1)

        // Grows the name from nothing to full size around its centre; the overshoot carries it
        // slightly past full size before it settles.
        var scale = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scale.setDuration(600)
        scale.setInterpolator(OvershootInterpolator())
        ltr1.startAnimation(scale)
        index = 0

        ltr1_name = resources.getStringArray(R.array.shapes)

        ltr1.setText(ltr1_name!![index!!])
        ltr2_name = resources.getStringArray(R.array.ltr2)

        img_music.setImageResource(cards[index!!])

        // MediaPlayer.create returns a player that is already prepared, so start can follow
        // straight away.
        sound = MediaPlayer.create(this@SHAPES, arroud[index!!])
        sound!!.start()


        l_next.setOnClickListener(object : View.OnClickListener

        {

            override fun onClick(v: View) {
                // Wiggles the button through 5, 5, 5, -5 and 0 degrees in 100 ms, and repeats 5
                // more times, about 600 ms in all.
                var animator = ObjectAnimator.ofFloat(l_next, "rotation", 5f, 5f, 5f, -5f, 0f)
                animator.setRepeatCount(5)
                animator.setDuration(100)
                animator.start()
                player()
            }


        })

        l_pack.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                var animator = ObjectAnimator.ofFloat(l_pack, "rotation", 5f, 5f, 5f, -5f, 0f)
                animator.setRepeatCount(5)
                animator.setDuration(100)
                animator.start()

                privios()
            }


        })
    }

    /**
     * Moves to the next shape: it stops the clip, replays the entrance animations, then loads the
     * next picture, name and sound. At index 8 the index becomes 9, cards[9] throws, and the catch
     * block shows shape 8 again.
     */
    fun player() {


        sound!!.stop()

        l_play.setBackgroundResource(R.drawable.play)

        var scale = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scale.setDuration(600)
        scale.setInterpolator(OvershootInterpolator())
        ltr1.startAnimation(scale)


        img_music.setAnimation(mation_1)


        try {

            // The step happens inside try, so going past the end leaves index at 9 when the catch
            // runs; that is why the catch sets it back.
            index = index!! + 1
            l_pack.visibility = View.VISIBLE


            ltr1.setText(ltr1_name!![index!!])

            img_music.setImageResource(cards[index!!])

            // The descriptor gives an offset and a length inside the app package, so setDataSource
            // reads only this clip.
            val afd = resources.openRawResourceFd(arroud[index!!])

            // reset puts the stopped player back in its idle state, which setDataSource needs
            // before it can load a new source.
            sound!!.reset()

            sound!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)

            sound!!.prepare()
            sound!!.start()
            afd.close()

        } catch (e: Exception) {

            // Past the last shape: stay on the last one
            index = 8


            l_pack.visibility = View.VISIBLE

            ltr1.setText(ltr1_name!![index!!])

            img_music.setImageResource(cards[index!!])

            val afd = resources.openRawResourceFd(arroud[index!!])

            sound!!.reset()

            sound!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)

            sound!!.prepare()
            sound!!.start()
            afd.close()
        }

    }

    /**
     * Moves to the previous shape in the same way as player. At index 0 the index becomes -1,
     * ltr1_name[-1] throws, and the catch block shows shape 0 again.
     */
    fun privios() {


        sound!!.stop()

        l_play.setBackgroundResource(R.drawable.play)

        img_music.setAnimation(mation_1)

        var scale = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scale.setDuration(600)
        scale.setInterpolator(OvershootInterpolator())
        ltr1.startAnimation(scale)
        try {

            index = index!! - 1

            ltr1.setText(ltr1_name!![index!!])

            img_music.setImageResource(cards[index!!])

            val afd = resources.openRawResourceFd(arroud[index!!])


            sound!!.reset()

            sound!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)

            sound!!.prepare()
            sound!!.start()
            afd.close()

        } catch (e: Exception) {

            // Before the first shape: stay on the first one
            index = 0


            l_pack.visibility = View.VISIBLE

            ltr1.setText(ltr1_name!![index!!])

            img_music.setImageResource(cards[index!!])

            val afd = resources.openRawResourceFd(arroud[index!!])

            sound!!.reset()

            sound!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)

            sound!!.prepare()
            sound!!.start()
            afd.close()
        }

    }

    /**
     * Starts the current clip; a clip that has finished plays again from its beginning.
     */
    fun play(v: View) {

        sound!!.start()
    }

    /**
     * Stops the clip before finishing, so the sound does not keep playing after the screen closes.
     */
    override fun onBackPressed() {
        sound!!.stop()
        finish()
    }


    fun hhome(view: View) {
        sound!!.stop()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's native resources; sound is non-null here only because onCreate
        // created it.
        sound!!.release()
    }
}
