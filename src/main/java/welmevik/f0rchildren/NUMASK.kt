/*
 * Runs a landscape picture quiz. Each round shows a prompt word, three labelled picture choices
 * and an answer picture, plays a spoken clip, and then waits for a tap on one choice. Parallel
 * arrays read at one shared index supply all content, so entry i of the prompt, label, choice
 * picture, answer picture and clip arrays together make round i. A right tap plays a success sound
 * and later calls player(), which advances the index and reloads every view and the same
 * MediaPlayer. A wrong tap plays a failure sound and hides that choice. Running past the arrays'
 * end throws inside player(), which swaps in a celebration layout.
 */
package welmevik.f0rchildren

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
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

class NUMASK : AppCompatActivity() {
    /**
     * Holds one player at a time: the question clip or a feedback sound. Click handlers release
     * and replace it, player() resets and reloads it, and back and destroy stop or release it. It
     * is dereferenced with !! everywhere, so it must be set in onCreate before anything else runs.
     */
    var sound: MediaPlayer?=null
    // Posts the delayed steps, so a new right answer or closing the screen can cancel those still waiting.
    val handler = Handler()

    /**
     * Created in onCreate. Its listener requests a new ad after each close, so a later show() can
     * find one loaded.
     */
    lateinit var mInterstitialAd: InterstitialAd
    /**
     * Loaded from R.anim.ttn and attached to all, yess and nooo in onCreate. player() reloads it
     * and attaches it to all again each round.
     */
    internal lateinit var mation_1: Animation


    lateinit var  mycustum: Typeface


    lateinit var  ask_name: TextView
    lateinit var  ask_img1: ImageView
    lateinit var  ask_img2: ImageView
    lateinit var  ask_img3: ImageView
    lateinit var  answer_img: ImageView

    lateinit var  ask_l1: LinearLayout
    lateinit var  ask_l2: LinearLayout
    lateinit var  ask_l3: LinearLayout

    lateinit var  yess: LinearLayout
    lateinit var  nooo: LinearLayout

    lateinit var  ans1_name: TextView
    lateinit var  ans2_name: TextView
    lateinit var  ans3_name: TextView
    lateinit var  all: LinearLayout
    lateinit var  l_clepration: LinearLayout
    lateinit var  all_evry: LinearLayout


    /**
     * Filled from string resources in onCreate: name holds the prompts, and name_ans1 to name_ans3
     * hold the labels under the three choices. All of them are read at index.
     */
    var  name: Array<out String?>? = null
    var name_ans1:Array<out String?>? = null
    var name_ans2:Array<out String?>? = null
    var  name_ans3: Array<out String?>? = null
    /**
     * Current round. It starts at 0 and only player() advances it; every content array is read at
     * this value.
     */
    var  index:Int?=null


    /**
     * Picture of the correct answer for each round. It follows the same order as arroud, so
     * answer[i] and arroud[i] belong together; for example, round 0 uses ar2 with armum2.
     */
    var answer :Array<Int> = arrayOf(R.drawable.ar2,R.drawable.ar4,R.drawable.ar15,R.drawable.ar12,R.drawable.ar3,R.drawable.ar6,R.drawable.ar18,R.drawable.ar11,R.drawable.ar9,R.drawable.ar7,R.drawable.ar1,R.drawable.ar16,R.drawable.ar5,R.drawable.ar13,R.drawable.ar8,R.drawable.ar17,R.drawable.ar10,R.drawable.ar14,R.drawable.ar20,R.drawable.ar19)

    /**
     * Picture for the first choice in each round, and entries may repeat across rounds. cards2 and
     * cards3 give the second and third choices at the same index.
     */
    var cards1 :Array<Int> = arrayOf(R.drawable.ar5,R.drawable.ar9,R.drawable.ar15,R.drawable.ar13,R.drawable.ar4,R.drawable.ar9,R.drawable.ar10,R.drawable.ar15,R.drawable.ar9,R.drawable.ar7,R.drawable.ar6,R.drawable.ar11,
        R.drawable.ar4,R.drawable.ar17,R.drawable.ar8,R.drawable.ar13,R.drawable.ar17,R.drawable.ar16,R.drawable.ar20,R.drawable.ar10)

