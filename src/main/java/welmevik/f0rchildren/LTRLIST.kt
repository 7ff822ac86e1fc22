/*
 * Shows a landscape, full-screen grid of 28 tappable tiles, each with a text label in one shared
 * font, plus a banner ad, and plays a sound clip for each tile. onCreate binds every view, applies
 * the font to all labels, starts the first clip from the arroud table at once, and gives each tile
 * a click listener. A tap wobbles the tile and reloads the single shared MediaPlayer with the clip
 * at that tile's index. Each tap stops whatever was playing, so clips never overlap. Tile number
 * minus one must match the clip's index in arroud, and onDestroy releases the player, after which
 * it must not be used.
 */
package welmevik.f0rchildren

import android.animation.ObjectAnimator
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.media.MediaPlayer
import android.os.Bundle
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class LTRLIST : AppCompatActivity() {

    /**
     * Banner view from the layout. It gets one ad request in onCreate and is not touched again.
     */
    lateinit var mAdView: AdView

    /**
     * Built once in onCreate from the app's assets and shared by all 28 labels. createFromAsset
     * throws if the asset path is absent, which ends onCreate before any tile gets a listener.
     */
    lateinit var mycustum: Typeface

    /**
     * Tappable tiles: tile n is the view rotated on tap and starts clip arroud[n - 1]. Being
     * lateinit, reading one before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ll1: LinearLayout
    lateinit var ll2: LinearLayout
    lateinit var ll3: LinearLayout
    lateinit var ll4: LinearLayout
    lateinit var ll5: LinearLayout
    lateinit var ll6: LinearLayout
    lateinit var ll7: LinearLayout
    lateinit var ll8: LinearLayout
    lateinit var ll9: LinearLayout
    lateinit var ll10: LinearLayout
    lateinit var ll11: LinearLayout
    lateinit var ll12: LinearLayout
    lateinit var ll13: LinearLayout
    lateinit var ll14: LinearLayout
    lateinit var ll15: LinearLayout
    lateinit var ll16: LinearLayout
    lateinit var ll17: LinearLayout
    lateinit var ll18: LinearLayout
    lateinit var ll19: LinearLayout
    lateinit var ll20: LinearLayout
    lateinit var ll21: LinearLayout
    lateinit var ll22: LinearLayout
    lateinit var ll23: LinearLayout
    lateinit var ll24: LinearLayout
    lateinit var ll25: LinearLayout
    lateinit var ll26: LinearLayout
    lateinit var ll27: LinearLayout
    lateinit var ll28: LinearLayout

    /**
     * Labels that only receive the shared font here; any text they show comes from the layout.
     */
    lateinit var q1: TextView
    lateinit var q2: TextView
    lateinit var q3: TextView
    lateinit var q4: TextView
    lateinit var q5: TextView
    lateinit var q6: TextView
    lateinit var q7: TextView
    lateinit var q8: TextView
    lateinit var q9: TextView
    lateinit var q10: TextView
    lateinit var q11: TextView
    lateinit var q12: TextView
    lateinit var q13: TextView
    lateinit var q14: TextView
    lateinit var q15: TextView
    lateinit var q16: TextView
    lateinit var q17: TextView
    lateinit var q18: TextView
    lateinit var q19: TextView
    lateinit var q20: TextView
    lateinit var q21: TextView
    lateinit var q22: TextView
    lateinit var q23: TextView
    lateinit var q24: TextView
    lateinit var q25: TextView
    lateinit var q26: TextView
    lateinit var q27: TextView
    lateinit var q28: TextView


    /**
     * The one player used for every clip. It is null until onCreate creates it, and every use goes
     * through !!, so a null value raises NullPointerException at the first use. MediaPlayer.create
     * returns null when it cannot build a player.
     */
    var sound: MediaPlayer? = null

    /**
     * Raw audio resource ids in tile order: index 0 belongs to ll1 and index 27 to ll28. The
     * listeners index it with fixed numbers, so reordering entries changes which clip a tile
     * plays. With fewer than 28 entries, the later tiles throw ArrayIndexOutOfBoundsException. The
     * listeners read this property at tap time, so assigning a new array takes effect on the next
     * tap.
     */
    var arroud: Array<Int> = arrayOf(
        R.raw.lr1,R.raw.lr2,R.raw.lr3,R.raw.lr4,R.raw.lr5,R.raw.lr6,R.raw.lr7,R.raw.lr8,
        R.raw.lr9,R.raw.lr10,R.raw.lr11,R.raw.lr12,R.raw.lr13,R.raw.lr14,R.raw.lr15,R.raw.lr16,
        R.raw.lr17,R.raw.lr18,R.raw.lr19,R.raw.lr20,R.raw.lr21,R.raw.lr22,R.raw.lr23,R.raw.lr24,
        R.raw.lr25,R.raw.lr26,R.raw.lr27,R.raw.lr28)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requested before the layout is inflated. On a device held in portrait the activity may
        // be recreated in landscape, which runs onCreate, and the opening clip, again.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        setContentView(R.layout.activity_ltrlist)
        // Passing FLAG_FULLSCREEN as both value and mask turns on only that flag and leaves the
        // window's other flags as they are.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // The ad loads asynchronously. No listener is attached, so a failed load just leaves the
        // banner empty, and this code gets no callback.
        mAdView = findViewById(R.id.adView)
        var adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        // Each lookup throws if the id is missing from activity_ltrlist or belongs to another view
        // type. The layout must define ll1 to ll28 as LinearLayouts and q1 to q28 as TextViews.
        ll1=findViewById(R.id.ll1)
        // Each llN field takes the view with the matching id. A wrong id here would wire a tile to
        // the wrong view without any error.
        ll2=findViewById(R.id.ll2)
        ll3=findViewById(R.id.ll3)
        ll4=findViewById(R.id.ll4)
        ll5=findViewById(R.id.ll5)
        ll6=findViewById(R.id.ll6)
        ll7=findViewById(R.id.ll7)
        ll8=findViewById(R.id.ll8)
        ll9=findViewById(R.id.ll9)
        ll10=findViewById(R.id.ll10)
        ll11=findViewById(R.id.ll11)
        ll12=findViewById(R.id.ll12)
        ll13=findViewById(R.id.ll13)
        ll14=findViewById(R.id.ll14)
        ll15=findViewById(R.id.ll15)
        ll16=findViewById(R.id.ll16)
        ll17=findViewById(R.id.ll17)
        ll18=findViewById(R.id.ll18)
        ll19=findViewById(R.id.ll19)
        ll20=findViewById(R.id.ll20)
        ll21=findViewById(R.id.ll21)
        ll22=findViewById(R.id.ll22)
        ll23=findViewById(R.id.ll23)
        ll24=findViewById(R.id.ll24)
        ll25=findViewById(R.id.ll25)
        ll26=findViewById(R.id.ll26)
        ll27=findViewById(R.id.ll27)
        ll28=findViewById(R.id.ll28)

        // The same pattern for labels: qN takes the TextView with id qN.
        q1=findViewById(R.id.q1)
        q2=findViewById(R.id.q2)
        q3=findViewById(R.id.q3)
        q4=findViewById(R.id.q4)
        q5=findViewById(R.id.q5)
        q6=findViewById(R.id.q6)
        q7=findViewById(R.id.q7)
        q8=findViewById(R.id.q8)
        q9=findViewById(R.id.q9)
        q10=findViewById(R.id.q10)
        q11=findViewById(R.id.q11)
        q12=findViewById(R.id.q12)
        q13=findViewById(R.id.q13)
        q14=findViewById(R.id.q14)
        q15=findViewById(R.id.q15)
        q16=findViewById(R.id.q16)
        q17=findViewById(R.id.q17)
        q18=findViewById(R.id.q18)
        q19=findViewById(R.id.q19)
        q20=findViewById(R.id.q20)
        q21=findViewById(R.id.q21)
        q22=findViewById(R.id.q22)
        q23=findViewById(R.id.q23)
        q24=findViewById(R.id.q24)
        q25=findViewById(R.id.q25)
        q26=findViewById(R.id.q26)
        q27=findViewById(R.id.q27)
        q28=findViewById(R.id.q28)

        // One Typeface object read from the assets folder. It is created before the labels below
        // use it, and the lateinit would throw if the order were swapped.
        mycustum =
            Typeface.createFromAsset(assets, "font/qww.ttf")

        // All 28 labels receive the same Typeface instance.
        q1.setTypeface(mycustum)
        q2.setTypeface(mycustum)
        q3.setTypeface(mycustum)
        q4.setTypeface(mycustum)
        q5.setTypeface(mycustum)
        q6.setTypeface(mycustum)
        q7.setTypeface(mycustum)
        q8.setTypeface(mycustum)
        q9.setTypeface(mycustum)
        q10.setTypeface(mycustum)
        q11.setTypeface(mycustum)
        q12.setTypeface(mycustum)
        q13.setTypeface(mycustum)
        q14.setTypeface(mycustum)
        q15.setTypeface(mycustum)
        q16.setTypeface(mycustum)
        q17.setTypeface(mycustum)
        q18.setTypeface(mycustum)
        q19.setTypeface(mycustum)
        q20.setTypeface(mycustum)
        q21.setTypeface(mycustum)
        q22.setTypeface(mycustum)
        q23.setTypeface(mycustum)
        q24.setTypeface(mycustum)
        q25.setTypeface(mycustum)
        q26.setTypeface(mycustum)
        q27.setTypeface(mycustum)
        q28.setTypeface(mycustum)


        // The first clip starts as soon as the screen opens, before any tap. create() returns a
        // player that is already prepared, so start can follow directly. Later clips reuse this
        // same player through the manual reset and prepare path in the listeners rather than
        // creating new players.
        sound = MediaPlayer.create(this, arroud[0])
        sound!!.start()

        // Each tile wobbles and replays the shared player with its own sound
        ll1.setOnClickListener {
            // Keyframes 9, 9, 9, -9 and 0 degrees sit at evenly spaced fractions of each 400 ms
            // pass. The tile snaps to 9 degrees, holds there for about half the pass, swings to -9
            // and settles at 0. repeatCount 3 gives 4 passes, about 1600 ms in all, and the tile
            // ends upright because the last keyframe is 0. Each tap builds a new animator, so a
            // tap during a wobble starts a second animator on the same property.
            ObjectAnimator.ofFloat(
                ll1,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            // Halts the current clip, including the one started in onCreate. reset then puts the
            // player in the idle state, the only state in which setDataSource is accepted. Without
            // reset, the second tap would get IllegalStateException from setDataSource.
            sound!!.stop()
            // The descriptor points into the app package, with an offset and length that mark this
            // clip. The call works only for resources stored uncompressed in the package.
            var afd = resources.openRawResourceFd(arroud[0])
            sound!!.reset()
            // Passing startOffset and declaredLength makes the player read only this clip's bytes,
            // not the whole package file from byte 0.
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            // prepare is synchronous: it returns on the main thread only once the clip is ready.
            // If it throws IOException, start is never reached and afd is not closed.
            sound!!.prepare()
            sound!!.start()
            // The descriptor may be closed once setDataSource has returned, so closing it after
            // start does not cut playback. It frees the descriptor this listener opened.
            afd.close()
        }
        ll2.setOnClickListener {
            // This listener repeats ll1's steps. The listeners differ only in the tile they rotate
            // and the arroud index they load.
            ObjectAnimator.ofFloat(
                ll2,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            // The index is tile number minus one: ll2 loads arroud[1], which holds R.raw.lr2.
            var afd = resources.openRawResourceFd(arroud[1])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
        ll3.setOnClickListener {
            ObjectAnimator.ofFloat(
                ll3,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            var afd = resources.openRawResourceFd(arroud[2])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
        ll4.setOnClickListener {
            ObjectAnimator.ofFloat(
                ll4,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            // All tiles share one player. Tapping ll4 while ll3's clip plays cuts ll3's clip off
            // at once, and ll4's clip starts from its beginning.
            var afd = resources.openRawResourceFd(arroud[3])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
        ll5.setOnClickListener {
            ObjectAnimator.ofFloat(
                ll5,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            var afd = resources.openRawResourceFd(arroud[4])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
        ll6.setOnClickListener {
            ObjectAnimator.ofFloat(
                ll6,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            // Worked example: ll6 loads arroud[5], the sixth entry, R.raw.lr6.
            var afd = resources.openRawResourceFd(arroud[5])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
        ll7.setOnClickListener {
            ObjectAnimator.ofFloat(
                ll7,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            var afd = resources.openRawResourceFd(arroud[6])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
        ll8.setOnClickListener {
            ObjectAnimator.ofFloat(
                ll8,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            var afd = resources.openRawResourceFd(arroud[7])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
        ll9.setOnClickListener {
            ObjectAnimator.ofFloat(
                ll9,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            // The wobble and the sound run independently. The roughly 1600 ms animation continues
            // whether the clip is shorter or longer, and stopping the sound does not stop the
            // animation.
            var afd = resources.openRawResourceFd(arroud[8])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
        ll10.setOnClickListener {
            ObjectAnimator.ofFloat(
                ll10,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            var afd = resources.openRawResourceFd(arroud[9])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
        ll11.setOnClickListener {
            ObjectAnimator.ofFloat(
                ll11,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            var afd = resources.openRawResourceFd(arroud[10])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
        ll12.setOnClickListener {
            ObjectAnimator.ofFloat(
                ll12,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            // The !! on afd is checked after reset has already run. If no descriptor comes back,
            // NullPointerException leaves the player idle and silent until the next successful
            // tap.
            var afd = resources.openRawResourceFd(arroud[11])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
        ll13.setOnClickListener {
            ObjectAnimator.ofFloat(
                ll13,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            var afd = resources.openRawResourceFd(arroud[12])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
        ll14.setOnClickListener {
            ObjectAnimator.ofFloat(
                ll14,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            var afd = resources.openRawResourceFd(arroud[13])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
        ll15.setOnClickListener {
            ObjectAnimator.ofFloat(
                ll15,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            // ll15 loads arroud[14]. The index is written into the code, not taken from the view,
            // so wiring this block to another tile means changing both the view and the index.
            var afd = resources.openRawResourceFd(arroud[14])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
        ll16.setOnClickListener {
            ObjectAnimator.ofFloat(
                ll16,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            var afd = resources.openRawResourceFd(arroud[15])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
        ll17.setOnClickListener {
            ObjectAnimator.ofFloat(
                ll17,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            var afd = resources.openRawResourceFd(arroud[16])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
        ll18.setOnClickListener {
            ObjectAnimator.ofFloat(
                ll18,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            // Tapping the same tile twice restarts its clip from the beginning, because stop and
            // reset discard the playback position.
            var afd = resources.openRawResourceFd(arroud[17])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
        ll19.setOnClickListener {
            ObjectAnimator.ofFloat(
                ll19,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            var afd = resources.openRawResourceFd(arroud[18])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
        ll20.setOnClickListener {
            ObjectAnimator.ofFloat(
                ll20,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            var afd = resources.openRawResourceFd(arroud[19])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
        ll21.setOnClickListener {
            ObjectAnimator.ofFloat(
                ll21,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            // ll21 loads arroud[20], which holds R.raw.lr21. The tile's wobble starts even if
            // loading the sound later throws.
            var afd = resources.openRawResourceFd(arroud[20])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
        ll22.setOnClickListener {
            ObjectAnimator.ofFloat(
                ll22,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            var afd = resources.openRawResourceFd(arroud[21])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
        ll23.setOnClickListener {
            ObjectAnimator.ofFloat(
                ll23,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            var afd = resources.openRawResourceFd(arroud[22])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
        ll24.setOnClickListener {
            ObjectAnimator.ofFloat(
                ll24,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            // A failure in stop, reset, setDataSource or prepare propagates out of this click
            // listener on the main thread, since nothing here catches it.
            var afd = resources.openRawResourceFd(arroud[23])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
        ll25.setOnClickListener {
            ObjectAnimator.ofFloat(
                ll25,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            var afd = resources.openRawResourceFd(arroud[24])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
        ll26.setOnClickListener {
            ObjectAnimator.ofFloat(
                ll26,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            var afd = resources.openRawResourceFd(arroud[25])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
        ll27.setOnClickListener {
            // ll27 loads arroud[26]. Its wobble uses the same keyframes, duration and repeat count
            // as every other tile, so the tiles look alike when tapped.
            ObjectAnimator.ofFloat(
                ll27,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            var afd = resources.openRawResourceFd(arroud[26])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }
        ll28.setOnClickListener {
            ObjectAnimator.ofFloat(
                ll28,
                "rotation",
                9.0f,
                9.0f,
                9.0f,
                -9.0f,
                0.0f
            ).apply {
                repeatCount = 3
                duration = 400
                start()
            }
            sound!!.stop()
            // ll28 reads the last entry, arroud[27]. It is the highest index any listener uses, so
            // arroud needs at least 28 entries.
            var afd = resources.openRawResourceFd(arroud[27])
            sound!!.reset()
            sound!!.setDataSource(
                afd!!.fileDescriptor,
                afd.startOffset,
                afd.declaredLength
            )
            sound!!.prepare()
            sound!!.start()
            afd.close()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's native resources. Afterwards sound still refers to the released
        // player, and calls such as stop or start on it would throw IllegalStateException. The !!
        // throws if sound is still null here.
        sound!!.release()
    }
}
