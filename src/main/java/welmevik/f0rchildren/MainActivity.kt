/*
 * Runs the landscape, full-screen home menu of a children's learning app. onCreate binds every
 * view, gives the menu texts one font from the app's assets, gives the menu images one shared
 * animation, and makes each tile start its own activity. An interstitial ad is loaded at start and
 * reloaded each time one is dismissed, so onBackPressed can show it if one is ready. Both
 * onBackPressed and closeapp pop up the same exit panel (close, holding l_block) and rebind its
 * yes and no buttons: yes ends the process, and no hides the panel again. rateapp, moreapp and
 * shareapp hand off to other apps through implicit intents.
 */
package welmevik.f0rchildren

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Process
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
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.system.exitProcess

@Suppress("NAME_SHADOWING")
class MainActivity : AppCompatActivity() {
    /**
     * Typeface loaded once from the assets folder and applied to every menu, dialog and button
     * text, so a missing or renamed font file makes createFromAsset throw during onCreate.
     */
    lateinit var mycustum: Typeface;
    lateinit var l1_app: LinearLayout;
    lateinit var l2_app: LinearLayout;
    lateinit var l3_app: LinearLayout;
    lateinit var l4_app: LinearLayout;
    lateinit var tex1_app: TextView;
    lateinit var tex2_app: TextView;
    lateinit var tex3_app: TextView;
    lateinit var tex4_app: TextView;
    lateinit var tex5_app: TextView;
    lateinit var img_ltr: ImageView;
    lateinit var tex_ltr: TextView;
    lateinit var l_ltr: LinearLayout;
    lateinit var img_num: ImageView;
    lateinit var tex_num: TextView;
    lateinit var l_num: LinearLayout;
    lateinit var img_anim: ImageView;
    lateinit var tex_anim: TextView;
    lateinit var l_anim: LinearLayout;
    lateinit var img_fruit: ImageView;
    lateinit var tex_fruit: TextView;
    lateinit var l_fruit: LinearLayout;
    lateinit var img_vegt: ImageView;
    lateinit var tex_vegt: TextView;
    lateinit var l_vegt: LinearLayout;
    lateinit var img_col: ImageView;
    lateinit var tex_col: TextView;
    lateinit var l_col: LinearLayout;
    lateinit var img_shap: ImageView;
    lateinit var tex_shap: TextView;
    lateinit var l_shap: LinearLayout;
    lateinit var img_month: ImageView;
    lateinit var tex_month: TextView;
    lateinit var l_month: LinearLayout;
    lateinit var img_fac: ImageView;
    lateinit var tex_fac: TextView;
    lateinit var l_fac: LinearLayout;
    lateinit var img_drw: ImageView;
    lateinit var tex_drw: TextView;
    lateinit var l_drw: LinearLayout;
    lateinit var img_day: ImageView;
    lateinit var tex_day: TextView;
    lateinit var l_day: LinearLayout;

    /**
     * One Animation instance shared by all eleven menu images, so they all run on the same timing.
     */
    internal lateinit var mation_1: Animation;
    /**
     * Created and first loaded in onCreate, so it is initialised before any back press reaches
     * onBackPressed.
     */
    lateinit var mInterstitialAd: InterstitialAd

    /**
     * Outer container of the exit panel. Its visibility alone decides whether the panel is on
     * screen; tapping it, or the no button, sets it to GONE.
     */
    lateinit var close: LinearLayout;
    /**
     * Inner box of the exit panel that gets the grow-in scale animation each time the panel opens.
     */
    lateinit var l_block: LinearLayout;
    lateinit var yess: TextView;
    lateinit var noo: TextView;
    lateinit var text1: TextView;
    lateinit var text2: TextView;
    lateinit var rate_app: ImageView;
    lateinit var more_app: ImageView;
    lateinit var share_app: ImageView;


