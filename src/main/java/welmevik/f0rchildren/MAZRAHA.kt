/*
 * Steps through eight picture cards in a landscape screen, each with a caption and two raw sound
 * clips. The cards, arroud and sarroud arrays run in parallel and share one index, and the caption
 * comes from the same position in the name array. The right and left panels call player and
 * privios. Each of these cancels queued delayed starts, stops both players, reloads them for the
 * new index and plays the clips again, with the second one delayed. An interstitial ad is loaded
 * at start, loaded again each time one is closed, and shown when stepping forward onto index 4.
 */
package welmevik.f0rchildren

import android.content.pm.ActivityInfo
import android.content.res.AssetFileDescriptor
import android.graphics.Typeface
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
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

class MAZRAHA : AppCompatActivity() {
    lateinit var img:ImageView
    lateinit var tex:TextView
    lateinit var lft:LinearLayout
    lateinit var rigt:LinearLayout
    lateinit var hhand:LinearLayout
    /**
     * Current card position, 0 to 7 for the eight-entry arrays; set in onCreate and moved by
     * player and privios.
     */
    var index:Int?=null
    var name:Array<String>?=null
    internal lateinit var mation_1: Animation
    lateinit var mycustum: Typeface
    /**
     * Plays the arroud clip for the current card. It is reused across steps by reset rather than
     * recreated, and released in onDestroy.
     */
    var sound:MediaPlayer? = null
    /**
     * Plays the sarroud clip for the current card, always started later than sound through
     * handler.
     */
    var ssound:MediaPlayer? = null
    // Posts the delayed clip starts, so a step or closing the screen can cancel those still waiting.
    val handler = Handler(Looper.getMainLooper())
    var cards:Array<Int> = arrayOf(R.drawable.cow,R.drawable.duck, R.drawable.chicken,R.drawable.sheep,
        R.drawable.turkey,R.drawable.horse,R.drawable.pig,R.drawable.rabbit)
    var arroud = arrayOf(R.raw.cow,R.raw.duck,R.raw.chicken,R.raw.sheep,R.raw.turkey,R.raw.horse,R.raw.pig,R.raw.rabbit)
    var sarroud = arrayOf(R.raw.scow,R.raw.sduck,R.raw.schicken,R.raw.ssheep,R.raw.sturkey,R.raw.shorse,R.raw.spig,R.raw.srabbit)
    lateinit var mInterstitialAd: InterstitialAd
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        setContentView(R.layout.activity_mazraha)
        this.mInterstitialAd = InterstitialAd(this)
        this.mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
        // Loading a fresh request each time an ad closes keeps one ready for the next step onto
        // index 4.
        this.mInterstitialAd.setAdListener(object : AdListener() {
            override fun onAdClosed() {
                requestNewInterstitial()
            }
        })
        this.requestNewInterstitial()
        img = findViewById(R.id.img)
        tex = findViewById(R.id.name)
        lft = findViewById(R.id.left)
        rigt = findViewById(R.id.right)
        hhand = findViewById(R.id.hhand)
        mycustum = Typeface.createFromAsset(assets,"font/qww.ttf")
        tex.typeface=mycustum
        mation_1 = AnimationUtils.loadAnimation(this@MAZRAHA, R.anim.animaa_one)
        img.animation = mation_1
        index = 0
        name = resources.getStringArray(R.array.mazraha)
        // Shows card 0. MediaPlayer.create returns already prepared players, so the posted starts
        // can call start directly: the first clip at 500 ms, the second at 1500 ms.
        tex.text = name!![index!!]
        img.setImageResource(cards[index!!])
        sound = MediaPlayer.create(this, arroud[index!!])
        handler.postDelayed({
            sound!!.start()
        }, 500) // Delaye
        ssound = MediaPlayer.create(this, sarroud[index!!])
        handler.postDelayed({
            ssound!!.start()
        }, 1500) // Delaye
        rigt.setOnClickListener {
            player()
        }