    var cards2 :Array<Int> = arrayOf(R.drawable.ar2,R.drawable.ar6,R.drawable.ar12,R.drawable.ar11,R.drawable.ar6,R.drawable.ar6,R.drawable.ar18,R.drawable.ar11,R.drawable.ar8,R.drawable.ar5,R.drawable.ar1,R.drawable.ar16,
        R.drawable.ar8,R.drawable.ar13,R.drawable.ar10,R.drawable.ar11,R.drawable.ar15,R.drawable.ar14,R.drawable.ar12,R.drawable.ar14)

    var cards3 :Array<Int> = arrayOf(R.drawable.ar3,R.drawable.ar4,R.drawable.ar14,R.drawable.ar12,R.drawable.ar3,R.drawable.ar10,R.drawable.ar20,R.drawable.ar16,R.drawable.ar6,R.drawable.ar3,R.drawable.ar2,R.drawable.ar13,
        R.drawable.ar5,R.drawable.ar14,R.drawable.ar6,R.drawable.ar17,R.drawable.ar10,R.drawable.ar19,R.drawable.ar18,R.drawable.ar19)

    /**
     * Spoken clip for each round. Round 0's clip starts 600 ms after onCreate, and player() loads
     * the rest. This array and the four drawable arrays each hold 20 entries.
     */
    var arroud :Array<Int> = arrayOf(R.raw.armum2,R.raw.armum4,R.raw.armum15,R.raw.armum12,R.raw.armum3,R.raw.armum6,R.raw.armum18,R.raw.armum11,
        R.raw.armum9,R.raw.armum7,R.raw.armum1,R.raw.armum16,R.raw.armum5,R.raw.armum13,R.raw.armum8,R.raw.armum17,R.raw.armum10,R.raw.armum14,R.raw.armum20,R.raw.armum19)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        setContentView(R.layout.activity_numask)


        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)



        // Starts loading at once, so an ad can be ready by the first round that shows one.
        mInterstitialAd=InterstitialAd(this)
        mInterstitialAd.adUnitId= "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        mInterstitialAd.adListener=object :AdListener(){
            override fun onAdClosed() {
                requestNewInterstitial()
            }
        }
        requestNewInterstitial()



        ask_name=findViewById(R.id.ask_name)
        ask_img1=findViewById(R.id.ask_img1)
        ask_img2=findViewById(R.id.ask_img2)
        ask_img3=findViewById(R.id.ask_img3)
        answer_img=findViewById(R.id.answer_img)

        ask_l1=findViewById(R.id.ask_l1)
        ask_l2=findViewById(R.id.ask_l2)
        ask_l3=findViewById(R.id.ask_l3)

        yess=findViewById(R.id.yess)
        nooo=findViewById(R.id.nooo)

        ans1_name=findViewById(R.id.ans1_name)
        ans2_name=findViewById(R.id.ans2_name)
        ans3_name=findViewById(R.id.ans3_name)

        all=findViewById(R.id.all)

        l_clepration=findViewById(R.id.l_clepration)
        all_evry=findViewById(R.id.all_evry)

        mycustum= Typeface.createFromAsset(assets,"font/qww.ttf")
        ask_name.typeface = mycustum

        mation_1=AnimationUtils.loadAnimation(this,R.anim.ttn)
        all.animation=mation_1
        yess.animation=mation_1
        nooo.animation=mation_1

        // Round 0 is filled in here directly; player() fills every later round.
        index=0
        name=resources.getStringArray(R.array.ask5)
        ask_name.text=name!![index!!]

        name_ans1=resources.getStringArray(R.array.ans15)
        ans1_name.text=name_ans1!![index!!]
        name_ans2=resources.getStringArray(R.array.ans25)
        ans2_name.text=name_ans2!![index!!]
        name_ans3=resources.getStringArray(R.array.ans35)
        ans3_name.text=name_ans3!![index!!]

        ask_img1.setImageResource(cards1[index!!])
        ask_img2.setImageResource(cards2[index!!])
        ask_img3.setImageResource(cards3[index!!])
        answer_img.setImageResource(answer[index!!])

        // MediaPlayer.create returns an already prepared player, so the delayed start() needs no
        // prepare() call.
        sound= MediaPlayer.create(this, arroud[index!!])
        handler.postDelayed({
            sound!!.start()

        },600)

        // A choice counts as right when its label text equals the prompt text, so correctness
        // comes from the string arrays, not the pictures. The three listeners share this shape and
        // differ only in which label and row they use.
        ask_l1.setOnClickListener {
            if (ans1_name.text== ask_name.text){


                yess.visibility= View.VISIBLE

                // Grows the check mark from nothing to full size about its centre with a slight
                // overshoot. It takes 600 ms, which finishes before the mark is hidden at 1000 ms.
                val animation_One = ScaleAnimation(
                    0.0f, 1.0f,
                    0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                animation_One.duration = 600
                animation_One.interpolator =
                    OvershootInterpolator()
                yess.startAnimation(animation_One)
                yess.postDelayed({
                    yess.visibility=View.GONE
                }, 1000)
                // Releases the question clip's player and replaces it with the feedback sound.
                // player() stops this one and reloads it with the next question.
                sound!!.release()
                sound= MediaPlayer.create(this, R.raw.yesy)
                sound!!.start()
                // 1200 ms is longer than the 1000 ms before the check mark is hidden, so the next
                // question appears only after it has gone. A step still waiting from an earlier
                // tap is cancelled, so one question is never skipped.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    player()

                },1200)}
            else{
                // Wrong tap: the cross stays visible for 1200 ms, and the tapped choice is hidden
                // so the next tap must pick one of the others. No new round is scheduled here.
                nooo.visibility= View.VISIBLE

                val animation_One = ScaleAnimation(
                    0.0f, 1.0f,
                    0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                animation_One.duration = 600
                animation_One.interpolator =
                    OvershootInterpolator()
                nooo.startAnimation(animation_One)
                nooo.postDelayed({
                    nooo.visibility=View.GONE
                }, 1200)
                sound!!.release()
                sound= MediaPlayer.create(this, R.raw.noy)
                sound!!.start()
                ask_l1.visibility=View.GONE
            }
        }


        // Same flow as the first choice, judged by the second label and hiding the second row when
        // wrong.
        ask_l2.setOnClickListener {
            if (ans2_name.text== ask_name.text){


                yess.visibility= View.VISIBLE

                val animation_One = ScaleAnimation(
                    0.0f, 1.0f,
                    0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                animation_One.duration = 600
                animation_One.interpolator =
                    OvershootInterpolator()
                yess.startAnimation(animation_One)
                yess.postDelayed({
                    yess.visibility=View.GONE
                }, 1000)

                sound!!.release()
                sound= MediaPlayer.create(this, R.raw.yesy)
                sound!!.start()
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    player()

                },1200)}
            else{
                nooo.visibility= View.VISIBLE

                val animation_One = ScaleAnimation(
                    0.0f, 1.0f,
                    0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                animation_One.duration = 600
                animation_One.interpolator =
                    OvershootInterpolator()
                nooo.startAnimation(animation_One)
                nooo.postDelayed({
                    nooo.visibility=View.GONE
                }, 1200)
                sound!!.release()
                sound= MediaPlayer.create(this, R.raw.noy)
                sound!!.start()

                ask_l2.visibility=View.GONE
            }
        }


        // Same flow as the first choice, judged by the third label and hiding the third row when
        // wrong.
        ask_l3.setOnClickListener {
            if (ans3_name.text== ask_name.text){


                yess.visibility= View.VISIBLE

                val animation_One = ScaleAnimation(
                    0.0f, 1.0f,
                    0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                animation_One.duration = 600
                animation_One.interpolator =
                    OvershootInterpolator()
                yess.startAnimation(animation_One)
                yess.postDelayed({
                    yess.visibility=View.GONE
                }, 1000)

                sound!!.release()
                sound= MediaPlayer.create(this, R.raw.yesy)
                sound!!.start()
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    player()

                },1200)}
            else{
                nooo.visibility= View.VISIBLE

                val animation_One = ScaleAnimation(
                    0.0f, 1.0f,
                    0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                animation_One.duration = 600
                animation_One.interpolator =
                    OvershootInterpolator()
                nooo.startAnimation(animation_One)
                nooo.postDelayed({
                    nooo.visibility=View.GONE
                }, 1200)
                sound!!.release()
                sound= MediaPlayer.create(this, R.raw.noy)
                sound!!.start()

                ask_l3.visibility=View.GONE
            }
        }



    }

    /**
     * Moves to the next round. It first makes all three choices visible again, undoing any that
     * wrong taps hid, and re-animates the prompt. The try block then bumps index and reloads every
     * label, picture and the clip into the existing player. It is only reached through the delayed
     * step posted after a right answer.
     */
    fun player(){




        ask_l1.visibility=View.VISIBLE
        ask_l2.visibility=View.VISIBLE
        ask_l3.visibility=View.VISIBLE
        val animation_One = ScaleAnimation(
            0.0f, 1.0f,
            0.0f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation_One.duration = 600
        animation_One.interpolator =
            OvershootInterpolator()
        ask_name.startAnimation(animation_One)
        mation_1=AnimationUtils.loadAnimation(this,R.anim.ttn)
        all.animation=mation_1
        // Stops whichever sound is playing, usually the success sound, before the player is reused
        // for the next clip.
        sound!!.stop()

try {
    // The drawable arrays end at entry 19. Once index passes the last entry of any array read
    // below, the lookup throws, and control jumps to the catch block before the player is reset.
    index = index!! + 1
    ask_name.text=name!![index!!]
    ans1_name.text=name_ans1!![index!!]
    ans2_name.text=name_ans2!![index!!]
    ans3_name.text=name_ans3!![index!!]
    ask_img1.setImageResource(cards1[index!!])
    ask_img2.setImageResource(cards2[index!!])
    ask_img3.setImageResource(cards3[index!!])

    answer_img.setImageResource(answer[index!!])
    var afd2: AssetFileDescriptor = resources.openRawResourceFd(arroud[index!!])

    // reset() returns the player to the idle state, which setDataSource() requires. The clip is
    // then read from inside the packaged raw resource by its offset and declared length.
    sound!!.reset()
    sound!!.setDataSource(
        afd2.getFileDescriptor(),
        afd2.getStartOffset(),
        afd2.getDeclaredLength()
    )
    // prepare() here is synchronous, so the clip is ready when the 100 ms start step runs.
    sound!!.prepare()
    handler.postDelayed({
        sound!!.start()

    }, 100)
    // MediaPlayer needs the descriptor only while setDataSource() runs, so closing it here leaves
    // playback unaffected.
    afd2.close()

    // An ad is shown only on reaching rounds 8 and 14, and only if one has finished loading;
    // otherwise the round simply continues.
    if (index==8){

        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        }
    }else if (index==14){
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        }
    }
}catch (e:Exception){

        // past the last question: show the celebration screen


        l_clepration.visibility= View.VISIBLE
        all_evry.visibility= View.GONE



}


    }







    /**
     * Cancels any pending round advance or clip start so none fires after the screen closes, then
     * stops the sound before finishing.
     */
    override fun onBackPressed() {
        handler.removeCallbacksAndMessages(null)
        sound!!.stop()
        finish()
    }

    /**
     * Pending handler steps are removed before the player is released, so none of them touches it
     * afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        sound!!.release()
    }



    /**
     * Builds a default request and starts loading. show() is called only after isLoaded reports
     * true.
     */
    private fun requestNewInterstitial() {

        val adRequest = AdRequest.Builder()
            .build()

        mInterstitialAd.loadAd(adRequest)
    }
}
