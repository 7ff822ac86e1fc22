/*
 * An Android activity that steps through eleven body-part cards in fullscreen landscape, showing a
 * picture, a name and playing a sound for the card at the shared index. onCreate loads the ads,
 * binds the views, shows card 0 and wires the next and back buttons to player and privios. Those
 * methods move the index one step, clamp it at either end, and reuse the one MediaPlayer by
 * resetting it and loading the new clip. An interstitial ad is loaded at start and reloaded after
 * each close, then shown on reaching card 5 and when leaving the screen.
 */
package welmevik.f0rchildren

import android.animation.ObjectAnimator
import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

class FACES : AppCompatActivity() {
    lateinit var l_play: ImageView
    lateinit var l_pack: ImageView
    lateinit var l_next: ImageView
    lateinit var hhome: ImageView
    lateinit var img_music: ImageView

    lateinit var ltr1: TextView

    /**
     * Drawables by card position; arroud and the string array loaded into ltr1_name are read with
     * the same index, so position 10 is the last card.
     */
    var cards = arrayOf(
        R.drawable.face,
        R.drawable.head,
        R.drawable.eye,
        R.drawable.nose,
        R.drawable.ear,
        R.drawable.mouth,
        R.drawable.arm,
        R.drawable.hand,
        R.drawable.finger,
        R.drawable.leg,
        R.drawable.foot
    )

    /**
     * Same order as cards, so one index gives a picture and its own sound.
     */
    var arroud = arrayOf(
        R.raw.face,   // 0
        R.raw.head,   // 1
        R.raw.eye,    // 2
        R.raw.nose,   // 3
        R.raw.ear,    // 4
        R.raw.mouth,  // 5
        R.raw.arm,    // 6
        R.raw.hand,   // 7
        R.raw.finger, // 8
        R.raw.leg,    // 9
        R.raw.foot    // 10
    )

    /**
     * Created in onCreate and reused for every card; later methods use !! and so assume onCreate
     * has run.
     */
    var sound: MediaPlayer? = null
    /**
     * Null until onCreate sets it to 0; valid positions are 0 to 10.
     */
    var index: Int? = null

    var ltr1_name: Array<String>? = null
    var ltr2_name: Array<String>? = null
    lateinit var mInterstitialAd: InterstitialAd
    lateinit var mAdView: AdView
    lateinit var mycustum: Typeface
    internal lateinit var mation_1: Animation
    var playing = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        setContentView(R.layout.activity_faces)
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // Init InterstitialAd
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        mInterstitialAd.adListener = object : AdListener() {
            // Reloading after each close means a later show call has a fresh ad ready.
            override fun onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial()
            }
        }
        requestNewInterstitial()

        //End InterstitialAd
        // Init AdView
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        // end init AdView

        img_music=findViewById(R.id.img_music)
        l_play = findViewById(R.id.play)
        l_next = findViewById(R.id.next)
        l_pack = findViewById(R.id.pack)
        hhome = findViewById(R.id.hhome)


        ltr1 = findViewById(R.id.ltr1)


        mycustum = Typeface.createFromAsset(getAssets(), "font/qww.ttf")
        ltr1.setTypeface(mycustum)


        // Animation Card
        mation_1 = AnimationUtils.loadAnimation(this, R.anim.animaa_one)
        img_music.setAnimation(mation_1)

        // Scales the name from nothing to full size around its centre; the overshoot passes full
        // size before settling, over 600 ms.
        val zoom = ScaleAnimation(
            0f, 1f, 0f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        zoom.duration = 600
        zoom.interpolator = OvershootInterpolator()
        ltr1.startAnimation(zoom)
        // Starting at 0 shows the first card and plays its sound straight away.
        index = 0

        ltr1_name = resources.getStringArray(R.array.face)
        ltr1.text = ltr1_name!![index!!]
        ltr2_name = resources.getStringArray(R.array.ltr2)
        img_music.setImageResource(cards[index!!])
        sound = MediaPlayer.create(this, arroud[index!!])
        sound!!.start()

        l_next.setOnClickListener {
            // Rotation keyframes 5, 5, 5, -5, 0 degrees over 100 ms; repeatCount 5 plays them six
            // times, about 600 ms of wiggle.
            val animator =
                ObjectAnimator.ofFloat(l_next, "rotation", 5.0f, 5.0f, 5.0f, -5.0f, 0.0f)
            animator.repeatCount = 5
            animator.duration = 100
            animator.start()
            player()
        }
        l_pack.setOnClickListener {
            val animator =
                ObjectAnimator.ofFloat(l_pack, "rotation", 5.0f, 5.0f, 5.0f, -5.0f, 0.0f)
            animator.repeatCount = 5
            animator.duration = 100
            animator.start()
            privios()
        }

    }


    /**
     * Advances one card, e.g. from index 3 to 4, updating text, picture and sound. From index 10
     * the index becomes 11, the first out-of-range array read throws, and the catch clamps back to
     * 10 and replays that card. Any other exception in the try block also ends up on card 10.
     */
    fun player() {

        sound!!.stop()
        l_play.setBackgroundResource(R.drawable.speaker)

        val zoom = ScaleAnimation(
            0f, 1f, 0f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        zoom.duration = 600
        zoom.interpolator = OvershootInterpolator()
        ltr1.startAnimation(zoom)

        img_music.setAnimation(mation_1)

        try {
            index = index!! + 1
            ltr1.text = ltr1_name!![index!!]
            img_music.setImageResource(cards[index!!])


            // The descriptor covers just this clip inside the APK, so the offset and length go to
            // setDataSource with it.
            val afd = resources.openRawResourceFd(arroud[index!!])

            // reset returns the player to idle, which setDataSource requires; prepare then loads
            // synchronously before start.
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd.close()

            // Only a forward step onto card 5 shows the ad, and only if one has finished loading.
            if (index == 5) {
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                }
            }

        } catch (e: Exception) {
            // Past the last card: stay on the last one
            index = 10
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

    /**
     * Mirror of player: steps back one card, and from index 0 the read at -1 throws, so the catch
     * clamps to 0 and replays the first card.
     */
    fun privios() {
        sound!!.stop()
        l_play.setBackgroundResource(R.drawable.speaker)
        img_music.setAnimation(mation_1)

        val zoom = ScaleAnimation(
            0f, 1f, 0f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        zoom.duration = 600
        zoom.interpolator = OvershootInterpolator()
        ltr1.startAnimation(zoom)


        try {
            index = index!! - 1
            ltr1.text = ltr1_name!![index!!]
            img_music.setImageResource(cards[index!!])



            val afd = resources.openRawResourceFd(arroud[index!!])

            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd.close()

        } catch (e: Exception) {
            // Before the first card: stay on the first one
            index = 0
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


    /**
     * Replays the current clip; the View argument is not read.
     */
    fun play(view: View) {
        sound!!.start()

    }

    /**
     * Stopping the sound before finish keeps it from playing on behind the ad or the next screen.
     */
    override fun onBackPressed() {
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        }
        sound!!.stop()
        finish()
    }

    /**
     * Same exit path as the back button: ad if ready, stop sound, close.
     */
    fun hhome(view: View) {
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        }
        sound!!.stop()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player; sound is non-null here because onCreate always creates it.
        sound!!.release()
    }

    private fun requestNewInterstitial() {
        // Each load uses a new request, so every reload after a close fetches a new ad.
        val adRequest = AdRequest.Builder().build()
        mInterstitialAd.loadAd(adRequest)
    }

}
