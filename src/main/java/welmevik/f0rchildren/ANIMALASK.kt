/*
 * Runs a landscape picture quiz: each question plays an animal sound and shows a question text
 * beside three picture tiles, each with its own label. A tap on a tile compares that tile's label
 * with the question text. On a match, a yes badge and sound play and player() moves to the next
 * question 1200 ms later. On a miss, a no badge and sound play and the tile hides itself. All
 * lists are read at the same position, index. The shared Handler, the single MediaPlayer in sound
 * and index carry the state between the tap listeners, player(), back handling and teardown, and
 * an interstitial ad is shown at fixed question positions and at the end.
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

class ANIMALASK : AppCompatActivity() {

    /**
     * Holds the question text, which is also the answer key: a tap is right only when the tapped
     * tile's label equals this text.
     */
    lateinit var ask_name: TextView
    /**
     * Badges for a right or a wrong tap; each is scaled in and then hidden on a delay.
     */
    lateinit var yess: LinearLayout
    lateinit var nooo: LinearLayout
    /**
     * Tile label lists, loaded in onCreate and read at position index, like every other
     * per-question list here.
     */
    var name_ans1: Array<String>? = null
    var name_ans2: Array<String>? = null
    var name_ans3: Array<String>? = null
    lateinit var ask_img1: ImageView
    lateinit var ask_img2: ImageView
    lateinit var ask_img3: ImageView
    lateinit var answer_img: ImageView
    lateinit var ask_l1: LinearLayout
    lateinit var ask_l2: LinearLayout
    lateinit var ask_l3: LinearLayout
    lateinit var ans1_name: TextView
    lateinit var ans2_name: TextView
    lateinit var ans3_name: TextView
    lateinit var all: LinearLayout
    lateinit var l_clepration: LinearLayout
    lateinit var all_evry: LinearLayout


    lateinit var mycustum: Typeface
    internal lateinit var mation_1: Animation

    /**
     * Image shown in answer_img for each question position; it lines up entry by entry with the
     * sounds in arroud.
     */
    var answer = arrayOf(
        R.drawable.dog, R.drawable.dolphin, R.drawable.lion,
        R.drawable.ant, R.drawable.fox, R.drawable.horse, R.drawable.owl,
        R.drawable.octopus, R.drawable.mouse, R.drawable.giraffe,
        R.drawable.goldfish, R.drawable.monkey, R.drawable.crow,
        R.drawable.cow, R.drawable.bee, R.drawable.deer, R.drawable.elephant,
        R.drawable.cat, R.drawable.pig, R.drawable.rabbit, R.drawable.sheep,
        R.drawable.seagull, R.drawable.chicken, R.drawable.turkey,
        R.drawable.worm, R.drawable.wolf, R.drawable.whale, R.drawable.stingray,
        R.drawable.pigeon, R.drawable.butterfly
    )

    /**
     * Animal sound for each question position, 30 entries, matching answer.
     */
    var arroud = arrayOf(
        R.raw.dog, R.raw.dolphin, R.raw.lion, R.raw.ant,
        R.raw.fox, R.raw.horse, R.raw.owl, R.raw.octopus,
        R.raw.mouse, R.raw.giraffe, R.raw.goldfish, R.raw.monkey,
        R.raw.crow, R.raw.cow, R.raw.bee, R.raw.deer,
        R.raw.elephant, R.raw.cat, R.raw.pig, R.raw.rabbit,
        R.raw.sheep, R.raw.seagull, R.raw.chicken, R.raw.turkey,
        R.raw.worm, R.raw.wolf, R.raw.whale, R.raw.stingray,
        R.raw.pigeon, R.raw.butterfly
    )

    /**
     * Picture on the first tile for each position; only the position counts, so the same animal
     * can appear at several positions.
     */
    var cards1 = arrayOf(
        R.drawable.lion, R.drawable.fox, R.drawable.deer, R.drawable.rabbit,
        R.drawable.fox, R.drawable.goldfish, R.drawable.crow, R.drawable.pig,
        R.drawable.mouse, R.drawable.giraffe, R.drawable.turkey, R.drawable.dog,
        R.drawable.stingray, R.drawable.cow, R.drawable.owl, R.drawable.ant,
        R.drawable.elephant, R.drawable.cat, R.drawable.horse, R.drawable.monkey,
        R.drawable.sheep, R.drawable.seagull, R.drawable.cow,
        R.drawable.dog, R.drawable.deer, R.drawable.wolf, R.drawable.owl, R.drawable.ant,
        R.drawable.worm, R.drawable.goldfish
    )

    var cards2 = arrayOf(
        R.drawable.dog, R.drawable.horse, R.drawable.lion, R.drawable.ant,
        R.drawable.octopus, R.drawable.ant, R.drawable.bee,
        R.drawable.octopus, R.drawable.lion, R.drawable.tiger,
        R.drawable.goldfish, R.drawable.monkey, R.drawable.worm,
        R.drawable.whale, R.drawable.worm, R.drawable.fox, R.drawable.lion,
        R.drawable.dolphin, R.drawable.pig,
        R.drawable.rabbit, R.drawable.worm, R.drawable.pig,
        R.drawable.chicken,
        R.drawable.cat, R.drawable.seagull, R.drawable.fox, R.drawable.whale,
        R.drawable.lion, R.drawable.pigeon, R.drawable.butterfly
    )

    var cards3 = arrayOf(
        R.drawable.owl, R.drawable.dolphin, R.drawable.wolf, R.drawable.cat,
        R.drawable.monkey, R.drawable.horse, R.drawable.owl,
        R.drawable.seagull, R.drawable.dolphin, R.drawable.whale,
        R.drawable.pigeon, R.drawable.owl, R.drawable.crow,
        R.drawable.wolf, R.drawable.bee, R.drawable.deer, R.drawable.octopus,
        R.drawable.mouse, R.drawable.dog,
        R.drawable.butterfly, R.drawable.wolf, R.drawable.fox,
        R.drawable.crow, R.drawable.turkey,
        R.drawable.worm, R.drawable.pigeon, R.drawable.horse, R.drawable.stingray,
        R.drawable.dog, R.drawable.bee
    )

    /**
     * Current question position, set to 0 in onCreate and raised only by player().
     */
    var index: Int? = null
    lateinit var mInterstitialAd: InterstitialAd

    /**
     * One player shared by the animal sound and the yes/no sounds; taps release it and put a new
     * one in its place, while player() reuses whatever it holds.
     */
    var sound: MediaPlayer? = null
    // Posts the delayed steps, so a new right answer or closing the screen can cancel those still waiting.
    val handler = Handler()

    var name: Array<String>? = null

    /**
     * Sets up the window, the ad, the views and question 0, then wires the three tile listeners;
     * the lists must be loaded here before player() can run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        setContentView(R.layout.activity_a_nimalask)

        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000")
        // Each time an ad is closed, a new one is loaded so one can be ready for the next show
        // point.
        mInterstitialAd.setAdListener(object : AdListener() {
            override fun onAdClosed() {
                requestNewInterstitial()
            }
        })
        requestNewInterstitial()

        ask_name = findViewById(R.id.ask_name)
        ask_img1 = findViewById(R.id.ask_img1)
        ask_img2 = findViewById(R.id.ask_img2)
        ask_img3 = findViewById(R.id.ask_img3)
        answer_img = findViewById(R.id.answer_img)
        ask_l1 = findViewById(R.id.ask_l1)
        ask_l2 = findViewById(R.id.ask_l2)
        ask_l3 = findViewById(R.id.ask_l3)
        yess = findViewById(R.id.yess)
        nooo = findViewById(R.id.nooo)
        ans1_name = findViewById(R.id.ans1_name)
        ans2_name = findViewById(R.id.ans2_name)
        ans3_name = findViewById(R.id.ans3_name)
        all = findViewById(R.id.all)
        l_clepration = findViewById(R.id.l_clepration)
        all_evry = findViewById(R.id.all_evry)

        mycustum = Typeface.createFromAsset(assets, "font/qww.ttf")
        ask_name.setTypeface(mycustum)


        // One animation instance is attached to three views, so they play the same entrance
        // together.
        mation_1 = AnimationUtils.loadAnimation(this, R.anim.ttn)
        all.setAnimation(mation_1)
        yess.setAnimation(mation_1)
        nooo.setAnimation(mation_1)

        index = 0

        name = resources.getStringArray(R.array.ask)
        ask_name.setText(name!![index!!])

        name_ans1 = resources.getStringArray(R.array.ans1)
        ans1_name.setText(name_ans1!![index!!])

        name_ans2 = resources.getStringArray(R.array.ans2)
        ans2_name.setText(name_ans2!![index!!])

        name_ans3 = resources.getStringArray(R.array.ans3)
        ans3_name.setText(name_ans3!![index!!])

        ask_img1.setImageResource(cards1[index!!])
        ask_img2.setImageResource(cards2[index!!])
        ask_img3.setImageResource(cards3[index!!])

        answer_img.setImageResource(answer[index!!])

        // This player is released and replaced by the yesy or noy player on the first click.
        sound = MediaPlayer.create(this, arroud[index!!])


        // The first animal sound starts 600 ms after creation; posting it on the shared handler
        // lets a back press or teardown cancel it.
        handler.postDelayed(object : Runnable {
            override fun run() {

                sound!!.start()

            }
        }, 600)

        // All three listeners share one shape and differ only in the label they read and the tile
        // they hide.
        ask_l1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (ans1_name.text == ask_name.text) {


                    yess.setVisibility(View.VISIBLE)
                    // Grows the badge from nothing to full size around its centre over 600 ms,
                    // with an overshoot bounce.
                    val mation = ScaleAnimation(
                        0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f
                    )
                    mation.duration = 600
                    mation.interpolator = OvershootInterpolator()
                    yess.startAnimation(mation)
                    // Posted on the view itself rather than on handler, so the
                    // removeCallbacksAndMessages calls elsewhere don't cancel this hide.
                    yess.postDelayed(object : Runnable {
                        override fun run() {

                            yess.setVisibility(View.GONE)

                        }
                    }, 1000)


                    // The old player is released before the yesy player is created, so at most one
                    // player is held at any time.
                    sound!!.release()
                    sound = MediaPlayer.create(this@ANIMALASK, R.raw.yesy)
                    sound!!.start()

                    // player runs 1200 ms after a right answer, 200 ms after the yes badge hides
                    // at 1000 ms, so the badge and the yesy sound finish before the next question.
                    // A step still waiting from an earlier tap is cancelled, so one question is
                    // never skipped.
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed(object : Runnable {
                        override fun run() {

                            player()

                        }
                    }, 1200)

                } else {

                    // The no badge stays up 1200 ms, 200 ms longer than the yes badge.
                    nooo.setVisibility(View.VISIBLE)
                    val mation = ScaleAnimation(
                        0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f
                    )
                    mation.duration = 600
                    mation.interpolator = OvershootInterpolator()
                    nooo.startAnimation(mation)
                    nooo.postDelayed(object : Runnable {
                        override fun run() {

                            nooo.setVisibility(View.GONE)

                        }
                    }, 1200)


                    sound!!.release()
                    sound = MediaPlayer.create(this@ANIMALASK, R.raw.noy)
                    sound!!.start()
                    // The wrongly tapped tile is hidden so it can't be picked again for this
                    // question; player() shows all three again for the next one.
                    ask_l1.setVisibility(View.GONE)
                }

            }
        })

        // Same flow as the first tile, reading the second label and hiding the second tile on a
        // miss.
        ask_l2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (ans2_name.text == ask_name.text) {


                    yess.setVisibility(View.VISIBLE)
                    val mation = ScaleAnimation(
                        0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f
                    )
                    mation.duration = 600
                    mation.interpolator = OvershootInterpolator()
                    yess.startAnimation(mation)
                    yess.postDelayed(object : Runnable {
                        override fun run() {

                            yess.setVisibility(View.GONE)

                        }
                    }, 1000)


                    sound!!.release()
                    sound = MediaPlayer.create(this@ANIMALASK, R.raw.yesy);
                    sound!!.start()

                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed(object : Runnable {
                        override fun run() {

                            player()

                        }
                    }, 1200)


                } else {

                    nooo.setVisibility(View.VISIBLE)
                    var mation = ScaleAnimation(
                        0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f
                    )
                    mation.duration = 600
                    mation.interpolator = OvershootInterpolator()
                    nooo.startAnimation(mation)
                    nooo.postDelayed(object : Runnable {
                        override fun run() {

                            nooo.setVisibility(View.GONE)

                        }
                    }, 1200)


                    sound!!.release()
                    sound = MediaPlayer.create(this@ANIMALASK, R.raw.noy)
                    sound!!.start()
                    ask_l2.setVisibility(View.GONE)
                }

            }
        })

        // Same flow as the first tile, reading the third label and hiding the third tile on a
        // miss.
        ask_l3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                if (ans3_name.text == ask_name.text) {


                    yess.setVisibility(View.VISIBLE)
                    var mation = ScaleAnimation(
                        0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f
                    )
                    mation.duration = 600
                    mation.interpolator = OvershootInterpolator()
                    yess.startAnimation(mation)
                    yess.postDelayed(object : Runnable {
                        override fun run() {

                            yess.setVisibility(View.GONE)

                        }
                    }, 1000)


                    sound!!.release()
                    sound = MediaPlayer.create(this@ANIMALASK, R.raw.yesy);
                    sound!!.start()

                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed(object : Runnable {
                        override fun run() {

                            player()

                        }
                    }, 1200)

                } else {

                    nooo.setVisibility(View.VISIBLE)
                    val mation = ScaleAnimation(
                        0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f
                    )
                    mation.duration = 600
                    mation.interpolator = OvershootInterpolator()
                    nooo.startAnimation(mation)
                    nooo.postDelayed(object : Runnable {
                        override fun run() {

                            nooo.setVisibility(View.GONE)

                        }
                    }, 1200)

                    sound!!.release()
                    sound = MediaPlayer.create(this@ANIMALASK, R.raw.noy)
                    sound!!.start()
                    ask_l3.setVisibility(View.GONE)
                }

            }
        })
    }

    /**
     * Moves to the next question. It restores the tiles, animates the question, swaps every text
     * and image to the new position and loads that position's sound into the existing player. Once
     * a list has no entry at the new position, it ends the quiz instead.
     */
    fun player() {

        // Brings back any tiles hidden by wrong taps on the question just finished.
        ask_l1.setVisibility(View.VISIBLE)
        ask_l2.setVisibility(View.VISIBLE)
        ask_l3.setVisibility(View.VISIBLE)

        var mation = ScaleAnimation(
            0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
            0.5f
        )
        mation.duration = 600
        mation.interpolator = OvershootInterpolator()
        ask_name.startAnimation(mation)

        // A fresh animation is loaded each time so the entrance plays again instead of reusing a
        // finished one.
        mation_1 = AnimationUtils.loadAnimation(this@ANIMALASK, R.anim.ttn)
        all.setAnimation(mation_1)

        // Stops the yesy sound that is still held in sound.
        sound!!.stop()

        try {
            // The step past the last question throws on the first list that has no entry at the
            // new index. The drawable and raw lists each hold 30 entries, so for example index 29
            // becomes 30 and reaches the catch at the latest there. Any other exception in this
            // block also ends the quiz.
            index = index!! + 1

            ask_name.setText(name!![index!!])
            ans1_name.setText(name_ans1!![index!!])
            ans2_name.setText(name_ans2!![index!!])
            ans3_name.setText(name_ans3!![index!!])
            ask_img1.setImageResource(cards1[index!!])
            ask_img2.setImageResource(cards2[index!!])
            ask_img3.setImageResource(cards3[index!!])

            answer_img.setImageResource(answer[index!!])

            // Raw resources are read through a descriptor with an offset and a length, which
            // setDataSource below needs.
            val afd = resources.openRawResourceFd(arroud[index!!])

            // Returns the shared player to its idle state so it can take a new data source;
            // prepare() then loads it synchronously before the delayed start.
            sound!!.reset()

            sound!!.setDataSource(
                afd!!.fileDescriptor, afd!!.startOffset,
                afd!!.declaredLength
            )

            sound!!.prepare()


            // The start waits 100 ms on the shared handler, so leaving the screen cancels it.
            handler.postDelayed(object : Runnable {
                override fun run() {

                    sound!!.start()

                }
            }, 100)

            // Closed only after setDataSource and prepare have used the descriptor.
            afd.close()
            // interstitial after questions 7, 14 and 21
            when (index) {
                7 -> {

                    // An ad is shown only if it has loaded by then; otherwise this point passes
                    // with no ad and no retry.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show()
                    }

                }
                14 -> {

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show()
                    }


                }
                21 -> {

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show()
                    }

                }
            }


        } catch (e: Exception) {

            // past the last question: show the celebration, then close
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show()

            }
            // Shows the celebration view and hides everything else.
            l_clepration.setVisibility(View.VISIBLE)
            all_evry.setVisibility(View.GONE)

            // Finishes the activity after 5000 ms; a back press first clears this pending step and
            // then finishes at once.
            handler.postDelayed(object : Runnable {
                override fun run() {
                    finish()
                }
            }, 5000)


        }


    }

    /**
     * Cancels every pending step posted on handler and stops the current sound before closing; the
     * player is released later in onDestroy.
     */
    override fun onBackPressed() {

        handler.removeCallbacksAndMessages(null)
        sound!!.stop()

        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears steps still waiting so no delayed player() or sound start runs against the player
        // released on the next line.
        handler.removeCallbacksAndMessages(null)
        sound!!.release()
    }

    /**
     * Builds a default request and loads it into the same ad object; it is called once at startup
     * and again after each ad closes.
     */
    private fun requestNewInterstitial() {
        var adRequest = AdRequest.Builder().build()
        mInterstitialAd.loadAd(adRequest)
    }
}
