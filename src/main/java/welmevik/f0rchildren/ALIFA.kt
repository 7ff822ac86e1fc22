/*
 * Shows a six-card picture book in landscape fullscreen, where each card pairs an image, a label
 * from the string array, a first sound clip and a second, later clip. The shared index picks the
 * card. player and privios move it one step, reload both MediaPlayers from raw resources, re-post
 * the delayed second clip and replay the pop animation on hhand. Each step first clears the
 * handler and stops both players, so a clip from the previous card cannot start late. An
 * interstitial is loaded at creation, reloaded after each close, and shown at set steps and on
 * back.
 */
package welmevik.f0rchildren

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
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

class ALIFA : AppCompatActivity() {

    /**
     * Tap areas: lft steps back through privios and rigt steps forward through player; lft is
     * hidden only when a backward step reaches 0.
     */
    lateinit var lft: LinearLayout
    lateinit var rigt: LinearLayout
    lateinit var hhand: LinearLayout
    /**
     * Assigned in onCreate; its listener reloads after every close, so a later show can find a
     * loaded ad.
     */
    lateinit var mInterstitialAd: InterstitialAd

    lateinit var img: ImageView
    lateinit var tex: TextView
    // animation pichcher
    internal lateinit var mation_1: Animation
    // custum font
    lateinit var mycustum: Typeface
    //sound
    var sound: MediaPlayer? = null
    /**
     * sound plays the card's first clip and ssound its second; each is created once and reused on
     * every step through reset and setDataSource, and released only in onDestroy.
     */
    var ssound: MediaPlayer? = null
    // Posts the delayed clip starts, so a step or closing the screen can cancel those still waiting.
    val handler = Handler()

    /**
     * Position of the shown card; 0..5 matches the six entries of cards, arroud and sarroud, which
     * must keep the same length and order.
     */
    var index: Int? = null
    /**
     * Labels are read by the same index, so this array needs at least six entries for every card
     * to get its label.
     */
    var name: Array<String>? = null

