/*
 * Runs a landscape, fullscreen card viewer that steps through nine animal cards, each showing a
 * name, a picture and two audio clips. The index selects the same position in the name array,
 * cards, arroud and sarroud. The right and left panels call player() and privios(), which move the
 * index and reload both MediaPlayer instances in place. The shared handler queues the second
 * clip's start, and every step cancels what is still queued before switching. An interstitial is
 * loaded at start and again after each close, and is shown when player() reaches index 4.
 */
package welmevik.f0rchildren

import android.annotation.SuppressLint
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

/**
 * Nothing is saved to the Bundle, so recreating the activity starts again at the first card.
 */
class PARYIA : AppCompatActivity() {

    lateinit var img: ImageView
    lateinit var tex: TextView
    lateinit var lft: LinearLayout
    lateinit var rigt: LinearLayout
    lateinit var hhand: LinearLayout
    var name: Array<String>? = null

    /**
     * Current card position, in the range 0..8 once it has been set. Any value outside that range
     * makes the array lookups throw, and the catch blocks rely on that.
     */
    var index: Int? = null
    /**
     * Parallel to arroud and sarroud: an entry at position i in each of the three arrays belongs
     * to the same card.
     */
    var cards = arrayOf(

            R.drawable.lion,
            R.drawable.giraffe,
            R.drawable.elephant,
            R.drawable.bear,
            R.drawable.monkey,
            R.drawable.wolf,
            R.drawable.fox,
            R.drawable.deer,
            R.drawable.snake

    )
    /**
     * First clip per card. It starts at once on each step.
     */
    var arroud= arrayOf(
            R.raw.lion,
            R.raw.giraffe,
            R.raw.elephant,
            R.raw.bear,
            R.raw.monkey,
            R.raw.wolf,
            R.raw.fox,
            R.raw.deer,
            R.raw.snake
    )
    /**
     * Second clip per card. It starts after a delay so it plays after the first clip.
     */
    var sarroud= arrayOf(
            R.raw.slion,
            R.raw.sgiraffe,
            R.raw.selephant,
            R.raw.sbear,
            R.raw.smonkey,
            R.raw.swolf,
            R.raw.sfox,
            R.raw.sdeer,
            R.raw.flip


    )
    internal lateinit var mation_1: Animation
    lateinit var mycustum: Typeface
    lateinit var mInterstitialAd : InterstitialAd;
    /**
     * These are created once in onCreate and then reused with reset() for every card, so they stay
     * non-null until onDestroy releases them.
     */
    var sound: MediaPlayer? = null
    var ssound: MediaPlayer? = null
    // Posts the delayed clip starts, so a step or closing the screen can cancel those still waiting.
    val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        setContentView(R.layout.activity_paryia)
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // When the ad is closed, the listener requests a new one so the next show at index 4 can
        // find it loaded.
        mInterstitialAd = InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000")
        mInterstitialAd.setAdListener(object : AdListener(){
            override fun onAdClosed() {
                requestNewInterstitial()
            }
        })

        requestNewInterstitial()






        img = findViewById(R.id.img)
        tex = findViewById(R.id.name)
        lft = findViewById(R.id.left)
        rigt=findViewById(R.id.right)
        hhand=findViewById(R.id.hhand)
        mycustum= Typeface.createFromAsset(getAssets(), "font/qww.ttf")
        tex.setTypeface(mycustum)


        mation_1 = AnimationUtils.loadAnimation(this, R.anim.animaa_one)
        img.setAnimation(mation_1)


        index = 0
        name = resources.getStringArray(R.array.partia)

        tex.setText(name!![index!!])
        img.setImageResource(cards[index!!])
        // The first card's clips are queued 500 ms and 1500 ms after creation, which leaves 1000
        // ms between them, as in the step methods.
        sound = MediaPlayer.create(this, arroud[index!!])
        handler.postDelayed({sound!!.start()},500)
        ssound = MediaPlayer.create(this, sarroud[index!!])
        handler.postDelayed({ssound!!.start()},1500)

        rigt.setOnClickListener { player() }
        lft.setOnClickListener { privios() }

