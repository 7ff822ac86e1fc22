/*
 * Shows seven tappable panels in a fullscreen landscape screen, and each tap replays one of seven
 * raw audio clips while the panel scales in from nothing. A single shared MediaPlayer, created in
 * onCreate and already playing the first clip, is reused by every tap through a stop, reset, load,
 * prepare and start sequence, and it is released in onDestroy. A banner ad loads once at start. An
 * interstitial ad is loaded at start, loaded again after each time it closes, and shown on back
 * press just before the activity finishes.
 */
package welmevik.f0rchildren

import android.content.pm.ActivityInfo
import android.content.res.AssetFileDescriptor
import android.graphics.Typeface
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

/**
 * Panels ll1 to ll7 are bound by the click listeners to arroud[0] to arroud[6] in that order, and
 * the TextViews q1 to q7 only receive the custom typeface.
 */
class DAYS : AppCompatActivity() {
    lateinit var  ll1: LinearLayout
    lateinit var  ll2: LinearLayout
    lateinit var  ll3: LinearLayout
    lateinit var  ll4: LinearLayout
    lateinit var  ll5: LinearLayout
    lateinit var  ll6: LinearLayout
    lateinit var  ll7: LinearLayout
    lateinit var  q1: TextView
    lateinit var  q2: TextView
    lateinit var  q3: TextView
    lateinit var  q4: TextView
    lateinit var  q5: TextView
    lateinit var  q6: TextView
    lateinit var  q7: TextView

    /**
     * Nullable, but it is assigned in onCreate before any listener can fire; every later !!
     * depends on MediaPlayer.create having returned a player there.
     */
    var sound: MediaPlayer? = null