        lft.setOnClickListener {
            privios()
        }
        // Pops the hand panel in from zero to full size around its centre over 600 ms,
        // overshooting slightly; player and privios replay the same animation on each step.
        val scale1 =
            ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scale1.duration = 600
        scale1.interpolator = OvershootInterpolator()
        hhand.startAnimation(scale1)
    }


    fun player(){
        // Cancelling first matters: a start still queued from the previous step would otherwise
        // fire on ssound after it is prepared for the new card, playing the second clip without
        // its one-second wait.
        handler.removeCallbacksAndMessages(null)
        sound!!.stop()
        ssound!!.stop()
        val scale1 =
            ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scale1.duration = 600
        scale1.interpolator = OvershootInterpolator()
        hhand.startAnimation(scale1)
        try {
            // From 7 this becomes 8, past the eight-entry arrays, so a lookup below throws and
            // control goes to the catch. Any other exception in this block, such as a failed
            // prepare, lands there too.
            index= index!!.plus(1)
            lft.visibility = View.VISIBLE
            tex.text = name!![index!!]
            img.setImageResource(cards[index!!])
            val afd: AssetFileDescriptor =
                resources.openRawResourceFd(arroud[index!!])
            // setDataSource is only accepted in the idle state, so the stopped player is reset
            // first, then prepared synchronously before start.
            sound?.reset()
            sound?.setDataSource(
                afd.fileDescriptor, afd.startOffset,
                afd.declaredLength)
            sound!!.prepare()
            sound?.start()
            afd.close()
            val siafd: AssetFileDescriptor =
                resources.openRawResourceFd(sarroud[index!!])
            ssound?.reset()
            ssound?.setDataSource(
                siafd.fileDescriptor, siafd.startOffset,
                siafd.declaredLength)
            ssound!!.prepare()
            handler.postDelayed({
                ssound!!.start()
            }, 1000) // Delaye
            siafd.close()
            // The ad shows only when stepping forward onto index 4, and only if a load has
            // finished; stepping back to 4 through privios never shows it.
            if (index==4){
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                }
            }
        }catch (e: Exception){
            // Past the last card: stay on the last one
            index = 7
            lft.visibility = View.VISIBLE
            tex.text = name!![index!!]
            img.setImageResource(cards[index!!])
            val afd: AssetFileDescriptor =
                resources.openRawResourceFd(arroud[index!!])
            sound?.reset()
            sound?.setDataSource(
                afd.fileDescriptor, afd.startOffset,
                afd.declaredLength)
            sound!!.prepare()
            sound?.start()
            afd.close()
            val siafd: AssetFileDescriptor =
                resources.openRawResourceFd(sarroud[index!!])
            ssound?.reset()
            ssound?.setDataSource(
                siafd.fileDescriptor, siafd.startOffset,
                siafd.declaredLength)
            ssound!!.prepare()
            handler.postDelayed({
                ssound!!.start()
            }, 1000) // Delaye
            siafd.close()
        }


    }
    fun privios(){
        handler.removeCallbacksAndMessages(null)
        sound!!.stop()
        ssound!!.stop()
        val scale1 =
            ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scale1.duration = 600
        scale1.interpolator = OvershootInterpolator()
        hhand.startAnimation(scale1)
        try {
            // From 0 this gives -1 and a lookup throws; the catch then wraps to the last card,
            // index 7.
            index= index!!.minus(1)
            tex.text = name!![index!!]
            img.setImageResource(cards[index!!])
            val afd: AssetFileDescriptor =
                resources.openRawResourceFd(arroud[index!!])
            sound?.reset()
            sound?.setDataSource(
                afd.fileDescriptor, afd.startOffset,
                afd.declaredLength)
            sound!!.prepare()
            sound?.start()
            afd.close()
            val siafd: AssetFileDescriptor =
                resources.openRawResourceFd(sarroud[index!!])
            ssound?.reset()
            ssound?.setDataSource(
                siafd.fileDescriptor, siafd.startOffset,
                siafd.declaredLength)
            ssound!!.prepare()
            handler.postDelayed({
                ssound!!.start()
            }, 1000) // Delaye
            siafd.close()
            // Hiding the left panel at the first card takes away the way to step back from it;
            // player makes it visible again on the next step forward.
            if (index==0){
                lft.visibility = View.GONE
            }
        }catch (e: Exception){
            index = 7
            tex.text = name!![index!!]
            img.setImageResource(cards[index!!])
            val afd: AssetFileDescriptor =
                resources.openRawResourceFd(arroud[index!!])
            sound?.reset()
            sound?.setDataSource(
                afd.fileDescriptor, afd.startOffset,
                afd.declaredLength)
            sound!!.prepare()
            sound?.start()
            afd.close()
            val siafd: AssetFileDescriptor =
                resources.openRawResourceFd(sarroud[index!!])
            ssound?.reset()
            ssound?.setDataSource(
                siafd.fileDescriptor, siafd.startOffset,
                siafd.declaredLength)
            ssound!!.prepare()
            handler.postDelayed({
                ssound!!.start()
            }, 1000) // Delaye
            siafd.close()
        }


    }
    override fun onBackPressed() {
        // Cancels queued clip starts and stops both players before finishing, so no sound
        // continues while the screen closes.
        handler.removeCallbacksAndMessages(null)
        sound!!.stop()
        ssound!!.stop()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        // Frees both players; queued starts were removed just before, so none can reach a released
        // player.
        sound!!.release()
        ssound!!.release()
    }
    private fun requestNewInterstitial() {
        // Builds a default request; loading runs asynchronously, and mInterstitialAd.isLoaded in
        // player reports when it has finished.
        val adRequest = AdRequest.Builder().build()
        mInterstitialAd.loadAd(adRequest)
    }
}
