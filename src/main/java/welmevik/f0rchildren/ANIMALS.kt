/*
 * Shows a landscape, fullscreen menu with a banner ad and four animated tiles, and each tile opens
 * the activity at the matching index of screens. onCreate sets the content view first, then looks
 * up every view by id, styles the labels, attaches the shared animation and wires the four click
 * listeners. Because layout and screens are open, a subclass can reuse all of this wiring with
 * another layout, which must still contain every id looked up here.
 */
package welmevik.f0rchildren

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.os.Bundle
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

open class ANIMALS : AppCompatActivity() {

    /** The menu's layout and the screens its four tiles start; the letters menu (LITTER) gives its own. */
    open val layout = R.layout.activity_animals
    /**
     * Must hold at least four entries, in listener order: ltrmusic opens index 0, ltrbook 1,
     * ltrlist 2 and ltrdraw 3.
     */
    open val screens: Array<Class<*>> = arrayOf(PARYIA::class.java, MAZRAHA::class.java, ALIFA::class.java, ANIMALASK::class.java)

    /**
     * One Animation object is shared by all four tile containers.
     */
    internal lateinit var mation_1: Animation
    /**
     * The l_ views only receive the animation, while the ltr views below are the ones that take
     * taps.
     */
    lateinit var l_music: LinearLayout
    lateinit var l_book: LinearLayout
    lateinit var l_list: LinearLayout
    lateinit var l_draw: LinearLayout
    lateinit var ltrmusic: LinearLayout
    lateinit var ltrbook: LinearLayout
    lateinit var ltrlist: LinearLayout
    lateinit var ltrdraw: LinearLayout
    lateinit var mAdView : AdView

    lateinit var mycustum: Typeface
    lateinit var tex1_music: TextView
    lateinit var tex1_book: TextView
    lateinit var tex1_list: TextView
    lateinit var tex1_draw: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // This has to run before any findViewById call, since the ids resolve only inside the
        // inflated layout.
        setContentView(layout)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)

        mAdView = findViewById(R.id.adView)
        // A default request with no extra targeting, loaded once each time the activity is
        // created.
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        ltrlist = findViewById(R.id.ltrlist)
        ltrbook = findViewById(R.id.ltrbook)
        ltrmusic = findViewById(R.id.ltrmusic)
        ltrdraw = findViewById(R.id.ltrdraw)
        l_list = findViewById(R.id.l_list)
        l_book = findViewById(R.id.l_book)
        l_music = findViewById(R.id.l_music)
        l_draw = findViewById(R.id.l_draw)
        tex1_music = findViewById(R.id.tex1_music)
        tex1_book = findViewById(R.id.tex1_book)
        tex1_list = findViewById(R.id.tex1_list)
        tex1_draw = findViewById(R.id.tex1_draw)



        // The font is read from the app's assets on every creation, and createFromAsset throws if
        // that file is absent.
        mycustum = Typeface.createFromAsset(assets, "font/qww.ttf")
        tex1_music.typeface = mycustum
        tex1_book.typeface = mycustum
        tex1_list.typeface = mycustum
        tex1_draw.typeface = mycustum
        mation_1 = AnimationUtils.loadAnimation(this, R.anim.animaa_one)
        // Giving all four containers the same instance shares one timing, so the tiles animate
        // together.
        l_book.animation = mation_1
        l_list.animation = mation_1
        l_music.animation = mation_1
        l_draw.animation = mation_1
        ltrmusic.setOnClickListener {
            // A new explicit Intent is built on each tap, so repeated taps start the target again.
            val intent = Intent(this@ANIMALS, screens[0])
            startActivity(intent)
        }
        ltrbook.setOnClickListener {
            val intent = Intent(this@ANIMALS, screens[1])
            startActivity(intent)
        }

        ltrlist.setOnClickListener {
            val intent = Intent(this@ANIMALS, screens[2])
            startActivity(intent)
        }
        ltrdraw.setOnClickListener {
            val intent = Intent(this@ANIMALS, screens[3])
            startActivity(intent)
        }
    }


}
