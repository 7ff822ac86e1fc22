/*
 * Shows a landscape, fullscreen screen that steps through twelve months, keeping two text labels,
 * one picture and one spoken clip in step through a shared index. onCreate loads the views, font,
 * string arrays and ads, shows month 0 and starts its clip. The next and back buttons call player
 * and privios, which move the index by one, refresh the labels and picture, and reload the single
 * MediaPlayer with the matching raw clip. Out-of-range steps are caught and clamped to the first
 * or last month. An interstitial ad is loaded at the start, shown on reaching index 6 if it is
 * ready, and reloaded after each close.
 */
package welmevik.f0rchildren

import android.animation.ObjectAnimator
import android.content.pm.ActivityInfo
import android.content.res.AssetFileDescriptor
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

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

/**
 * Every view and both resource arrays are read with the same index field, so cards, arroud and
 * both string arrays must keep the same month order.
 */
class MONTHS : AppCompatActivity() {
    lateinit var l_play: ImageView
    lateinit var l_next: ImageView
    lateinit var l_pack: ImageView
    lateinit var img_music: ImageView
    /**
     * Current month position, left between 0 and 11 by every handler; it is set in onCreate before
     * any button can read it.
     */
    var index: Int? = null
    /**
     * One player is reused for every month: it is created with month 0 in onCreate, reset and
     * refilled on each step, and released in onDestroy.
     */
    var sound: MediaPlayer? = null
    internal lateinit var mation_1: Animation
    /**
     * Twelve pictures, one per month, in the same order as arroud.
     */
    var cards: Array<Int> = arrayOf(R.drawable.jun, R.drawable.feb, R.drawable.mar, R.drawable.apr,
            R.drawable.may, R.drawable.june, R.drawable.july, R.drawable.aug,
            R.drawable.sep, R.drawable.oct, R.drawable.nov, R.drawable.dec)

    var arroud: Array<Int> = arrayOf(R.raw.january, R.raw.february, R.raw.march, R.raw.april, R.raw.may,
            R.raw.june, R.raw.july, R.raw.august, R.raw.september, R.raw.october,
            R.raw.november, R.raw.december)
    var playing = true
    lateinit var ltr1: TextView
    lateinit var ltr2: TextView
    /**
     * Filled from the month1 and month2 string arrays in onCreate and null until then, which is
     * why reads use !!.
     */
    var ltr1_name: Array<String>? = null
    var ltr2_name: Array<String>? = null

    lateinit var mycustum: Typeface
    lateinit var hhome: ImageView
    lateinit var mInterstitialAd: InterstitialAd
    lateinit var mAdView: AdView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        setContentView(R.layout.activity_months)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        //for interstitial start===start
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

        // Reloading on close means a fresh ad can be ready the next time a forward step lands on
        // index 6.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                requestNewInterstitial()
            }
        }
        // The first load starts here so an ad can be ready before the user reaches index 6.
        requestNewInterstitial()


        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        //End==============================
