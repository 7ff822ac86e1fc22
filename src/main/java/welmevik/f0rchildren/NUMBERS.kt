/*
 * Shows a landscape, full-screen menu screen for numbers with three entries (ask, learn and
 * write), each a LinearLayout holding an image and a label. onCreate inflates the layout, loads a
 * banner ad, finds every view, applies one asset font to the three labels and attaches one shared
 * animation to the three images. Each entry's click listener starts its own activity: NUMASK,
 * NUMLIST or NUMDRAWING.
 */
package welmevik.f0rchildren

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.os.Bundle
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class NUMBERS : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        setContentView(R.layout.activity_numbers)


        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )


        /*--------------------------------------AdMob-------------------------------------------------*/

        mAdView = findViewById(R.id.adView)
        // A default request with no extra targeting; loadAd fetches the banner asynchronously, so
        // the screen does not wait for it.
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)


        num_ask = findViewById(R.id.num_ask)
        img_numask = findViewById(R.id.img_numask)
        tex_numask = findViewById(R.id.tex_numask)

        num_learn = findViewById(R.id.num_learn)
        img_numlearn = findViewById(R.id.img_numlearn)
        tex_numlearn = findViewById(R.id.tex_numlearn)

        num_write = findViewById(R.id.num_write)
        img_numwrite = findViewById(R.id.img_numwrite)
        tex_numwrite = findViewById(R.id.tex_numwrite)



        // The font is read from the app's assets, and the same Typeface object is then used by all
        // three labels.
        mycustum = Typeface.createFromAsset(assets, "font/qww.ttf")

        tex_numask.setTypeface(mycustum)
        tex_numlearn.setTypeface(mycustum)
        tex_numwrite.setTypeface(mycustum)


        // The same Animation object is attached to all three images, so they share one timeline
        // and play together.
        mation_1 = AnimationUtils.loadAnimation(this, R.anim.animaa_one)


        img_numask.setAnimation(mation_1)
        img_numlearn.setAnimation(mation_1)
        img_numwrite.setAnimation(mation_1)



        // Each click pushes a new activity while this one stays on the back stack, so Back returns
        // to this menu.
        num_learn.setOnClickListener{
            var i=Intent(this,NUMLIST::class.java)
            startActivity(i)

        }


        num_write.setOnClickListener{
            var i=Intent(this,NUMDRAWING::class.java)
            startActivity(i)


        }

        num_ask.setOnClickListener{
            var i=Intent(this,NUMASK::class.java)
            startActivity(i)


        }

    }


    //declare
    internal lateinit var mation_1: Animation

    /**
     * These lateinit views are assigned only in onCreate after setContentView; reading them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var img_numask: ImageView
    lateinit var tex_numask: TextView
    lateinit var num_ask: LinearLayout

    lateinit var img_numlearn: ImageView
    lateinit var tex_numlearn: TextView
    lateinit var num_learn: LinearLayout

    lateinit var img_numwrite: ImageView
    lateinit var tex_numwrite: TextView
    lateinit var num_write: LinearLayout

    lateinit var mycustum: Typeface
    lateinit var mAdView: AdView
}