        // Scales the hand panel from nothing to full size around its centre over 600 ms. The
        // overshoot makes it briefly pass full size before settling.
        val scale = ScaleAnimation(0f, 1f,0f, 1f, Animation.RELATIVE_TO_SELF,.5f, Animation.RELATIVE_TO_SELF,.5f)
        scale.duration = 600
        scale.interpolator = OvershootInterpolator()
        hhand.startAnimation(scale)

    }

    @SuppressLint("WrongConstant")
    fun player() {
        // Drops any queued ssound start, so a start posted for the last card cannot fire on a
        // player that is about to be reset.
        handler.removeCallbacksAndMessages(null)
        sound!!.stop()
        ssound!!.stop()

        val scale = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)
        scale.duration = 600
        scale.interpolator = OvershootInterpolator()
        hhand.startAnimation(scale)
        try {
            // Going past the last card (8 to 9) makes cards[9] throw, so the catch keeps the view
            // on card 8 and replays its clips.
            index = index!! + 1
            lft.setVisibility(View.VISIBLE)
            tex.setText(name!![index!!])
            img.setImageResource(cards[index!!])

            val asset = resources.openRawResourceFd(
                    arroud[index!!])
            // reset() returns the player to the idle state, which setDataSource requires.
            // prepare() is synchronous, so start() can follow straight after it.
            sound!!.reset()
            sound!!.setDataSource(asset.getFileDescriptor(),
                    asset.startOffset, asset.declaredLength)
            sound!!.prepare()
            sound!!.start()
            // The clip is read from its offset and length inside the packaged resource file. The
            // descriptor is closed once the player has been prepared.
            asset.close()
            val asset1 = resources.openRawResourceFd(
                    sarroud[index!!])
            ssound!!.reset()
            ssound!!.setDataSource(asset1.getFileDescriptor(),
                    asset1.startOffset, asset1.declaredLength)
            ssound!!.prepare()
            handler.postDelayed({ssound!!.start()},1000)
            asset1.close()
            // The ad is checked only on forward steps that land exactly on index 4, and it is
            // shown only if one has finished loading.
            if (index == 4) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }


        } catch (e: Exception) {
            // Out of range: show the last card
            index = 8
            // The catch repeats the whole load for the fallback card, because the try may have
            // stopped before or after changing the text, image or players.
            lft.setVisibility(View.VISIBLE)
            tex.setText(name!![index!!])
            img.setImageResource(cards[index!!])

            val asset = resources.openRawResourceFd(
                    arroud[index!!])
            sound!!.reset()
            sound!!.setDataSource(asset.getFileDescriptor(),
                    asset.startOffset, asset.declaredLength)
            sound!!.prepare()
            sound!!.start()
            asset.close()
            val asset1 = resources.openRawResourceFd(
                    sarroud[index!!])
            ssound!!.reset()
            ssound!!.setDataSource(asset1.getFileDescriptor(),
                    asset1.startOffset, asset1.declaredLength)
            ssound!!.prepare()
            handler.postDelayed({ssound!!.start()},1000)
            asset1.close()

        }

    }


    @SuppressLint("WrongConstant")
    fun privios() {
        // Same teardown as player(): cancel the queued start, then stop both clips before
        // reloading.
        handler.removeCallbacksAndMessages(null)
        sound!!.stop()
        ssound!!.stop()


        val scale = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)
        scale.duration = 600
        scale.interpolator = OvershootInterpolator()
        hhand.startAnimation(scale)
        try {

            // From index 0 this gives -1, and name[-1] throws, so the catch wraps the view round
            // to card 8.
            index = index!! - 1


            tex.setText(name!![index!!])
            img.setImageResource(cards[index!!])


            val asset = resources.openRawResourceFd(
                    arroud[index!!])
            sound!!.reset()
            sound!!.setDataSource(asset.getFileDescriptor(),
                    asset.startOffset, asset.declaredLength)
            sound!!.prepare()
            sound!!.start()
            asset.close()

            val asset1 = resources.openRawResourceFd(
                    sarroud[index!!])
            ssound!!.reset()
            ssound!!.setDataSource(asset1.getFileDescriptor(),
                    asset1.startOffset, asset1.declaredLength)
            ssound!!.prepare()
            handler.postDelayed({ssound!!.start()},1000)
            asset1.close()

            // On the first card the left panel is hidden, so there is nothing before it to step
            // to.
            if (index == 0) {


                lft.setVisibility(View.GONE)



            }


        } catch (e: Exception) {
            // Out of range: show the last card
            index = 8


            // The left panel's visibility is not changed here.
            tex.setText(name!![index!!])
            img.setImageResource(cards[index!!])


            val asset = resources.openRawResourceFd(
                    arroud[index!!])
            sound!!.reset()
            sound!!.setDataSource(asset.getFileDescriptor(),
                    asset.startOffset, asset.declaredLength)
            sound!!.prepare()
            sound!!.start()
            asset.close()

            val asset1 = resources.openRawResourceFd(
                    sarroud[index!!])
            ssound!!.reset()
            ssound!!.setDataSource(asset1.getFileDescriptor(),
                    asset1.startOffset, asset1.declaredLength)
            ssound!!.prepare()
            handler.postDelayed({ssound!!.start()},1000)
            asset1.close()

        }

    }
    override fun onBackPressed() {
        // Cancelling first stops a queued start from firing after the players have been stopped.
        handler.removeCallbacksAndMessages(null)
        sound!!.stop()
        ssound!!.stop()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        // Releases both players after any queued starts have been removed, so no queued start can
        // reach a released player.
        sound!!.release()
        ssound!!.release()
    }
    /**
     * Each call builds a fresh request and replaces whatever ad the InterstitialAd holds.
     */
    private fun requestNewInterstitial(){
        var adRequest:AdRequest=AdRequest.Builder().build()
        mInterstitialAd.loadAd(adRequest)
    }


}