    @SuppressLint("WrongViewCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Orientation is requested before the layout is inflated, so the activity is laid out for
        // landscape from the first frame.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        setContentView(R.layout.activity_main)

        // Set fullscreen
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Interstitial ad, reloaded after each close
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        // Reloading in onAdClosed keeps a fresh ad available for the next back press, because a
        // shown interstitial cannot be shown again.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                requestNewInterstitial()
            }
        }
        // The first load is started here so an ad has time to arrive before the user first presses
        // back.
        requestNewInterstitial()

        // Push notification
        FirebaseMessaging.getInstance().subscribeToTopic("news")

        // IDs
        l_block = findViewById(R.id.l_block)
        close = findViewById(R.id.close)
        text1 = findViewById(R.id.text1)
        text2 = findViewById(R.id.text2)
        yess = findViewById(R.id.yess)
        noo = findViewById(R.id.noo)
        rate_app = findViewById(R.id.rate_app)
        more_app = findViewById(R.id.more_app)
        share_app = findViewById(R.id.share_app)

        l1_app = findViewById(R.id.l1_app)
        l2_app = findViewById(R.id.l2_app)
        l3_app = findViewById(R.id.l3_app)
        l4_app = findViewById(R.id.l4_app)
        tex1_app = findViewById(R.id.tex1_app)
        tex2_app = findViewById(R.id.tex2_app)
        tex3_app = findViewById(R.id.tex3_app)
        tex4_app = findViewById(R.id.tex4_app)
        tex5_app = findViewById(R.id.tex5_app)
        l_ltr = findViewById(R.id.l_ltr)
        img_ltr = findViewById(R.id.img_ltr)
        tex_ltr = findViewById(R.id.tex_ltr)
        l_num = findViewById(R.id.l_num)
        img_num = findViewById(R.id.img_num)
        tex_num = findViewById(R.id.tex_num)
        l_anim = findViewById(R.id.l_anim)
        img_anim = findViewById(R.id.img_anim)
        tex_anim = findViewById(R.id.tex_anim)
        l_fruit = findViewById(R.id.l_fruit)
        img_fruit = findViewById(R.id.img_fruit)
        tex_fruit = findViewById(R.id.tex_fruit)
        l_vegt = findViewById(R.id.l_vegt)
        img_vegt = findViewById(R.id.img_vegt)
        tex_vegt = findViewById(R.id.tex_vegt)
        l_col = findViewById(R.id.l_col)
        img_col = findViewById(R.id.img_col)
        tex_col = findViewById(R.id.tex_col)
        l_shap = findViewById(R.id.l_shap)
        img_shap = findViewById(R.id.img_shap)
        tex_shap = findViewById(R.id.tex_shap)
        l_month = findViewById(R.id.l_month)
        img_month = findViewById(R.id.img_month)
        tex_month = findViewById(R.id.tex_month)
        l_fac = findViewById(R.id.l_fac)
        img_fac = findViewById(R.id.img_fac)
        tex_fac = findViewById(R.id.tex_fac)
        l_drw = findViewById(R.id.l_drw)
        img_drw = findViewById(R.id.img_drw)
        tex_drw = findViewById(R.id.tex_drw)
        l_day = findViewById(R.id.l_day)
        img_day = findViewById(R.id.img_day)
        tex_day = findViewById(R.id.tex_day)


        // Tapping the panel's outer area dismisses it, just like the no button.
        close.setOnClickListener{
            close.setVisibility(View.GONE)
        }

        // animation
        val animation1 = ObjectAnimator.ofFloat(rate_app, "rotation", 5.0f, 5.0f, 5.0f, -5.0f, 0.0f)
        // Keyframes 5, 5, 5, -5, 0 are spread evenly over 100 ms, so every 25 ms step holds,
        // swings and settles. With 50 repeats the icon wobbles 51 times, about 5.1 s. Each restart
        // jumps from the final 0° back to 5°.
        animation1.setRepeatCount(50)
        animation1.setDuration(100)
        animation1.start()

        // Staggered start. The more_app wobble begins at 3 s and runs 41 × 100 ms, ending near 7.1
        // s, so it overlaps only the tail of the rate_app wobble.
        Handler().postDelayed({
            val animation2 = ObjectAnimator.ofFloat(more_app, "rotation", 5.0f, 5.0f, 5.0f, -5.0f, 0.0f)
            animation2.setRepeatCount(40)
            animation2.setDuration(100)
            animation2.start()
        }, 3000)

        // The share_app wobble starts at 6 s and lasts about 4.1 s, so the three icons draw
        // attention roughly one after another, ending near 10.1 s.
        Handler().postDelayed({
            val animation3 = ObjectAnimator.ofFloat(share_app, "rotation", 5.0f, 5.0f, 5.0f, -5.0f, 0.0f)
            animation3.setRepeatCount(40)
            animation3.setDuration(100)
            animation3.start()
        }, 6000)


        // Custom_fonts
        mycustum= Typeface.createFromAsset(getAssets(),"font/qww.ttf")
        // Each text view needs the font set one by one. Any view left off this list keeps the
        // layout's default font.
        tex_ltr.setTypeface(mycustum)
        tex_num.setTypeface(mycustum)
        tex_anim.setTypeface(mycustum)
        tex_fruit.setTypeface(mycustum)
        tex_vegt.setTypeface(mycustum)
        tex_col.setTypeface(mycustum)
        tex_shap.setTypeface(mycustum)
        tex_month.setTypeface(mycustum)
        tex_fac.setTypeface(mycustum)
        tex_drw.setTypeface(mycustum)
        tex_day.setTypeface(mycustum)
        tex1_app.setTypeface(mycustum)
        tex2_app.setTypeface(mycustum)
        tex3_app.setTypeface(mycustum)
        tex4_app.setTypeface(mycustum)
        tex5_app.setTypeface(mycustum)
        text1.setTypeface(mycustum)
        text2.setTypeface(mycustum)
        yess.setTypeface(mycustum)
        noo.setTypeface(mycustum)

        // on_click_of_sublayout
        l_ltr.setOnClickListener{
            // Each tile starts its screen on top of this activity without finishing it, so
            // pressing back there returns to this menu.
            val intent = Intent(this@MainActivity, LITTER::class.java)
            startActivity(intent);
        }
        l_num.setOnClickListener{
            val intent = Intent(this@MainActivity, NUMBERS::class.java)
            startActivity(intent);
        }
        l_anim.setOnClickListener{
            val intent = Intent(this@MainActivity, ANIMALS::class.java)
            startActivity(intent);
        }
        l_fruit.setOnClickListener{
            val intent = Intent(this@MainActivity, FRUITS::class.java)
            startActivity(intent);
        }
        l_vegt.setOnClickListener{
            val intent = Intent(this@MainActivity, VEGETABLE::class.java)
            startActivity(intent);
        }
        l_col.setOnClickListener{
            val intent = Intent(this@MainActivity, COLORS::class.java)
            startActivity(intent);
        }
        l_shap.setOnClickListener{
            val intent = Intent(this@MainActivity, SHAPES::class.java)
            startActivity(intent);
        }
        l_month.setOnClickListener{
            val intent = Intent(this@MainActivity, MONTHS::class.java)
            startActivity(intent);
        }
        l_fac.setOnClickListener{
            val intent = Intent(this@MainActivity, FACES::class.java)
            startActivity(intent);
        }
        l_drw.setOnClickListener{
            val intent = Intent(this@MainActivity, LTRDRAWING::class.java)
            startActivity(intent);

        }
        l_day.setOnClickListener{
            val intent = Intent(this@MainActivity, DAYS::class.java)
            startActivity(intent);
        }

        // Animation
        mation_1 = AnimationUtils.loadAnimation(this, R.anim.animaa_one);
        // setAnimation only attaches the animation. It is not started here, so it runs when the
        // views are next drawn.
        img_ltr.setAnimation(mation_1)
        img_num.setAnimation(mation_1)
        img_anim.setAnimation(mation_1)
        img_fruit.setAnimation(mation_1)
        img_vegt.setAnimation(mation_1)
        img_col.setAnimation(mation_1)
        img_shap.setAnimation(mation_1)
        img_month.setAnimation(mation_1)
        img_fac.setAnimation(mation_1)
        img_drw.setAnimation(mation_1)
        img_day.setAnimation(mation_1)
    }


    /**
     * The single View parameter matches the form Android needs for a method bound through a
     * layout's onClick attribute. The same holds for moreapp, shareapp and closeapp.
     */
    fun rateapp(view: View) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data =
            Uri.parse("https://play.google.com/store/apps/details?id=welmevik.f0rchildren")
        startActivity(intent);
    }

    /**
     * Opens the developer's store listing as a plain ACTION_VIEW of a web URL, so whichever app
     * handles that link, a browser or the store, shows it.
     */
    fun moreapp(view: View) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data =
            Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")
        startActivity(intent);
    }

    /**
     * ACTION_SEND with text/plain lets the system offer every app that accepts shared text. The
     * message is a fixed caption, a newline, then this app's store link.
     */
    fun shareapp(view: View) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, "*تعليم اللغة العربية للأطفال*"+ "\n" +
                "https://play.google.com/store/apps/details?id=welmevik.f0rchildren")
        startActivity(intent)
    }

    /**
     * Shows the same exit panel as onBackPressed, but without trying to show an ad first.
     */
    fun closeapp(view: View) {
        close.setVisibility(View.VISIBLE)
        // Scaling from 0 to 1 on both axes, pivoting at the centre of l_block, makes the box grow
        // outward from its middle.
        val scale = ScaleAnimation(
            0f, 1f,  // Start and end values for the X axis scaling
            0f, 1f,  // Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0.5f,  // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 0.5f
        ) // Pivot point of Y scaling
        scale.duration = 600
        // The overshoot makes the box grow slightly past full size before settling, over the 600
        // ms duration.
        scale.interpolator = OvershootInterpolator()
        l_block.startAnimation(scale)

        // Listeners are set again each time the panel opens. Each call replaces the earlier one,
        // so repeated opens do not stack handlers.
        yess.setOnClickListener{
            moveTaskToBack(true);
            Process.killProcess(Process.myPid())
            exitProcess(0);
        }

        // Only hides the panel; the activity and the loaded ad are left as they are.
        noo.setOnClickListener{
            close.setVisibility(View.GONE)
        }

    }

    /**
     * super.onBackPressed is never called, so back never finishes this activity directly; leaving
     * happens only through the yes button.
     */
    override fun onBackPressed() {
        // The isLoaded check skips the ad when none has arrived yet, such as right after start or
        // while a reload is still pending.
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        }

        // The panel is made visible whether or not an ad was shown, so after the ad closes the
        // exit choice is already waiting underneath.
        close.setVisibility(View.VISIBLE)
        val scale = ScaleAnimation(
            0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
        scale.duration = 600
        scale.interpolator = OvershootInterpolator()
        l_block.startAnimation(scale)

        // yes sends the task to the background, then ends the process, so no lifecycle callbacks
        // of other activities are relied on for cleanup.
        yess.setOnClickListener{
            moveTaskToBack(true);
            Process.killProcess(Process.myPid())
            exitProcess(0);
        }

        noo.setOnClickListener{
            close.setVisibility(View.GONE)
        }
    }

    /**
     * Builds a default request with no targeting and starts an asynchronous load. isLoaded turns
     * true only once it succeeds.
     */
    private fun requestNewInterstitial() {
        val adRequest = AdRequest.Builder().build()
        mInterstitialAd.loadAd(adRequest)
    }
}
