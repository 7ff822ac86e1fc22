/*
 * A landscape, full-screen activity that steps through 28 letters, each shown as two text labels,
 * a picture and a sound, all picked by the shared index. The next and previous buttons call player
 * and privios, which move index by one and reuse the single MediaPlayer by resetting it to the new
 * raw resource. If index leaves the range, the exception is caught and index is clamped to the
 * nearest end. A banner ad loads once, and an interstitial is reloaded after each close and shown
 * on reaching certain letters. onCreate must run first, since it sets every lateinit view and the
 * player that the other methods assert non-null.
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

class LTRMUSIC : AppCompatActivity() {

    /**
     * Null only until onCreate creates it; every later method dereferences it with !!, so none of
     * them may run before onCreate.
     */
    var sound: MediaPlayer? = null
    lateinit var mInterstitialAd: InterstitialAd

    lateinit var mycustum :Typeface
    lateinit var l_play:ImageView
    lateinit var l_pack:ImageView
    lateinit var l_next:ImageView
    lateinit var hhome:ImageView
    lateinit var ltr1: TextView
    lateinit var ltr2: TextView
    /**
     * Position shared by ltr1_name, ltr2_name, cards and arroud, so the same number selects the
     * labels, picture and sound of one letter.
     */
    var index:Int? =null
    lateinit var img_music:ImageView
    internal lateinit var mation_1: Animation
    lateinit var mAdView: AdView
    /**
     * True while the sound is running and the play drawable is shown; play flips it, while player
     * and privios force it back to true because they start a new sound.
     */
    var playing = true
    /**
     * Loaded from the ltr1 and ltr2 string arrays in onCreate and read at index, so they need at
     * least as many entries as index can reach.
     */
    var ltr1_name: Array<String>? =null
    var ltr2_name: Array<String>? =null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        setContentView(R.layout.activity_ltrmusic)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

        // Reloading on close means a fresh interstitial can be ready for the next letter that
        // shows one.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {

                requestNewInterstitial()
            }
        }
        // The first load starts here so the interstitial can be ready by the time index reaches 7.
        requestNewInterstitial()

        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)




        img_music = findViewById(R.id.img_music)
        l_play = findViewById(R.id.play)
        l_next = findViewById(R.id.next)
        l_pack = findViewById(R.id.pack)
        hhome = findViewById(R.id.hhome)
        ltr1 = findViewById(R.id.ltr1)
        ltr2 = findViewById(R.id.ltr2)

        mycustum = Typeface.createFromAsset(assets,"font/qww.ttf")
        ltr1.typeface = mycustum
        ltr2.typeface = mycustum
        //Animation

        mation_1 = AnimationUtils.loadAnimation(this,R.anim.animaa_one)
        img_music.animation = mation_1

        // Grows from nothing to full size around the view's centre over 600 ms, and the overshoot
        // makes it pass full size briefly before settling.
        var scale = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scale.setDuration(600)
        scale.setInterpolator(OvershootInterpolator())
        ltr1.startAnimation(scale);

        // The 900 ms delay starts ltr2 300 ms after ltr1's 600 ms animation ends, so the two
        // labels appear one after the other.
        Handler().postDelayed({
            var scale = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            scale.setDuration(600)
            scale.setInterpolator(OvershootInterpolator())
            ltr2.startAnimation(scale);
        },900)



        //Read array names

        index =0
        // Shows the first letter at index 0, together with its picture and sound below.
        ltr1_name = resources.getStringArray(R.array.ltr1)
        ltr1.text = ltr1_name!![index!!]

        ltr2_name = resources.getStringArray(R.array.ltr2)
        ltr2.text = ltr2_name!![index!!]

        img_music.setImageResource(cards[index!!])
        sound = MediaPlayer.create(this, arroud[index!!])
        sound!!.start()

        l_next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // Rotation keyframes in degrees; with a 100 ms duration and repeat count 5 the
                // wiggle plays six times, about 600 ms in all.
                var rotate = ObjectAnimator.ofFloat(l_next, "rotation", 5f, 5f, 5f, -5f, 0f)
                rotate.setRepeatCount(5);
                rotate.duration = 100
                rotate.start()

                player()

            }
        })

        l_pack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                var rotate = ObjectAnimator.ofFloat(l_pack, "rotation", 5f, 5f, 5f, -5f, 0f)
                rotate.setRepeatCount(5);
                rotate.duration = 100
                rotate.start()

                privios()

            }
        })
    }

    //play next song
    fun player(){
        // The current sound is stopped before the animations and the index change, so the old
        // letter goes silent even when the catch branch runs.
        sound!!.stop()
        l_play.setBackgroundResource(R.drawable.play)
        playing = true

        var scale = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scale.setDuration(600)
        scale.setInterpolator(OvershootInterpolator())
        ltr1.startAnimation(scale);
        img_music.animation = mation_1
        Handler().postDelayed({
            var scale = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            scale.setDuration(600)
            scale.setInterpolator(OvershootInterpolator())
            ltr2.startAnimation(scale);
        },900)

        try {
            // From 27 this gives 28, and cards[28] throws because cards and arroud hold 28
            // entries, which sends control to the catch block.
            index = index!!+1

            ltr1.text = ltr1_name!![index!!]
            ltr2.text = ltr2_name!![index!!]
            img_music.setImageResource(cards[index!!])
            // A raw resource sits inside the package file, so the data source is given as that
            // descriptor plus the start offset and declared length of the sound within it.
            var afd = resources.openRawResourceFd(arroud[index!!])
            // reset returns the stopped player to its idle state, which setDataSource needs; then
            // the synchronous prepare must finish before start.
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor , afd.startOffset , afd.declaredLength )
            sound!!.prepare()
            sound!!.start()
            // The descriptor is closed only after prepare has read the data source.
            afd.close()
            // An interstitial is shown only when index reaches 7, 14 or 23 and an ad has finished
            // loading; otherwise the letter simply plays.
            when (index) {
                7 -> if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show()
                }
                14 -> if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show()
                }
                23-> if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show()
                }

            }

        }catch (e:Exception){
            // past the last letter: stay on the last one
            index = 27

            // Index 27 is the last entry of cards and arroud, so pressing next there replays the
            // last letter instead of advancing.
            ltr1.text = ltr1_name!![index!!]
            ltr2.text = ltr2_name!![index!!]
            img_music.setImageResource(cards[index!!])
            var afd = resources.openRawResourceFd(arroud[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor , afd.startOffset , afd.declaredLength )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }



    }


    //play privios song
    fun privios(){
        // Mirrors player but steps backwards, and it shows no interstitial.
        sound!!.stop()
        l_play.setBackgroundResource(R.drawable.play)
        playing = true
        img_music.animation = mation_1

        Handler().postDelayed({
            var scale = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            scale.setDuration(600)
            scale.setInterpolator(OvershootInterpolator())
            ltr2.startAnimation(scale);
        },900)
        var scale = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scale.setDuration(600)
        scale.setInterpolator(OvershootInterpolator())
        ltr1.startAnimation(scale);


        try {
            // From 0 this gives -1, and the first array read throws, so the catch block replays
            // letter 0.
            index = index!!-1
            ltr1.text = ltr1_name!![index!!]
            ltr2.text = ltr2_name!![index!!]

            img_music.setImageResource(cards[index!!])
            var afd = resources.openRawResourceFd(arroud[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor , afd.startOffset , afd.declaredLength )
            sound!!.prepare()
            sound!!.start()
            afd.close()


        }catch (e:Exception){
            // before the first letter: stay on the first one
            index = 0
            ltr1.text = ltr1_name!![index!!]
            ltr2.text = ltr2_name!![index!!]
            img_music.setImageResource(cards[index!!])
            var afd = resources.openRawResourceFd(arroud[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor , afd.startOffset , afd.declaredLength )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }


    }

    fun play(view: View){
        // When playing, pause keeps the position so the next start resumes there; the button then
        // shows the pause drawable.
        if (playing) {
            sound!!.pause()

            l_play.setBackgroundResource(R.drawable.pause)
        } else {
            sound!!.start()

            l_play.setBackgroundResource(R.drawable.play)
        }
        playing = !playing
    }

    override fun onBackPressed() {

        // Stops the sound before finishing, and onDestroy then releases the player.
        sound!!.stop()
        finish()
    }

    fun hhome(view: View){
        sound!!.stop()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing frees the native player; the !! relies on onCreate having created it.
        sound!!.release()
    }

    /**
     * Loads a fresh interstitial, both at startup and after each one is closed.
     */
    private fun requestNewInterstitial() {
        val adRequest = AdRequest.Builder()
                .build()

        mInterstitialAd.loadAd(adRequest)
    }

    /**
     * Pictures for the 28 letters, in the same order as arroud.
     */
    var cards:Array<Int> = arrayOf(R.drawable.ip1,R.drawable.ip2,R.drawable.ip3,R.drawable.ip4,R.drawable.ip5,
            R.drawable.ip6,R.drawable.ip7,R.drawable.ip8,R.drawable.ip9,R.drawable.ip10,R.drawable.ip11,R.drawable.ip12,R.drawable.ip13,R.drawable.ip14
            ,R.drawable.ip15,R.drawable.ip16,R.drawable.ip17,R.drawable.ip18,R.drawable.ip19,R.drawable.ip20,R.drawable.ip21,R.drawable.ip22,R.drawable.ip23,R.drawable.ip24,R.drawable.ip25
            ,R.drawable.ip26,R.drawable.ip27,R.drawable.ip28)

    /**
     * Sounds for the 28 letters; entry i plays with cards[i] and the labels at i.
     */
    var arroud: Array<Int> = arrayOf(R.raw.snd_g3_let1,R.raw.snd_g3_let2,R.raw.snd_g3_let3,R.raw.snd_g3_let4,R.raw.snd_g3_let5,
            R.raw.snd_g3_let6,R.raw.snd_g3_let7,R.raw.snd_g3_let8,R.raw.snd_g3_let9,R.raw.snd_g3_let10,R.raw.snd_g3_let11,R.raw.snd_g3_let12,R.raw.snd_g3_let13
            ,R.raw.snd_g3_let14,R.raw.snd_g3_let15,R.raw.snd_g3_let16,R.raw.snd_g3_let17,R.raw.snd_g3_let18,R.raw.snd_g3_let19,R.raw.snd_g3_let20,R.raw.snd_g3_let21
            ,R.raw.snd_g3_let22,R.raw.snd_g3_let23,R.raw.snd_g3_let24,R.raw.snd_g3_let25,R.raw.snd_g3_let26,R.raw.snd_g3_let27,R.raw.snd_g3_let28)




}