    // cards resource
    var cards = arrayOf<Int>(
        R.drawable.cat,
        R.drawable.dog,
        R.drawable.mouse,
        R.drawable.goldfish,
        R.drawable.parrot,
        R.drawable.pony)
    // sound resource
    var arroud= arrayOf<Int>(
        R.raw.cat,
        R.raw.dog,
        R.raw.mouse,
        R.raw.goldfish,
        R.raw.parrot,
        R.raw.pony)
    /**
     * Second clip for each card, at the same position as its image in cards.
     */
    var sarroud= arrayOf<Int>(
        R.raw.scat,
        R.raw.sdog,
        R.raw.smouse,
        R.raw.flip,
        R.raw.sparrot,
        R.raw.spony)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //orientation
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        //content view
        setContentView(R.layout.activity_alifa)
        //hide notfy bar
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)


        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        mInterstitialAd.adListener = object: AdListener() {

            override fun onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial()


            }
        }
        // The first load starts here, so an ad may be ready by the time a step or back tries to
        // show it.
        requestNewInterstitial()

        img = findViewById(R.id.img)
        tex = findViewById(R.id.name)
        lft = findViewById(R.id.left)
        rigt = findViewById(R.id.right)
        hhand = findViewById(R.id.hhand)

        // fonts Room
        mycustum = Typeface.createFromAsset(getAssets(), "font/qww.ttf")
        // text view
        tex.typeface = mycustum
        // animation
        mation_1 = AnimationUtils.loadAnimation(this, R.anim.animaa_one)
        img.animation = mation_1
        //first image
        //label
        index = 0
        name = this.resources.getStringArray(R.array.alphabet)
        tex.text = name!![index!!]
        // image
        img.setImageResource(cards[index!!])
        // sound
        sound = MediaPlayer.create(this, arroud[index!!])
        // delay
        handler.postDelayed({

            /////               start                  //////////
            sound!!.start()

        }, 500)

        // On the first card the first clip starts at 500 ms and this one at 1500 ms, 1000 ms
        // apart, which is the same gap player and privios use.
        ssound = MediaPlayer.create(this, sarroud[index!!])
        // delay
        handler.postDelayed({

            /////               start                  //////////
            ssound!!.start()

        }, 1500)

        // right
        rigt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                player()

            }

        })
        // left
        lft.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                privios()


            }

        })
        // pichher
        val picher = ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f)
        // durtion
        picher.duration = 600
        // Same pop as on each step: hhand scales from 0 to full size about its centre over 600 ms,
        // overshooting past full size before settling.
        picher.interpolator = OvershootInterpolator()

        //APPli
        hhand.startAnimation(picher)

    }
    /**
     * Steps one card forward. A step past the last card is turned into a replay of card 5 by the
     * catch below.
     */
    fun player(){
        // silance

        handler.removeCallbacksAndMessages(null)
        // Clearing the handler first drops a second clip still waiting from the last card, and
        // stopping both halts any clip mid-play.
        sound!!.stop()
        ssound!!.stop()
        // pichher
        val picher = ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f)
        // durtion
        picher.duration = 600
        picher.interpolator = OvershootInterpolator()

        //APPli
        hhand.startAnimation(picher)
        try{//user clik right
            // From 5 this gives 6; indexing cards, which has six entries, at 6 throws at the
            // latest, and control jumps to the catch.
            index=index!!+ 1

            // lift visible
            lft.visibility=View.VISIBLE

            // label
            tex.text=name!![index!!]
            // image
            img.setImageResource(cards[index!!])
            //sound

            val rawId = this.resources.openRawResourceFd(arroud[index!!])
            // reset returns the player to idle so a new data source is accepted after stop or
            // playback; prepare is synchronous, so start can follow at once.
            sound!!.reset()
            sound!!.setDataSource(rawId.fileDescriptor, rawId.startOffset, rawId.declaredLength)
            sound!!.prepare()
            /////               start                  //////////
            sound!!.start()
            // The descriptor is closed only after prepare has read the source.
            rawId.close()

            val srawId = this.resources.openRawResourceFd(sarroud[index!!])
            ssound!!.reset()
            ssound!!.setDataSource(srawId.fileDescriptor, srawId.startOffset, srawId.declaredLength)
            ssound!!.prepare()
            // The second clip starts 1000 ms after the first, unless a later step clears the
            // handler before then.
            handler.postDelayed({

                /////               start                  //////////

                ssound!!.start()

            }, 1000)

            srawId.close()

            //dialog
            if (index!! == 3) {

                // A forward step onto index 3 shows the interstitial only if one has loaded;
                // otherwise the step goes on without it.
                if (mInterstitialAd.isLoaded) {

                    mInterstitialAd.show()
                }


            }


        }catch (e:Exception){index=5


            // Any exception in the try lands here, not only the index past the end: index is
            // pinned to 5 and card 5 with its clips is loaded again, so right on the last card
            // replays it.
            lft.visibility=View.VISIBLE // visible

            tex.text=name!![index!!]


            // image
            img.setImageResource(cards [index!!])


            val rawId = this.resources.openRawResourceFd(arroud[index!!])
            sound!!.reset()
            sound!!.setDataSource(rawId.fileDescriptor, rawId.startOffset, rawId.declaredLength)
            sound!!.prepare()
            /////               start                  //////////
            sound!!.start()
            rawId.close()

            val srawId = this.resources.openRawResourceFd(sarroud[index!!])
            ssound!!.reset()
            ssound!!.setDataSource(srawId.fileDescriptor, srawId.startOffset, srawId.declaredLength)
            ssound!!.prepare()
            handler.postDelayed({

                /////               start                  //////////

                ssound!!.start()

            }, 1000)

            srawId.close()

        }


    }

    /**
     * Steps one card back, hiding lft on reaching 0 and showing a loaded ad on reaching 2.
     */
    fun privios(){

        handler.removeCallbacksAndMessages(null)
        sound!!.stop()
        ssound!!.stop()
        // pichher
        val picher = ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f)
        // durtion
        picher.duration = 600
        picher.interpolator = OvershootInterpolator()

        //APPli
        hhand.startAnimation(picher)

        // From 0 the index becomes -1, reading name at -1 throws, and the catch moves to card 5.
        try{
            //user clik left
            index=index!! -1




            // label
            tex.text=name!![index!!]
            // image
            img.setImageResource (cards[index!!])



            //sound


            val rawId = this.resources.openRawResourceFd(arroud[index!!])
            sound!!.reset()
            sound!!.setDataSource(rawId.fileDescriptor, rawId.startOffset, rawId.declaredLength)
            sound!!.prepare()
            /////               start                  //////////
            sound!!.start()
            rawId.close()

            val srawId = this.resources.openRawResourceFd(sarroud[index!!])
            ssound!!.reset()
            ssound!!.setDataSource(srawId.fileDescriptor, srawId.startOffset, srawId.declaredLength)
            ssound!!.prepare()
            handler.postDelayed({

                /////               start                  //////////

                ssound!!.start()

            }, 1000)

            srawId.close()




            // left gone
            if(index!! ==0){

                // Shown again by the next forward step, which sets lft visible on every call.
                lft.visibility=View.GONE


            }
            if(index!! ==2){

                if (mInterstitialAd.isLoaded) {

                    mInterstitialAd.show()
                }


            }



        }catch (e:Exception){

            // Reached from index 0 or from any failure in the try, so it wraps to the last card;
            // lft visibility is left as it was.
            index = 5
            // label
            tex.text=name!![index!!]
            // image
            img.setImageResource(cards[index!!])


            val rawId = this.resources.openRawResourceFd(arroud[index!!])
            sound!!.reset()
            sound!!.setDataSource(rawId.fileDescriptor, rawId.startOffset, rawId.declaredLength)
            sound!!.prepare()
            /////      start    //////////
            sound!!.start()
            rawId.close()

            val srawId = this.resources.openRawResourceFd(sarroud[index!!])
            ssound!!.reset()
            ssound!!.setDataSource(srawId.fileDescriptor, srawId.startOffset, srawId.declaredLength)
            ssound!!.prepare()
            handler.postDelayed({

                /////               start                  //////////

                ssound!!.start()

            }, 1000)

            srawId.close()

        }

}
    // call back button

    override fun onBackPressed() {

        // Back shows a loaded ad first, then drops pending starts and stops both clips before the
        // screen finishes.
        if (mInterstitialAd.isLoaded) {

            mInterstitialAd.show()
        }
        // Clearing here keeps a posted second clip from starting while the screen closes.
        handler.removeCallbacksAndMessages(null)
        sound!!.stop()
        ssound!!.stop()

        finish()



    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing before release keeps any posted start from running on a released player.
        handler.removeCallbacksAndMessages(null)
        sound!!.release()
        ssound!!.release()
    }

    /**
     * Builds a default request and starts loading; isLoaded in the show checks turns true only
     * once a load has finished.
     */
    private fun requestNewInterstitial() {
        val adRequest = AdRequest.Builder().build()


        mInterstitialAd.loadAd(adRequest)

    }

}
