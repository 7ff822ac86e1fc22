/*
 * Shows a landscape, full-screen slideshow of vegetables in which each step puts a picture, a name
 * and a spoken clip on screen together, starting from the first entry with its sound played at
 * once. The next and back buttons wiggle, then move a shared position one step, reset the single
 * MediaPlayer and load the clip for the new position from raw resources. That position, the player
 * and the resource arrays are the state every method shares. The player made in onCreate is reused
 * until onDestroy releases it, so onCreate must run before any other method touches it.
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

class VEGETABLE : AppCompatActivity() {

    lateinit var mAdView : AdView
    lateinit var img_music: ImageView
    lateinit var l_play: ImageView
    lateinit var l_next: ImageView
    lateinit var l_pack: ImageView
    var sound: MediaPlayer? = null
    /**
     * Position read by all three parallel sources; valid values run from 0 to 11, and the
     * navigation methods pull it back into that range after stepping past either end.
     */
    var index: Int? = null
    var ltr1_name: Array<String>? = null
    var ltr2_name : Array<String>? = null
    lateinit var ltr1: TextView
    lateinit var hhome: ImageView

    lateinit var mycustum : Typeface
    internal lateinit var mation_1: Animation
    /**
     * Pictures indexed in step with arroud and the vegt string array, so the entries at one
     * position in each must describe the same vegetable.
     */
    var cards : Array<Int> = arrayOf(
        R.drawable.bell_pepper,
        R.drawable.cabbage,
        R.drawable.carrot,
        R.drawable.cauliflower,
        R.drawable.cucumber,
        R.drawable.eggplant,
        R.drawable.garlic,
        R.drawable.lettuce,
        R.drawable.okra,
        R.drawable.onion,
        R.drawable.potato,
        R.drawable.tomato,

        )
    /**
     * Sound clips, twelve entries like cards, read at the same position as the picture and name.
     */
    var arroud :  Array<Int> = arrayOf(
        R.raw.bell_pepper,
        R.raw.cabbage,
        R.raw.carrot,
        R.raw.cauliflower,
        R.raw.cucumber,
        R.raw.eggplant,
        R.raw.garlic,
        R.raw.lettuce,
        R.raw.okra,
        R.raw.onion,
        R.raw.potato,
        R.raw.tomato,




        )
    var playing:Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        setContentView(R.layout.activity_vegetable)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // display ads
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        img_music = findViewById(R.id.img_music)
        l_play= findViewById(R.id.play)
        l_next = findViewById(R.id.next)
        l_pack = findViewById(R.id.pack)
        hhome = findViewById(R.id.hhome)
        ltr1 = findViewById(R.id.ltr1)
        // set new font
        mycustum = Typeface.createFromAsset(assets,"font/qww.ttf")
        ltr1.setTypeface(mycustum)
        // Animation to read words
        mation_1 =AnimationUtils.loadAnimation(this,R.anim.animaa_one)
        img_music.setAnimation(mation_1)
        // Grows the name from nothing to full size around its own centre; the overshoot
        // interpolator lets it pass full size briefly before settling.
        val zoomAnimation1 = ScaleAnimation(
            0f,       //Start X
            1f,       //End X
            0f,     //Start Y
            1f,     //End Y
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
        zoomAnimation1.duration = 600
        zoomAnimation1.interpolator = OvershootInterpolator()
        ltr1.startAnimation(zoomAnimation1)

        index = 0
        ltr1_name = resources.getStringArray(R.array.vegt)
        ltr1.text = ltr1_name!![index!!]
        ltr2_name = resources.getStringArray(R.array.ltr2)
        img_music.setImageResource(cards[index!!])
        // create returns a player that is already prepared, so start can follow directly; later
        // clips reuse this instance instead of creating new ones.
        sound = MediaPlayer.create(this,arroud[index!!])
        sound!!.start()
        // next button
        l_next.setOnClickListener {
                // Rocks the button between 5 and -5 degrees before resting at 0; with 100 ms per
                // run and a repeat count of 5 it plays 6 times, about 600 ms in all.
                val anim = ObjectAnimator.ofFloat(l_next, "rotation", 5f, 5f, 5f, -5f, 0f)
                anim.setRepeatCount(5)
                anim.duration = 100
                anim.start()
            player()
        }
        // Previous button
        l_pack.setOnClickListener{
            val anim = ObjectAnimator.ofFloat(l_pack, "rotation", 5f, 5f, 5f, -5f, 0f)
            anim.setRepeatCount(5)
            anim.duration = 100
            anim.start()
            privios()
        }
    }
    // this is to display next picture; past the last one it stays on the last
    fun player(){
        // Stopping first cuts off a clip that is still playing, so the old and new sounds never
        // overlap.
        sound!!.stop()
        l_play.setBackgroundResource(R.drawable.play)
        val zoomAnimation1 = ScaleAnimation(0f,1f,0f,1f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f)
        zoomAnimation1.duration = 600
        zoomAnimation1.interpolator = OvershootInterpolator()
        ltr1.startAnimation(zoomAnimation1)
        img_music.setAnimation(mation_1)
        try {
            // Steps past the end. At 11 this gives 12, reading entry 12 throws, and the catch
            // block sets 11 and plays the last clip again.
            index = index!! + 1
            ltr1.text = ltr1_name!![index!!]
            img_music.setImageResource(cards[index!!])
            val afd = resources.openRawResourceFd(arroud[index!!])
            // reset returns the player to its idle state, which setDataSource needs before a new
            // source can be loaded and prepared.
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            // Once setDataSource has returned, playback no longer depends on this descriptor, so
            // it is closed after start.
            afd.close()

        } catch (e: Exception) {
            index = 11
            ltr1.text = ltr1_name!![index!!]
            img_music.setImageResource(cards[index!!])
            val afd = resources.openRawResourceFd(arroud[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }

    }
    // this is to display previous picture; before the first one it stays on the first
    fun privios() {
        sound!!.stop()
        l_play.setBackgroundResource(R.drawable.play)
        img_music.setAnimation(mation_1)
        val zoomAnimation1 = ScaleAnimation(0f,1f,0f,1f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f)
        zoomAnimation1.duration = 600
        zoomAnimation1.interpolator = OvershootInterpolator()
        ltr1.startAnimation(zoomAnimation1)
        try {
            // At 0 this gives -1, the array read throws, and the catch block sets 0 and replays
            // the first clip.
            index = index!! - 1
            ltr1.text = ltr1_name!![index!!]
            img_music.setImageResource(cards[index!!])
            val afd =resources.openRawResourceFd(arroud[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor,afd.startOffset,afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }catch (e: Exception){
            index = 0
            ltr1.text = ltr1_name!![index!!]
            img_music.setImageResource(cards[index!!])
            var afd = resources.openRawResourceFd(arroud[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor,afd.startOffset,afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
    }
    // play button
    fun play(view: View) {
        // Starts the current clip again on the shared player, with no change to the position.
        sound!!.start()


    }
   // code the system back button
    override fun onBackPressed(){
        // Stopping before finish keeps the clip from playing on after the screen closes.
        sound!!.stop()
        finish()
    }
    // code the home button
    fun hhome(view: View) {
        sound!!.stop()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's resources; this is the last use of the shared player.
        sound!!.release()
    }
}
