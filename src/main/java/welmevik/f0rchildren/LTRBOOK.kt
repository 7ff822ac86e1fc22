/*
 * Shows one card at a time from 28 parallel entries: a picture from cards, a sound from arroud and
 * two captions from string arrays, all picked by the shared index. onCreate locks the screen to
 * landscape full screen, loads a banner ad and an interstitial ad, shows card 0 and plays its
 * sound, then wires the next, back and play buttons. Next and back call player() and privios(),
 * which move index by one, refill the views and reload the single MediaPlayer in place. Steps past
 * either end are caught and clamped to 27 or 0. The interstitial can appear at cards 8, 16 and 23,
 * and the player is released in onDestroy.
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
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

class LTRBOOK : AppCompatActivity() {
    var ltr1_name: Array<String>? = null
    var ltr2_name: Array<String>? = null
    lateinit var img_music: ImageView
    lateinit var l_play: ImageView
    lateinit var l_next: ImageView
    lateinit var l_pack: ImageView
    lateinit var hhome: ImageView
    lateinit var ltr1: TextView
    lateinit var ltr2: TextView
    var sound: MediaPlayer? = null
    /**
     * Position of the current card, 0 to 27. Every array is read at this same index, so cards,
     * arroud and both string arrays must keep the same order and length.
     */
    var index: Int? = null
    /**
     * 28 pictures at indexes 0 to 27. The clamp value 27 in player() depends on this count.
     */
    var cards = arrayOf(
        R.drawable.alf_pic, R.drawable.baa_pic, R.drawable.taa_pic,
        R.drawable.thaa_pic, R.drawable.gem_pic, R.drawable.hhaa_pic,
        R.drawable.khaa_pic, R.drawable.dal_pic, R.drawable.zal_pic,
        R.drawable.raa_pic, R.drawable.zay_pic, R.drawable.sen_pic,
        R.drawable.shen_pic, R.drawable.sad_pic, R.drawable.dad_pic,
        R.drawable.ttaa_pic, R.drawable.zaa_pic, R.drawable.ain_pic,
        R.drawable.ghan_pic, R.drawable.faa_pic, R.drawable.kkaf_pic,
        R.drawable.kaf_pic, R.drawable.lam_pic, R.drawable.mem_pic,
        R.drawable.non_pic, R.drawable.haa_pic, R.drawable.wow_pic,
        R.drawable.yaa_pic)
    /**
     * Sounds parallel to cards, one for each picture at the same position.
     */
    var arroud = arrayOf(R.raw.alf_pic,
        R.raw.baa_pic, R.raw.taa_pic,
        R.raw.thaa_pic, R.raw.gem_pic, R.raw.hhaa_pic,
        R.raw.khaa_pic, R.raw.dal_pic, R.raw.zal_pic,
        R.raw.raa_pic, R.raw.zay_pic, R.raw.sen_pic,
        R.raw.shen_pic, R.raw.sad_pic, R.raw.dad_pic,
        R.raw.ttaa_pic, R.raw.zaa_pic, R.raw.ain_pic,
        R.raw.ghan_pic, R.raw.faa_pic, R.raw.kkaf_pic,
        R.raw.kaf_pic, R.raw.lam_pic, R.raw.mem_pic,
        R.raw.non_pic, R.raw.haa_pic, R.raw.wow_pic,
        R.raw.yaa_pic)
    var playing = true
    /**
     * Loaded once in onCreate and attached to img_music again on each page turn.
     */
    internal lateinit var mation_1: Animation

    lateinit var mycustum: Typeface

    /**
     * Shown only from player() at fixed indexes, and loaded again after each close.
     */
    lateinit var mInterstitialAd: InterstitialAd
    lateinit var mAdView: AdView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // landscape orientation and full screen
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        setContentView(R.layout.activity_ltrbook)



        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )


        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        // Loading a new ad on close lets a later checkpoint find one ready once that load
        // finishes. isLoaded is checked before every show.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                requestNewInterstitial()
            }
        }
        requestNewInterstitial()


        // The banner loads once when the screen opens.
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        //=\\initializing=////=
        img_music = findViewById(R.id.img_music)
        l_play = findViewById(R.id.play)
        l_next = findViewById(R.id.next)
        l_pack = findViewById(R.id.pack)
        hhome = findViewById(R.id.hhome)
        ltr1 = findViewById(R.id.ltr1)
        ltr2 = findViewById(R.id.ltr2)
        //=\\initializing=////=


        /////////////////////////////////typeface////////////////////////////////////////////////////////


        mycustum = Typeface.createFromAsset(assets, "font/qww.ttf")
        // The font from the assets folder is applied to both captions.
        ltr1.typeface = mycustum
        ltr2.typeface = mycustum
        /////////////////////////////////typeface////////////////////////////////////////////////////////


        mation_1 = AnimationUtils.loadAnimation(this, R.anim.animaa_one)
        img_music.animation = mation_1


        // Grows the caption from nothing to full size around its own centre over 600 ms. The
        // overshoot interpolator carries it briefly past full size before it settles.
        val scale = ScaleAnimation(0f, 1f, 0f, 1f
            , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scale.duration = 600
        scale.interpolator = OvershootInterpolator()
        ltr1.startAnimation(scale)


        // The 900 ms delay lets the first caption's 600 ms pop finish, then leaves a 300 ms gap
        // before the second caption pops. The same pair of animations is repeated in player(),
        // privios() and the play button.
        Handler().postDelayed({
            val scale = ScaleAnimation(0f, 1f, 0f, 1f
                , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            scale.duration = 600
            scale.interpolator = OvershootInterpolator()
            ltr2.startAnimation(scale)
        }, 900)


        // index must be set before the arrays are read below, since every read unwraps it with !!.
        index = 0
        ltr1_name = resources.getStringArray(R.array.ltr1)
        ltr1.text = ltr1_name!![index!!]

        // The second caption comes from R.array.ltr3 and is read in step with the first.
        ltr2_name = resources.getStringArray(R.array.ltr3)
        ltr2.text = ltr2_name!![index!!]


        img_music.setImageResource(cards[index!!])
        // MediaPlayer.create returns a prepared player, so start() can follow at once. player()
        // and privios() later reuse this same instance rather than creating new ones.
        sound = MediaPlayer.create(this, arroud[index!!])
        sound!!.start()

        ///////////////////events/////////////////////////////////
        l_next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Wobble: the keyframes 5, 5, 5, -5 and 0 degrees run over 100 ms, and repeatCount
                // 5 plays them six times, about 600 ms in all, ending upright at 0.
                ObjectAnimator.ofFloat(l_next, "rotation", 5f, 5f, 5f, -5f, 0f).apply {
                    repeatCount = 5
                    duration = 100
                    start()
                }
                player()
            }
        })

        l_pack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ObjectAnimator.ofFloat(l_pack, "rotation", 5f, 5f, 5f, -5f, 0f).apply {
                    repeatCount = 5
                    duration = 100
                    start()
                }
                privios()
            }
        })

        l_play.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ObjectAnimator.ofFloat(l_play, "rotation", 5f, 5f, 5f, -5f, 0f).apply {
                    repeatCount = 5
                    duration = 100
                    start()
                }

                // Replays the current card's clip. Once a clip has finished, start() plays it
                // again from the beginning.
                sound!!.start()
                val scale = ScaleAnimation(0f, 1f, 0f, 1f
                    , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                scale.duration = 600
                scale.interpolator = OvershootInterpolator()
                ltr1.startAnimation(scale)


                sound!!.start()

                Handler().postDelayed({
                    val scale = ScaleAnimation(0f, 1f, 0f, 1f
                        , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                    scale.duration = 600
                    scale.interpolator = OvershootInterpolator()
                    ltr2.startAnimation(scale)
                }, 900)
                sound!!.start()

            }
        })
        //////////////end_init_events///////////////////////////////
    }


    //////////////////////////////////////////////functions/////////////////////////////////////////////////////////////////////
    fun player() {
        // Halts the clip still playing before the player is reset for the next card.
        sound!!.stop()
        // Returns the play button to its play image on every page turn.
        l_play.setBackgroundResource(R.drawable.play)


        val scale = ScaleAnimation(0f, 1f, 0f, 1f
            , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scale.duration = 600
        scale.interpolator = OvershootInterpolator()
        ltr1.startAnimation(scale)
        img_music.animation = mation_1


        Handler().postDelayed({
            val scale = ScaleAnimation(0f, 1f, 0f, 1f
                , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            scale.duration = 600
            scale.interpolator = OvershootInterpolator()
            ltr2.startAnimation(scale)
        }, 900)


        // On the last card index becomes 28, so reading an array at 28 throws and the catch holds
        // the view on card 27. For example, index goes 27, then 28, then the exception, then 27,
        // and card 27's sound plays again.
        try {
            index = index!! + 1

            ltr1.text = ltr1_name!![index!!]
            ltr2.text = ltr2_name!![index!!]
            img_music.setImageResource(cards[index!!])

            // A raw resource is opened as an AssetFileDescriptor, so the player is given the
            // descriptor with its start offset and declared length rather than a whole file.
            val afd = resources.openRawResourceFd(arroud[index!!])

            // reset() returns the reused player to the idle state that setDataSource needs.
            // prepare() then loads the clip synchronously before start().
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor,
                afd.startOffset, afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            // The descriptor is closed only after prepare() has read from it.
            afd.close()


            // These checkpoints at cards 8, 16 and 23 are reached only while stepping forward. If
            // no ad has finished loading, the card simply shows without one.
            when (index) {
                8 -> if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                }
                16 -> if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                }
                23 -> if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                }
            }

        } catch (e: Exception) {
            // past the last letter: stay on the last one
            index = 27
            // Reloads card 27 by the same steps as the try block, so the player is left prepared
            // and playing.
            ltr1.text = ltr1_name!![index!!]
            ltr2.text = ltr2_name!![index!!]
            img_music.setImageResource(cards[index!!])

            val afd = resources.openRawResourceFd(arroud[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor,
                afd.startOffset, afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd.close()


        }
    }


    /**
     * Steps back one card with the same stop, reset and reload sequence as player(), but never
     * shows the interstitial. Both caption animations are timed from this call, so scheduling the
     * delayed one first does not change the 900 ms offset.
     */
    fun privios() {
        sound!!.stop()
        l_play.setBackgroundResource(R.drawable.play)

        img_music.animation = mation_1

        Handler().postDelayed({
            val scale = ScaleAnimation(0f, 1f, 0f, 1f
                , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            scale.duration = 600
            scale.interpolator = OvershootInterpolator()
            ltr2.startAnimation(scale)
        }, 900)

        val scale = ScaleAnimation(0f, 1f, 0f, 1f
            , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scale.duration = 600
        scale.interpolator = OvershootInterpolator()
        ltr1.startAnimation(scale)


        try {

            // From card 0 index becomes -1, the array read throws, and the catch reloads card 0.
            index = index!! - 1


            ltr1.text = ltr1_name!![index!!]
            ltr2.text = ltr2_name!![index!!]
            img_music.setImageResource(cards[index!!])


            val afd = resources.openRawResourceFd(arroud[index!!])

            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor,
                afd.startOffset, afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd.close()


        } catch (e: Exception) {
            // before the first letter: stay on the first one
            index = 0

            ltr1.text = ltr1_name!![index!!]
            ltr2.text = ltr2_name!![index!!]
            img_music.setImageResource(cards[index!!])

            val afd = resources.openRawResourceFd(arroud[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor,
                afd.startOffset, afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd.close()

        }
    }


    //////onbackpress/////////////////////////////////////////////////////////////////////////////////////////
    override fun onBackPressed() {
        // Stops playback before closing the screen. The player itself is released later in
        // onDestroy.
        sound!!.stop()
        finish()
    }

    /**
     * The single View parameter matches what Android expects of a click handler named in a
     * layout's onClick attribute. It closes the screen just as the back key does.
     */
    fun hhome(view: View) {
        sound!!.stop()
        finish()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Frees the MediaPlayer, which is created once in onCreate and reused for every card.
        sound!!.release()
    }

    /**
     * Builds a fresh AdRequest for each load. It is called once from onCreate and again each time
     * the interstitial closes.
     */
    private fun requestNewInterstitial() {
        val adRequest = AdRequest.Builder().build()
        mInterstitialAd.loadAd(adRequest)
    }
}
