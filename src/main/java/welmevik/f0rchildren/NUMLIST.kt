/*
 * Shows a landscape, fullscreen viewer that steps through twenty numbered entries. For each
 * position it shows a drawable from cards and one string each from the num1 and num2 arrays, and
 * plays the matching raw sound from arroud. onCreate loads position 0 and starts its sound; the
 * next and back buttons call player() and privios(), which move index by one, reload the one
 * shared MediaPlayer and clamp to 19 or 0 when a lookup fails. The playing flag keeps the play
 * button's icon in step with pause and resume, and the player is stopped on leaving and released
 * in onDestroy.
 */
package welmevik.f0rchildren

import android.animation.ObjectAnimator
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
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

class NUMLIST : AppCompatActivity() {
    /**
     * Current position, shared by player() and privios(). The same index reads ltr1_name,
     * ltr2_name, cards and arroud, so those four must line up entry for entry.
     */
    var index: Int? = null

    lateinit var ltr1: TextView
    lateinit var ltr2: TextView

    var ltr1_name: Array<String>? = null
    var ltr2_name: Array<String>? = null


    lateinit var img_music: ImageView
    lateinit var l_play: ImageView

    lateinit var l_next: ImageView
    lateinit var l_pack: ImageView
    lateinit var hhome: ImageView
    lateinit var mAdView: AdView

    lateinit var mycustum: Typeface
    internal lateinit var mation_1: Animation

    var sound: MediaPlayer? = null


    /**
     * Paired by position with arroud and with the two string arrays. The catch branches hard-code
     * 19 as the last index, which matches these twenty entries.
     */
    var cards = arrayOf(R.drawable.ar1, R.drawable.ar2, R.drawable.ar3, R.drawable.ar4, R.drawable.ar5,
            R.drawable.ar6, R.drawable.ar7, R.drawable.ar8, R.drawable.ar9, R.drawable.ar10,
            R.drawable.ar11, R.drawable.ar12, R.drawable.ar13, R.drawable.ar14, R.drawable.ar15,
            R.drawable.ar16, R.drawable.ar17, R.drawable.ar18, R.drawable.ar19, R.drawable.ar20)
    var arroud = arrayOf(R.raw.armum1, R.raw.armum2, R.raw.armum3, R.raw.armum4, R.raw.armum5, R.raw.armum6, R.raw.armum7,
            R.raw.armum8, R.raw.armum9, R.raw.armum10, R.raw.armum11, R.raw.armum12, R.raw.armum13,
            R.raw.armum14, R.raw.armum15, R.raw.armum16, R.raw.armum17, R.raw.armum18,
            R.raw.armum19, R.raw.armum20)

    // true while the sound is playing, toggled by play()
    var playing = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        setContentView(R.layout.activity_numlist)

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        mAdView=findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        img_music = findViewById(R.id.img_music)
        l_play = findViewById(R.id.play)
        l_next = findViewById(R.id.next)
        l_pack = findViewById(R.id.pack)
        hhome = findViewById(R.id.hhome)
        ltr1 = findViewById(R.id.ltr1)
        ltr2 = findViewById(R.id.ltr2)
        mycustum = Typeface.createFromAsset(assets, "font/qww.ttf")
        ltr1.typeface = mycustum
        ltr2.typeface = mycustum
        mation_1 = AnimationUtils.loadAnimation(this, R.anim.animaa_one)
        img_music.setAnimation(mation_1)

        // Scales from 0 to 1 on both axes around the view's centre, so the text grows out of its
        // middle; OvershootInterpolator briefly passes full size before settling.
        val scaleAnimation = ScaleAnimation(
                0f,
                1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f
        )

        // Setting Duration
        scaleAnimation.duration = 600

        // Setting Interpolator
        scaleAnimation.interpolator = OvershootInterpolator()
        // Start animation

        ltr1.startAnimation(scaleAnimation)
        // ltr2 starts 900 ms after ltr1, which is 300 ms after ltr1's 600 ms grow ends, so the two
        // strings pop in one after the other.
        Handler().postDelayed({
            val scaleAnimation1 = ScaleAnimation(
                    0f,

                    1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )

            scaleAnimation1.duration = 600

            // Setting Interpolator
            scaleAnimation1.interpolator = OvershootInterpolator()
            ltr2.startAnimation(scaleAnimation1)

        }, 900)

        index = 0
        ltr1_name = resources.getStringArray(R.array.num1)
        ltr1.text = ltr1_name!![index!!]

        ltr2_name = resources.getStringArray(R.array.num2)
        ltr2.text = ltr2_name!![index!!]


        img_music.setImageResource(cards[index!!])
        // MediaPlayer.create returns an already prepared player, so start() can follow directly.
        // This single instance is then reused by player() and privios() rather than created anew
        // per card.
        sound = MediaPlayer.create(this, arroud[index!!])
        sound!!.start()


        l_next.setOnClickListener {
            // Wiggles the button through 5, 5, 5, -5, 0 degrees in 100 ms, repeated 5 more times:
            // six runs, about 600 ms, ending upright at 0.
            val rotate: ObjectAnimator = ObjectAnimator.ofFloat(l_next, "rotation", 5f, 5f, 5f, -5f, 0f);
            rotate.setRepeatCount(5);
            rotate.setDuration(100);
            rotate.start();

            player()
        }

