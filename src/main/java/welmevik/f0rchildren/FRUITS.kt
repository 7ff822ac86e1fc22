/*
 * Shows one fruit at a time as a picture, a name and a spoken sound in a full-screen landscape
 * screen, stepping forward or back through a fixed list of sixteen items. The image and sound come
 * from two parallel arrays, and the name comes from a string-array resource, all read at the
 * shared index. A single MediaPlayer is created in onCreate and reused for every item: each step
 * stops it, resets it, points it at the next raw resource, prepares it and starts it. Both step
 * methods need onCreate to have run first, because they rely on its views, animation, name array
 * and player. A banner ad loads at start, and an interstitial ad is reloaded each time it closes.
 */
package welmevik.f0rchildren

import android.animation.ObjectAnimator
import android.content.pm.ActivityInfo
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

class FRUITS : AppCompatActivity() {

    lateinit var mycustum:Typeface
    /**
     * Created once in onCreate, reused for every item through reset in player and privios, and
     * released in onDestroy.
     */
    var sound: MediaPlayer?=null
    lateinit var hhome:ImageView
    lateinit var ltr1:TextView

    lateinit var l_play:ImageView
    lateinit var l_next:ImageView
    lateinit var  l_pack:ImageView
    lateinit var img_music:ImageView

    /**
     * Shared position into cards, arroud and the name array; it starts at 0, and the catch blocks
     * pull it back to 0 or 15.
     */
    var index:Int?=null

    lateinit var mInterstitialAd:InterstitialAd
    lateinit var mAdView:AdView

    internal lateinit var mation_1:Animation


    var ltr1_name:Array<String>?=null
    var ltr2_name:Array<String>?=null

    var playing = true
    /**
     * cards and arroud are parallel: the same position gives the same fruit's image and sound, and
     * with 16 entries each the valid indices are 0 to 15.
     */
    var cards = arrayOf(R.drawable.apple, R.drawable.apricot,R.drawable.banana,R.drawable.cherry,R.drawable.fig,R.drawable.grapes,R.drawable.kiwi,R.drawable.lemon,
            R.drawable.melon,R.drawable.orange_fruit,R.drawable.peach, R.drawable.pear,R.drawable.pineapple,R.drawable.plum,R.drawable.pomegranate,R.drawable.strawberry)

