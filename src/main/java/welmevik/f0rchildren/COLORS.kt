/*
 * A landscape, full-screen flash-card screen that steps through nine colors, showing each color's
 * image and name and playing its spoken clip. The three color tables are read by one shared index:
 * the next and previous buttons move it, and player() and privios() redraw the card and swap the
 * clip inside the single MediaPlayer. If a step runs past either end, the catch block pins the
 * index to the nearest end. A banner ad loads at start. An interstitial ad is kept loaded and is
 * shown on the fifth card and when leaving by back or home.
 */
package welmevik.f0rchildren

import android.animation.ObjectAnimator
import android.content.pm.ActivityInfo
import android.content.res.AssetFileDescriptor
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

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

class COLORS : AppCompatActivity() {

    var playing = true

    /**
     * Image for each color; entry i must describe the same color as arroud[i] and the name at i in
     * the colore string array.
     */
    var cards: Array<Int?> = arrayOf(
        R.drawable.blackk,
        R.drawable.blue,
        R.drawable.brwon,
        R.drawable.green,
        R.drawable.grey,
        R.drawable.off_white,
        R.drawable.orangee,
        R.drawable.redd,
        R.drawable.yellow
    )

    /**
     * Spoken clip for each color, in the same order as cards, so one index picks a matching image
     * and sound.
     */
    var arroud: Array<Int?> = arrayOf(
        R.raw.black,
        R.raw.blue,
        R.raw.brown,
        R.raw.green,
        R.raw.gray,
        R.raw.white,
        R.raw.orange,
        R.raw.red,
        R.raw.yellow
    )


    lateinit var l_next: ImageView
    lateinit var l_pack: ImageView
    lateinit var l_play: ImageView
    var sound: MediaPlayer? = null
    lateinit var img_music: ImageView
    /**
     * Position of the current card: set to 0 in onCreate, then kept between 0 and 8 by the bounds
     * recovery in player() and privios().
     */
    var index: Int? = null
    lateinit var mycustum: Typeface
    lateinit var ltr1: TextView
    var ltr1_name: Array<String>? = null
    var ltr2_name: Array<String>? = null
    lateinit var mAdView: AdView
    lateinit var mInterstitialAd: InterstitialAd
    internal lateinit var mation_1: Animation
    lateinit var hhome: ImageView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Locks the screen to landscape and hides the status bar before any views are looked up.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        setContentView(R.layout.activity_colors)

        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        mInterstitialAd = InterstitialAd(this)
        // set the ad unit ID
        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"