//            start of my code here//////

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

        //for animation text start
        mation_1 = AnimationUtils.loadAnimation(this, R.anim.animaa_one)
        img_music.animation = mation_1
        // Grows the label from nothing to full size around its own centre; the overshoot
        // interpolator briefly goes past full size before it settles.
        val scale = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        // Set the Animation duration
        scale.duration = 600
        // Set the Animation Interpolator to Overshoot
        scale.interpolator = OvershootInterpolator()
        ltr1.startAnimation(scale)
        //move to run scale animation with other textview
        Handler().postDelayed(
                {
                    // Posted 900 ms after the first label's 600 ms scale starts, so the second
                    // label pops in only after the first has finished.
                    val scale = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                    // Set the Animation duration
                    scale.duration = 600
                    // Set the Animation Interpolator to Overshoot
                    scale.interpolator = OvershootInterpolator()
                    ltr2.startAnimation(scale)
                    //end for animation text start
                },
                900)


        index = 0

        // Both arrays are read at the same index as cards, so each needs an entry for indexes 0 to
        // 11.
        ltr1_name = resources.getStringArray(R.array.month1)
        ltr1.text = ltr1_name!![index!!]


        ltr2_name= resources.getStringArray(R.array.month2)
        ltr2.text = ltr2_name!![index!!]

        img_music.setImageResource(cards[index!!])
        // create returns a prepared player, so start can follow at once, and the first month plays
        // as soon as the screen opens.
        sound = MediaPlayer.create(this, arroud[index!!])
        sound!!.start()
        l_next.setOnClickListener {
            // Wobbles the button through 5, -5 and back to 0 degrees; a 100 ms run with
            // repeatCount 5 plays six times, about 600 ms in all.
            val rotate = ObjectAnimator.ofFloat(l_next, "rotation", 5f, 5f, 5f, -5f, 0f)
            rotate.repeatCount = 5
            rotate.duration = 100
            rotate.start()
            player()
        }
        l_pack.setOnClickListener {
            val rotate = ObjectAnimator.ofFloat(l_pack, "rotation", 5f, 5f, 5f, -5f, 0f)
            rotate.repeatCount = 5
            rotate.duration = 100
            rotate.start()
            privios()

        }


    }


    /**
     * Advances one month, replays the text animations and swaps the picture and clip; called from
     * the next button.
     */
    fun player() {
        sound!!.stop()
        l_play.setBackgroundResource(R.drawable.speaker)

        /////////////   the new code is start//////////////////////////////////////////

        val scale = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        // Set the Animation duration
        scale.duration = 600
        // Set the Animation Interpolator to Overshoot
        scale.interpolator = OvershootInterpolator()
        ltr1.startAnimation(scale)
        img_music.animation = mation_1
//        here is after finish the first animation it run the second animation
        Handler().postDelayed(
                {
                    val scale = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                    // Set the Animation duration
                    scale.duration = 600
                    // Set the Animation Interpolator to Overshoot
                    scale.interpolator = OvershootInterpolator()
                    ltr2.startAnimation(scale)
                    //end for animation text start
                },
                900)


/////////////now the code is end//////////////////////

        try {
            // Stepping forward from 11 gives 12, which throws on the first array read below and
            // sends control to the catch, where the index is pinned back to 11.
            index = index!! + 1


            ltr1.text = ltr1_name!![index!!]
            ltr2.text = ltr2_name!![index!!]

            img_music.setImageResource(cards[index!!])
            // openRawResourceFd returns the file that holds the clip, plus an offset and length,
            // so setDataSource must pass all three to read only this clip.
            val afd: AssetFileDescriptor = resources.openRawResourceFd(arroud[index!!])
            sound!!.let {
                // reset returns the stopped player to its idle state, which setDataSource
                // requires; prepare then loads the clip synchronously before start.
                it.reset()

                it.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength())
                it.prepare()
                it.start()
            }
            // The descriptor is closed only after prepare has read the source.
            afd.close()
            // Only a forward step that lands on index 6 can show the interstitial; stepping back
            // to 6 does not.
            if (index == 6) {
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                }
            }
        } catch (ex: Exception) {
            // past the last month: stay on the last one
            index = 11
            // Any exception in the try block leads here, not just overflow past 11, and the
            // labels, picture and clip are all reset to index 11.
            ltr1.text = ltr1_name!![index!!]
            ltr2.text = ltr2_name!![index!!]
            img_music.setImageResource(cards[index!!])
            val afd: AssetFileDescriptor = resources.openRawResourceFd(arroud[index!!])
            sound!!.let {
                it.reset()

                it.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength())
                it.prepare()
                it.start()

            }
            afd.close()
        }

    }


    //go back one month; before the first one, stay on the first
    fun privios() {
        // Steps back one month as the mirror of player; the second label's delayed scale is posted
        // before the first label's scale starts, but the 900 ms gap still holds.
        sound!!.stop()
        l_play.setBackgroundResource(R.drawable.speaker)
        img_music.animation = mation_1

        Handler().postDelayed(
                {
                    val scale = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                    // Set the Animation duration
                    scale.duration = 600
                    // Set the Animation Interpolator to Overshoot
                    scale.interpolator = OvershootInterpolator()
                    ltr2.startAnimation(scale)
                    //end for animation text start
                },
                900)

        val scale = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        // Set the Animation duration
        scale.duration = 600
        // Set the Animation Interpolator to Overshoot
        scale.interpolator = OvershootInterpolator()
        ltr1.startAnimation(scale)


        try {
            // From 0 this gives -1, which throws on the first array read and lands in the catch,
            // so the screen stays on month 0 and replays its clip.
            index = index!! - 1
            ltr1.text = ltr1_name!![index!!]
            ltr2.text = ltr2_name!![index!!]
            img_music.setImageResource(cards[index!!])
            val afd: AssetFileDescriptor = resources.openRawResourceFd(arroud[index!!])
            sound!!.let {
                it.reset()
                it.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength())
                it.prepare()
                it.start()
            }
            afd.close()
        } catch (ex: Exception) {
            // Any failure in the try block, not only index -1, sends the screen back to the first
            // month.
            index = 0

            ltr1.text = ltr1_name!![index!!]
            ltr2.text = ltr2_name!![index!!]
            img_music.setImageResource(cards[index!!])
            val afd: AssetFileDescriptor = resources.openRawResourceFd(arroud[index!!])
            sound!!.let {
                it.reset()

                it.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength())
                it.prepare()
                it.start()
            }
            afd.close()
        }


    }

    //replay the current month's sound from the speaker button

    fun play(view: View) {
        // Starts the existing player without a reset or prepare, so it uses whatever clip the last
        // step loaded.
        sound!!.start()


    }

    //        ending of my code/////////
    override fun onBackPressed() {
        // The clip is stopped before finishing so it does not play on while the activity closes;
        // release comes later in onDestroy.
        sound!!.stop()
        this.finish()
    }

    //for back to home
    fun hhome(view: View) {
        // Takes the same exit path as the back key.
        sound!!.stop()
        this.finish()
    }


    override fun onDestroy() {
        super.onDestroy()
        // sound is assigned in onCreate, so the !! here relies on onCreate having reached that
        // assignment.
        sound!!.release()
    }

    //interstitial here
    private fun requestNewInterstitial() {
        // A plain request with no extra settings; loadAd works in the background, and isLoaded in
        // player reports when the ad is ready.
        val adRequest = AdRequest.Builder()

                .build()
        mInterstitialAd.loadAd(adRequest)
    }

}