    var arroud = arrayOf<Int>(R.raw.apple, R.raw.apricot, R.raw.banana, R.raw.cherry, R.raw.fig, R.raw.grapes, R.raw.kiwi, R.raw.lemon, R.raw.melon,
            R.raw.orange_fruit, R.raw.peach, R.raw.pear, R.raw.pineapple, R.raw.plum, R.raw.pomegranate, R.raw.strawberry)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        setContentView(R.layout.activity_fruits)

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)


        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

        // Loading a new interstitial as soon as one closes means one may be ready again by the
        // next time player reaches index 8.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                requestNewInterstitial()

            }
        }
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

        mycustum = Typeface.createFromAsset(assets, "font/qww.ttf")


        ltr1.typeface = mycustum



        mation_1 = AnimationUtils.loadAnimation(this, R.anim.animaa_one)
        img_music.animation = mation_1


        // Grows the name from zero to full size around its centre over 600 ms, and the overshoot
        // makes it swell past full size before it settles.
        val scaleAnimation = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 600
        scaleAnimation.interpolator = OvershootInterpolator()
        ltr1.startAnimation(scaleAnimation)


        index=0




        ltr1_name = resources.getStringArray(R.array.fruit)

        ltr1.text = ltr1_name!![index!!]

        ltr2_name = resources.getStringArray(R.array.ltr2)

        img_music.setImageResource(cards[index!!])




        // MediaPlayer.create returns a player that is already prepared, so start can follow
        // directly.
        sound = MediaPlayer.create(this@FRUITS, arroud[index!!])
        sound!!.start()


        l_next.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                // The button wiggles by up to 5 degrees: each pass takes 100 ms, and repeatCount 5
                // gives six passes, about 600 ms in all.
                val animator = ObjectAnimator.ofFloat(l_next, "rotation", 5f, 5f, 5f, -5f, 0f)
                animator.repeatCount = 5
                animator.duration = 100
                animator.start()

                player()

            }
        })


        l_pack.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val animator = ObjectAnimator.ofFloat(l_pack, "rotation", 5f, 5f, 5f, -5f, 0f)
                animator.repeatCount = 5
                animator.duration = 100
                animator.start()
                privios()

            }
        })



    }

    fun player(){
        // After stop, a MediaPlayer must be reset and prepared again before start, and the steps
        // below do this with the new clip.
        sound!!.stop()

        l_play.setBackgroundResource(R.drawable.play)
        val scaleAnimation = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 600
        scaleAnimation.interpolator = OvershootInterpolator()
        ltr1.startAnimation(scaleAnimation)

        img_music.animation = mation_1

        try {

            index = index?.plus(1)

            ltr1.text = ltr1_name!![index!!]

            img_music.setImageResource(cards[index!!])

            // Raw resources sit inside the package file, so the player is given the descriptor
            // plus the start offset and length of the clip.
            val openRawResourceFd = resources.openRawResourceFd(arroud[index!!])

            sound!!.reset()

            sound!!.setDataSource(openRawResourceFd.fileDescriptor, openRawResourceFd.startOffset, openRawResourceFd.declaredLength)

            sound!!.prepare()

            sound!!.start()
            openRawResourceFd.close()

            // Index 8 is the ninth fruit; the ad is shown only if it has already loaded, otherwise
            // the step goes on without it.
            if (index == 8) {


                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                }

            }


        } catch (e: Exception) {

            // past the last item: stay on the last one
            index=15


            // Example: from index 15, the index becomes 16, and indexing with 16 throws at the
            // latest at cards[16], so the item at index 15 is loaded and played again.
            ltr1.text = ltr1_name!![index!!]

            img_music.setImageResource(cards[index!!])

            val openRawResourceFd = resources.openRawResourceFd(arroud[index!!])

            sound!!.reset()

            sound!!.setDataSource(openRawResourceFd.fileDescriptor, openRawResourceFd.startOffset, openRawResourceFd.declaredLength)

            sound!!.prepare()

            sound!!.start()

            openRawResourceFd.close()


        }


    }

    /**
     * Mirrors player one step backwards, but never shows an interstitial.
     */
    fun privios(){

        sound!!.stop()

        l_play.setBackgroundResource(R.drawable.play)
        img_music.animation = mation_1
        val scaleAnimation = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 600
        scaleAnimation.interpolator = OvershootInterpolator()
        ltr1.startAnimation(scaleAnimation)

        try {

            // Example: from index 0, the index becomes -1, which any array rejects, so the catch
            // block reloads the item at index 0.
            index = index?.minus(1)

            ltr1.text = ltr1_name!![index!!]


            img_music.setImageResource(cards[index!!])

            val openRawResourceFd = resources.openRawResourceFd(arroud[index!!])

            sound!!.reset()

            sound!!.setDataSource(openRawResourceFd.fileDescriptor, openRawResourceFd.startOffset, openRawResourceFd.declaredLength)

            sound!!.prepare()

            sound!!.start()
            openRawResourceFd.close()



        }catch (e : Exception){

            // before the first item: stay on the first one
            index=0

            ltr1.text = ltr1_name!![index!!]

            img_music.setImageResource(cards[index!!])

            val openRawResourceFd = resources.openRawResourceFd(arroud[index!!])

            sound!!.reset()

            sound!!.setDataSource(openRawResourceFd.fileDescriptor, openRawResourceFd.startOffset, openRawResourceFd.declaredLength)

            sound!!.prepare()

            sound!!.start()

            openRawResourceFd.close()



        }

    }

    /**
     * Starts the current clip again, which replays it from the beginning once it has finished.
     */
    fun play(view : View){

        sound!!.start()
    }


    override fun onBackPressed() {

        // Stopping here ends the audio at once, rather than leaving it running until onDestroy
        // releases the player.
        sound!!.stop()

        finish()
    }

    fun hhome( view: View){
        sound!!.stop()
        finish()

    }




    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's resources; sound was set in onCreate, so it is not null here.
        sound!!.release()
    }

    /**
     * Each load uses a new, empty AdRequest.
     */
    private fun requestNewInterstitial() {
        val adRequest = AdRequest.Builder().build()
        mInterstitialAd.loadAd(adRequest)
    }



}