        // Loads a fresh ad each time one is closed, so one is ready the next time the code checks
        // isLoaded().
        mInterstitialAd.setAdListener(object : AdListener() {
            override fun onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial()
            }

        })
        requestNewInterstitial()


        mAdView = findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)


        img_music = findViewById(R.id.img_music)


        l_play = findViewById(R.id.play)

        l_next = findViewById(R.id.next)

        l_pack = findViewById(R.id.pack)

        hhome = findViewById(R.id.hhome)

        ltr1 = findViewById(R.id.ltr1)


        // Loads the custom font from the app's assets; it is applied only to the color name.
        mycustum = Typeface.createFromAsset(
            getAssets(),
            "font/qww.ttf"
        )

        ltr1.typeface = mycustum




        mation_1 = AnimationUtils.loadAnimation(this, R.anim.animaa_one)


        img_music.animation = mation_1
        // Both pivots are half the view's own size, so it scales around its center, growing from
        // nothing to full size over 600 ms.
        val scale = ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scale.setDuration(600)
        scale.interpolator = OvershootInterpolator()
        ltr1.startAnimation(scale)


        // Starts on the first color; the text, image and clip set up below all read this index.
        index = 0

        ltr1_name = this.getResources().getStringArray(R.array.colore)
        ltr1.setText(ltr1_name!![index!!].toString())

        ltr2_name = this.getResources().getStringArray(R.array.ltr2)



        img_music.setImageResource(cards[index!!]!!)

        // MediaPlayer.create returns a player that is already prepared, so start() can follow at
        // once; later clips load through the reset, setDataSource and prepare steps instead.
        sound = MediaPlayer.create(this, arroud[index!!]!!)

        sound!!.start()



        // Six 100 ms passes of the rotation values (one run plus repeatCount 5) wobble the button
        // for about 600 ms while player() changes the card at once.
        l_next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {


                val rotate = ObjectAnimator.ofFloat(
                    l_next,
                    "rotation",
                    5f,
                    5f,
                    5f,
                    -5f,
                    0f
                )
                rotate.repeatCount = 5
                rotate.duration = 100
                rotate.start()



                player()
            }
        })

        // Uses the same wobble as the next button, then steps back one card through privios().
        l_pack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {


                val rotate = ObjectAnimator.ofFloat(
                    l_pack,
                    "rotation",
                    5f,
                    5f,
                    5f,
                    -5f,
                    0f
                )
                rotate.repeatCount = 5
                rotate.duration = 100
                rotate.start()


                privios()
            }
        })
    }

    /**
     * Moves one card forward, replays the pop-in scale on the name, and plays the new color's clip
     * through the same MediaPlayer.
     */
    fun player() {
        sound!!.stop()
        l_play.setBackgroundResource(R.drawable.play)


        val scale = ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scale.setDuration(600)
        scale.interpolator = OvershootInterpolator()
        ltr1.startAnimation(scale)
        img_music.animation = mation_1

        try {
            // Worked case: at index 8 a tap makes it 9, but the arrays hold nine entries (0 to 8),
            // so a read at 9 throws and control passes to the catch block.
            index = index!! + 1
            ltr1.setText(ltr1_name!![index!!].toString())
            img_music.setImageResource(cards[index!!]!!)
            var afd: AssetFileDescriptor =
                resources.openRawResourceFd(arroud[index!!]!!)

            // reset() returns the player to its idle state, which is required before a new data
            // source can be set after stop().
            sound!!.reset()
            sound!!.setDataSource(
                afd.getFileDescriptor(),
                afd.getStartOffset(),
                afd.getDeclaredLength()
            )
            sound!!.prepare()
            sound!!.start()
            // The descriptor is closed only after prepare(), once the player has read the clip's
            // offset and length.
            afd.close()

            // Shows the interstitial when the fifth color is reached going forward, if one has
            // finished loading.
            if (index == 4) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show()
                }


            }


        } catch (e: Exception) {
            // past the last color: stay on the last one
            index = 8
            ltr1.setText(ltr1_name!![index!!].toString())
            img_music.setImageResource(cards[index!!]!!)
            var afd: AssetFileDescriptor =
                resources.openRawResourceFd(arroud[index!!]!!)

            sound!!.reset()
            sound!!.setDataSource(
                afd.getFileDescriptor(),
                afd.getStartOffset(),
                afd.getDeclaredLength()
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()

        }
    }


    /**
     * Mirror of player(): moves one card back and reloads the image, name and clip, and any
     * exception makes it fall back to the first card.
     */
    fun privios() {
        sound!!.stop()
        l_play.setBackgroundResource(R.drawable.play)


            img_music.animation = mation_1


            val scale = ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            scale.setDuration(600)
            scale.interpolator = OvershootInterpolator()
            ltr1.startAnimation(scale)


            try {

                // Worked case: at index 0 this gives -1, the array read throws, and the catch
                // block sets the index back to 0 and replays the first clip.
                index = index!! - 1
                ltr1.setText(ltr1_name!![index!!].toString())
                img_music.setImageResource(cards[index!!]!!)
                var afd: AssetFileDescriptor =
                    resources.openRawResourceFd(arroud[index!!]!!)

                sound!!.reset()
                sound!!.setDataSource(
                    afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getDeclaredLength()
                )
                sound!!.prepare()
                sound!!.start()
                afd.close()


            } catch (e: Exception) {

                // before the first color: stay on the first one
                index = 0
                ltr1.setText(ltr1_name!![index!!].toString())
                img_music.setImageResource(cards[index!!]!!)
                var afd: AssetFileDescriptor =
                    resources.openRawResourceFd(arroud[index!!]!!)

                sound!!.reset()
                sound!!.setDataSource(
                    afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getDeclaredLength()
                )
                sound!!.prepare()
                sound!!.start()
                afd.close()
            }


    }

    /**
     * Replays whatever clip is currently loaded into sound, without reloading it or changing the
     * card.
     */
    fun play(view: View) {

        sound!!.start()

    }

    /**
     * Does not call super; it shows a loaded interstitial if one is ready, stops the clip, and
     * closes the screen with finish().
     */
    override fun onBackPressed() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show()
        }

        sound!!.stop()
        finish()
    }


    /**
     * Same exit path as the back button: a ready interstitial, then stopping the sound, then
     * finish().
     */
    fun hhome(view: View) {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show()
        }

        sound!!.stop()

        finish()

    }


    override fun onDestroy() {
        super.onDestroy()
        // Frees the player created in onCreate; onBackPressed and hhome only stop it.
        sound!!.release()
    }

    /**
     * A new AdRequest is built for each load; onCreate calls this once and the close listener
     * calls it again.
     */
    private fun requestNewInterstitial() {
        val adRequest = AdRequest.Builder()
            .build()
        mInterstitialAd.loadAd(adRequest)
    }


}