        l_pack.setOnClickListener {
            val rotate: ObjectAnimator = ObjectAnimator.ofFloat(l_pack, "rotation", 5f, 5f, 5f, -5f, 0f);
            rotate.setRepeatCount(5);
            rotate.setDuration(100);
            rotate.start();

            privios()
        }



    }

    /**
     * Advances to the next card, replaying the grow animations and loading that card's sound into
     * the shared player.
     */
    fun player() {
        sound!!.stop()
        l_play.setBackgroundResource(R.drawable.play)
        // A new sound starts below, so the icon and flag are reset to the playing state whatever
        // play() had left them at.
        playing = true

        val scaleAnimation = ScaleAnimation(
                0f,
                1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f
        )

        // Setting Duration
        scaleAnimation.duration = 600

        // Setting Interpolator
        scaleAnimation.interpolator = OvershootInterpolator()
        // Start animation

        ltr1.startAnimation(scaleAnimation)
        img_music.setAnimation(mation_1)
        Handler().postDelayed({
            val scaleAnimation1 = ScaleAnimation(
                    0f,

                    1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )

            scaleAnimation1.duration = 600

            // Setting Interpolator
            scaleAnimation1.interpolator = OvershootInterpolator()
            ltr2.startAnimation(scaleAnimation1)

        }, 900)
        try {

            // Incremented before any lookup. On the last card 19 becomes 20, ltr1_name[20] throws,
            // and the catch reloads entry 19, so repeated taps keep replaying the last card.
            index = index!! + 1
            ltr1.text = ltr1_name!![index!!]
            ltr2.text = ltr2_name!![index!!]

            img_music.setImageResource(cards[index!!])
            val afd1 = resources.openRawResourceFd(arroud[index!!])
            // After stop() the player cannot simply restart; reset() returns it to idle so
            // setDataSource and a blocking prepare() are allowed again.
            sound!!.reset()
            // The offset and declared length pick out this raw resource's bytes inside the
            // packaged file; the descriptor is closed once the player has been given its data.
            sound!!.setDataSource(afd1.fileDescriptor, afd1.startOffset, afd1.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd1.close()
        } catch (e: Exception) {

            // past the last card: stay on the last one
            index = 19
            ltr1.text = ltr1_name!![index!!]
            ltr2.text = ltr2_name!![index!!]

            img_music.setImageResource(cards[index!!])
            val afd1 = resources.openRawResourceFd(arroud[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd1.fileDescriptor, afd1.startOffset, afd1.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd1.close()


        }

    }




    /**
     * Steps back one card, mirroring player(). The ltr2 delay is posted before ltr1 starts, which
     * gives the same 900 ms stagger.
     */
    fun privios() {
        sound!!.stop()
        l_play.setBackgroundResource(R.drawable.play)
        playing = true
        img_music.setAnimation(mation_1)
        Handler().postDelayed({
            val scaleAnimation1 = ScaleAnimation(
                    0f,

                    1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )

            scaleAnimation1.duration = 600

            // Setting Interpolator
            scaleAnimation1.interpolator = OvershootInterpolator()
            ltr2.startAnimation(scaleAnimation1)

        }, 900)
        val scaleAnimation = ScaleAnimation(
                0f,
                1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f
        )

        // Setting Duration
        scaleAnimation.duration = 600

        // Setting Interpolator
        scaleAnimation.interpolator = OvershootInterpolator()
        // Start animation

        ltr1.startAnimation(scaleAnimation)
        try {

            // On the first card 0 becomes -1, the array lookup throws and the catch below loads
            // entry 0 instead.
            index = index!! - 1
            ltr1.text = ltr1_name!![index!!]
            ltr2.text = ltr2_name!![index!!]

            img_music.setImageResource(cards[index!!])
            val afd1 = resources.openRawResourceFd(arroud[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd1.fileDescriptor, afd1.startOffset, afd1.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd1.close()
        } catch (e: Exception) {

            // before the first card: stay on the first one
            index = 0
            ltr1.text = ltr1_name!![index!!]
            ltr2.text = ltr2_name!![index!!]

            img_music.setImageResource(cards[index!!])
            val afd1 = resources.openRawResourceFd(arroud[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd1.fileDescriptor, afd1.startOffset, afd1.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd1.close()

        }

    }


    /**
     * Toggles the shared player between pause and resume. The flag starts true because onCreate
     * already started the sound, so the first call pauses and shows the pause drawable.
     */
    fun play(view: View) {
        if (playing) {
            sound!!.pause()
            l_play.setBackgroundResource(R.drawable.pause)
        } else {
            sound!!.start()
            l_play.setBackgroundResource(R.drawable.play)
        }
        // Flipped after the branch, so the flag always describes the state just entered.
        playing = !playing
    }

    override fun onBackPressed() {
        // Stops the audio so it does not keep sounding while the activity closes; the player
        // itself is freed later in onDestroy.
        sound!!.stop()
        this.finish()
    }

    /**
     * Same exit path as the back button: stop the sound, then close this screen.
     */
    fun hhome(view: View) {
        sound!!.stop()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's native resources; sound must not be used after this point.
        sound!!.release()
    }
}