    /**
     * The position of each clip sets which panel plays it: index i plays for panel ll(i+1), and
     * index 0 also plays once when the screen opens, so reordering changes both.
     */
    var arroud = arrayOf(
        R.raw.saturday, R.raw.sunday, R.raw.monday,
        R.raw.tuesday, R.raw.wednesday,
        R.raw.thursday, R.raw.friday

    )
    /**
     * Must be created before onBackPressed can run, since that method reads isLoaded with no
     * initialization check.
     */
    lateinit var mInterstitialAd: InterstitialAd
    lateinit var mAdView: AdView
    /**
     * Loaded once from the asset font/qww.ttf and shared by all seven TextViews.
     */
    lateinit var mycustum: Typeface


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        setContentView(R.layout.activity_days)
        // The same flag is passed as both value and mask, so only the fullscreen bit changes.
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // --------------- Google Ad
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        // An interstitial can be shown only once per load, so a new one is requested whenever the
        // current one closes, ready for the next back press.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                requestNewInterstitial()

            }
        }
        // First load; without it isLoaded stays false and no interstitial ever shows.
        requestNewInterstitial()

        // The banner gets one default request here and is not reloaded anywhere else in this
        // class.
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder()
            .build()
        mAdView.loadAd(adRequest)

        ll1 = findViewById(R.id.ll1)
        ll2 = findViewById(R.id.ll2)
        ll3 = findViewById(R.id.ll3)

        ll4 = findViewById(R.id.ll4)
        ll5 = findViewById(R.id.ll5)
        ll6 = findViewById(R.id.ll6)
        ll7 = findViewById(R.id.ll7)

        q1 = findViewById(R.id.q1)
        q2 = findViewById(R.id.q2)
        q3 = findViewById(R.id.q3)
        q4 = findViewById(R.id.q4)
        q5 = findViewById(R.id.q5)
        q6 = findViewById(R.id.q6)
        q7 = findViewById(R.id.q7)

        mycustum = Typeface.createFromAsset(assets, "font/qww.ttf")
        q1.setTypeface(mycustum)
        q2.setTypeface(mycustum)
        q3.setTypeface(mycustum)
        q4.setTypeface(mycustum)
        q5.setTypeface(mycustum)
        q6.setTypeface(mycustum)
        q7.setTypeface(mycustum)

        // MediaPlayer.create returns a player that is already prepared, so start can follow
        // directly; if it returns null, the !! throws here and onCreate fails.
        sound = MediaPlayer.create(this, arroud[0])
        sound!!.start()
        // --------------- animation

        ll1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Scales X and Y from 0 to 1 around the panel's centre, since the pivot is 0.5
                // relative to the view itself. With OvershootInterpolator the panel briefly grows
                // past full size before settling, all within 600 ms.
                val anim: Animation = ScaleAnimation(
                    0.0f,
                    1.0f,
                    0.0f,
                    1.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                anim.duration = 600
                anim.interpolator = OvershootInterpolator()
                ll1.startAnimation(anim)



                // The order matters. setDataSource is only accepted after reset returns the player
                // to its idle state, and prepare must finish before start. prepare is synchronous,
                // so it runs on the UI thread for every tap.
                sound!!.stop()
                // The clip is packed inside the app file, so the descriptor comes with a start
                // offset and a declared length. Passing all three makes the player read only this
                // clip's bytes.
                val afd: AssetFileDescriptor = resources.openRawResourceFd(arroud[0])
                sound!!.reset()
                sound!!.setDataSource(
                    afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getDeclaredLength()
                );
                sound!!.prepare();
                sound!!.start();
                // Closing here is fine because the player no longer needs the caller's descriptor
                // once setDataSource has returned.
                afd.close();


            }


        })

        // Same animate-then-replay handler as ll1, but for clip index 1.
        ll2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val anim: Animation = ScaleAnimation(
                    0.0f,
                    1.0f,
                    0.0f,
                    1.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                anim.duration = 600
                anim.interpolator = OvershootInterpolator()
                ll2.startAnimation(anim)



                sound!!.stop()
                val afd: AssetFileDescriptor = resources.openRawResourceFd(arroud[1])
                sound!!.reset()
                sound!!.setDataSource(
                    afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getDeclaredLength()
                );
                sound!!.prepare();
                sound!!.start();
                afd.close();


            }


        })
        // Same handler pattern, bound to clip index 2.
        ll3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val anim: Animation = ScaleAnimation(
                    0.0f,
                    1.0f,
                    0.0f,
                    1.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                anim.duration = 600
                anim.interpolator = OvershootInterpolator()
                ll3.startAnimation(anim)



                sound!!.stop()
                val afd: AssetFileDescriptor = resources.openRawResourceFd(arroud[2])
                sound!!.reset()
                sound!!.setDataSource(
                    afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getDeclaredLength()
                );
                sound!!.prepare();
                sound!!.start();
                afd.close();


            }


        })
        // Same handler pattern, bound to clip index 3.
        ll4.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val anim: Animation = ScaleAnimation(
                    0.0f,
                    1.0f,
                    0.0f,
                    1.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                anim.duration = 600
                anim.interpolator = OvershootInterpolator()
                ll4.startAnimation(anim)



                sound!!.stop()
                val afd: AssetFileDescriptor = resources.openRawResourceFd(arroud[3])
                sound!!.reset()
                sound!!.setDataSource(
                    afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getDeclaredLength()
                );
                sound!!.prepare();
                sound!!.start();
                afd.close();


            }


        })
        // Same handler pattern, bound to clip index 4.
        ll5.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val anim: Animation = ScaleAnimation(
                    0.0f,
                    1.0f,
                    0.0f,
                    1.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                anim.duration = 600
                anim.interpolator = OvershootInterpolator()
                ll5.startAnimation(anim)



                sound!!.stop()
                val afd: AssetFileDescriptor = resources.openRawResourceFd(arroud[4])
                sound!!.reset()
                sound!!.setDataSource(
                    afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getDeclaredLength()
                );
                sound!!.prepare();
                sound!!.start();
                afd.close();


            }


        })
        // Same handler pattern, bound to clip index 5.
        ll6.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val anim: Animation = ScaleAnimation(
                    0.0f,
                    1.0f,
                    0.0f,
                    1.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                anim.duration = 600
                anim.interpolator = OvershootInterpolator()
                ll6.startAnimation(anim)



                sound!!.stop()
                val afd: AssetFileDescriptor = resources.openRawResourceFd(arroud[5])
                sound!!.reset()
                sound!!.setDataSource(
                    afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getDeclaredLength()
                );
                sound!!.prepare();
                sound!!.start();
                afd.close();


            }


        })

        // Same handler pattern, bound to the last clip, index 6. A new panel needs a new arroud
        // entry, since indexes past 6 would throw ArrayIndexOutOfBoundsException.
        ll7.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val anim: Animation = ScaleAnimation(
                    0.0f,
                    1.0f,
                    0.0f,
                    1.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                anim.duration = 600
                anim.interpolator = OvershootInterpolator()
                ll7.startAnimation(anim)



                sound!!.stop()
                val afd: AssetFileDescriptor = resources.openRawResourceFd(arroud[6])
                sound!!.reset()
                sound!!.setDataSource(
                    afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getDeclaredLength()
                );
                sound!!.prepare();
                sound!!.start();
                afd.close();


            }


        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's native resources. Because every handler reuses this one player rather
        // than creating new ones, this single release covers all taps.
        sound!!.release()
    }

    /**
     * Builds a default request with no extra options. It is called once from onCreate and again
     * from onAdClosed, so at most one load follows each close.
     */
    private fun requestNewInterstitial() {
        val adRequest = AdRequest.Builder()
            .build()
        mInterstitialAd.loadAd(adRequest)

    }

    /**
     * Does not call super. The screen closes through finish, and the interstitial, when loaded, is
     * shown at the same moment as it opens over the finishing activity.
     */
    override fun onBackPressed() {
        // When no ad has loaded yet, for example just after launch or right after a close while
        // the reload is still pending, the ad is skipped and the screen simply closes.
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        }


        // Stops the current clip so it does not keep playing after the screen closes; the player
        // itself is released later in onDestroy.
        sound!!.stop()
        finish()
    }
}
